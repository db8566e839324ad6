/*
 * Shows a web page inside a dialog whose content area is sizeX by sizeY pixels, with JavaScript on
 * and the cache off. The constructor only stores its arguments. onCreate builds a vertical layout,
 * adds the WebView to it and attaches that layout to the window. Each link the page follows is
 * first sent to the named Unity object as "OnWebCall" and is then loaded in the same WebView on
 * the activity's UI thread. The context passed in must be an Activity.
 */
package com.lanlevel.loh.usios;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.unity3d.player.UnityPlayer;

public class BannerDialog extends Dialog { 
	
	static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

    /**
     * Static, so each new dialog overwrites it; the link handler uses it to reach the UI thread.
     */
    private static Activity _activity = null;
    
    private LinearLayout _mContent = null;
    private WebView mWebView;
    
    private String _goName = null;
    private String _URL = null;
    
    private int _nSizeX = 0;
    private int _nSizeY = 0;
    
    public BannerDialog(Context context, String goName, String url, int sizeX, int sizeY) { 
        super(context); 
        // The cast throws ClassCastException when the context is not an Activity.
        _activity = (Activity)context;
        _URL = url;
        _goName = goName;
        _nSizeX = sizeX;
        _nSizeY = sizeY;
    } 
    
   
    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event)
    {	        
	        // Back is reported as unhandled and super is skipped, so Dialog's own back-key
	        // handling never starts and back does not close the dialog; other keys go to the
	        // default handling.
	        if( event.getAction() == KeyEvent.ACTION_DOWN )
	        {
	          switch( KeyCode )
	          {
	              case KeyEvent.KEYCODE_BACK:
	                  return false;
	          }
	        }
 
	        return super.onKeyDown( KeyCode, event );
    }
  
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
    	
        super.onCreate(savedInstanceState);

        _mContent = new LinearLayout(getContext()); 
        _mContent.setOrientation(LinearLayout.VERTICAL);

              
        // This must run before addContentView because it calls requestWindowFeature, which Android
        // rejects once content is set; _mContent must also exist by now, since the WebView is
        // added to it.
        setUpWebView(); 
        
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        
        // The stored sizes go straight into the layout params, so they are raw pixels, or the
        // FILL_PARENT/WRAP_CONTENT constants.
        addContentView(_mContent, new LinearLayout.LayoutParams( _nSizeX, _nSizeY ) ); 
    } 
 
    @SuppressLint("SetJavaScriptEnabled")
	private void setUpWebView() { 
    	    	    	    	
        requestWindowFeature(Window.FEATURE_NO_TITLE);     
        
        mWebView = new WebView(getContext()); 
        mWebView.setVerticalScrollBarEnabled(false); 
        mWebView.setHorizontalScrollBarEnabled(false); 
        mWebView.getSettings().setJavaScriptEnabled(true); 
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setWebViewClient(new FbWebViewClient()); 
        // With a null URL the view stays blank until a link is loaded.
        if( _URL != null )
            mWebView.loadUrl(_URL); 
        mWebView.setLayoutParams(FILL); 
        _mContent.addView(mWebView); 
        
    } 
 
 
    private class FbWebViewClient extends WebViewClient {  
        private String _url;
        
        /**
         * Returning true tells the WebView that the app handles the navigation; the explicit
         * loadUrl below keeps the page in this dialog. Any exception from the Unity call or from
         * posting is swallowed.
         */
        @Override 
        public boolean shouldOverrideUrlLoading(WebView view, String url) { 
            try {          
                if( _goName != null )
                    UnityPlayer.UnitySendMessage(_goName, "OnWebCall", url);
                _url = url;
                _activity.runOnUiThread(new Runnable(){
                    public void run() {
                    	mWebView.loadUrl(_url);                 
                    }
                });   
                 
            } catch (Exception e) { 
            } 
          
            return true; 
        } 
    } 
  
}
