/*
 * Shows a web page in a dialog for Unity, built from layout and id resources looked up by name. It
 * has an optional navigator bar with home, back, forward, refresh and close buttons, and loads by
 * GET or POST. One constructor sets navigation and close options, the other sets POST data, full
 * screen and size. onCreate then checks the network and either builds the view or tells the named
 * Unity object about the error. Every link is reported through "OnWebCall" and then loaded by the
 * dialog itself, with anchors applied after the page finishes. Closing reports "close" once,
 * unless the dialog quits the app.
 */
package com.tornetor.androidwebview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

public class WebViewDialog extends Dialog {
    static final String DISPLAY_STRING = "touch";

    /**
     * These are dp amounts taken off the display width and height when not in full screen, picked
     * by orientation in setUpWebView.
     */
    static final float[] DIMENSIONS_DIFF_LANDSCAPE = { 20, 30 };
    static final float[] DIMENSIONS_DIFF_PORTRAIT = {40, 60};
    static final FrameLayout.LayoutParams FILL =
            new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);

    private View _mContent = null;

    /**
     * Static, so each new dialog overwrites the activity seen by every instance. The constructors
     * cast the context, so it must be an Activity.
     */
    private static Activity _activity = null;
    private String _goName = null;
    private String _URL = null;
    private boolean _Visility = false;
    private byte[] _postData = null;
    private boolean _usePostUrl  = false;
    private boolean _fullScreen = false;
    private boolean _AccessBack = false;
    private int _sizeX = 0;
    private int _sizeY = 0;
    private boolean _AppQuit = false;
    private boolean _bShowCloseButton = false;
    /**
     * Set once "close" has been sent, so dismiss does not send it again.
     */
    private boolean _bSendClose = false;
    private boolean _bShowNavigator = false;

    //WebView variables
    private WebView mWebView;

    private final static int FILECHOOSER_RESULTCODE=1;
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Replaces the page's JavaScript alert with a non-cancelable AlertDialog. Its title and button
     * text come from named string resources, and the page's alert stays pending until OK confirms
     * the result.
     */
    private class ChormeWebviewClient extends WebChromeClient{
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result){
            new AlertDialog.Builder(_activity)
                    .setTitle(_GetString( _activity, "AlerDlgTitle"))
                    .setMessage(message)
                    .setPositiveButton(_GetString( _activity, "ok"), new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();

            return true;
        };
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // For the file chooser code, the pending callback gets the chosen Uri, or null when
        // cancelled or given no data, and is then cleared so it is answered once. The method
        // returns false only when that code arrives with no callback pending; every other request
        // code returns true.
        if(requestCode==FILECHOOSER_RESULTCODE)
        {
            if(mUploadMessage == null)
                return false;
            Uri result=null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data == null ? null : data.getData();
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
        return true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is ignored in full screen. Otherwise it steps back in page history if it
        // can. Only with no history and _AccessBack true does it reach the default dialog
        // handling.
        if(_fullScreen == true && keyCode == KeyEvent.KEYCODE_BACK)
            return false;
        if (keyCode == KeyEvent.KEYCODE_BACK  ) {
            if(mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return false;
            }
            else if(_AccessBack == false)
                return false;
        }
        return super.onKeyDown(keyCode, event);

    }


    /**
     * GET mode with navigator and close options. _fullScreen stays false, so the margins apply and
     * the navigator bar may show.
     */
    public WebViewDialog(Context context, String goName, String url, boolean Visility, boolean bAccessBack, boolean bAppQuit, boolean bShowCloseButton, boolean bShowNavigator) {
        super(context);

        _activity = (Activity)context;
        _URL = url;

        _goName = goName;
        _Visility = Visility;

        _AccessBack = bAccessBack;
        _fullScreen = false;
        _AppQuit = bAppQuit;
        _bShowCloseButton = bShowCloseButton;

        _bShowNavigator = bShowNavigator;
    }

    /**
     * POST mode. _AccessBack, _AppQuit, _bShowCloseButton and _bShowNavigator keep their false
     * defaults, so the close button and navigator bar are hidden and the back key never closes the
     * dialog.
     */
    public WebViewDialog(Context context, String goName, String url, boolean Visility, byte[] postData, boolean FullScreen, int SizeX, int SizeY) {
        super(context);

        _activity = (Activity)context;
        _URL = url;

        _goName = goName;
        _Visility = Visility;

        _usePostUrl = true;

        _postData = postData;

        _fullScreen = FullScreen;

        _sizeX = SizeX;
        _sizeY = SizeY;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no network nothing is built, so _mContent and mWebView stay null. LoadURL,
        // SetMargins and Destory then leave the dialog as it is.
        if(checkInternetConnection(_activity) == true) {
            setUpWebView();
        }
        else
        {
            UnityPlayer.UnitySendMessage(_goName, "OnWebCall", "InternetConnnetError");
        }

    }

    private void setUpWebView() {
        // Must come before addContentView, as a window feature cannot be requested once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Resources are found by name at run time, so this layout and the ids below must exist in
        // the app's package.
        int id = _activity.getResources().getIdentifier("custom_webview", "layout", _activity.getPackageName());

        LayoutInflater inflater = (LayoutInflater) _activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        _mContent = inflater.inflate(id, null);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        float scale = getContext().getResources().getDisplayMetrics().density;
        float[] dimensions = getContext().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE ?
                DIMENSIONS_DIFF_LANDSCAPE : DIMENSIONS_DIFF_PORTRAIT;

        // Example: landscape at density 2.0 gives (int)(20*2+0.5)=40 and (int)(30*2+0.5)=60. The
        // content is then 40 px narrower and 60 px shorter than the display, while full screen
        // takes the whole display.
        if(_fullScreen == true)
            addContentView(_mContent, new LinearLayout.LayoutParams(display.getWidth(),display.getHeight() ));
        else
            addContentView(_mContent, new LinearLayout.LayoutParams(display.getWidth() - (int)(dimensions[0] * scale + 0.5f),display.getHeight() - (int)(dimensions[1] * scale + 0.5f) ));

        int layoutID = _activity.getResources().getIdentifier("layout_top", "id",_activity.getPackageName());
        RelativeLayout layout = (RelativeLayout)findViewById(layoutID);

        if(_fullScreen == false && _bShowNavigator == true)
        {
            layout.setVisibility(View.VISIBLE);
            // Taller navigator bar on API 24+ and on very wide displays
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                layout.getLayoutParams().height += 50;
            // Both checks add, so a display at least 2800 px wide on API 24 or later gets 100
            // extra.
            if(display.getWidth() >= 2800)
                layout.getLayoutParams().height += 50;
        }
        else
            layout.setVisibility(View.INVISIBLE);

        int buttonID = _activity.getResources().getIdentifier("button_home", "id",_activity.getPackageName());
        Button button = (Button) findViewById(buttonID);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home loads the current _URL with a GET even in POST mode, and follows any URL
                // set through LoadURL.
                if(!_URL.isEmpty() && _URL.length() >= 1) {
                    mWebView.loadUrl(_URL);
                }
            }
        });

        buttonID = _activity.getResources().getIdentifier("button_back", "id",_activity.getPackageName());
        Button buttonback = (Button) findViewById(buttonID);
        // In quit mode the back and forward buttons are hidden, leaving history navigation to the
        // back key.
        if(_AppQuit == true)
            buttonback.setVisibility(View.INVISIBLE);
        buttonback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });

        buttonID = _activity.getResources().getIdentifier("button_forward", "id",_activity.getPackageName());
        Button buttonfoward = (Button) findViewById(buttonID);
        if(_AppQuit == true)
            buttonfoward.setVisibility(View.INVISIBLE);
        buttonfoward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mWebView.canGoForward() ) {
                    mWebView.goForward();
                }
            }
        });


        buttonID = _activity.getResources().getIdentifier("button_refresh", "id",_activity.getPackageName());
        Button buttonrefresh  = (Button) findViewById(buttonID);
        buttonrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.reload();
            }
        });

        buttonID = _activity.getResources().getIdentifier("button_backtogame", "id",_activity.getPackageName());
        Button buttonbacktogame = (Button) findViewById(buttonID);
        if(_bShowCloseButton == false)
            buttonbacktogame.setVisibility(View.INVISIBLE);
        buttonbacktogame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quit mode finishes the activity, and dismiss sends nothing because _AppQuit is
                // true.
                if(_AppQuit == true)
                {
                    dismiss();
                    _activity.finish();
                }
                else
                {
                    if(_goName != null)
                    {
                        // The flag is set before dismiss() so the override does not send a second
                        // "close".
                        _bSendClose = true;
                        UnityPlayer.UnitySendMessage(_goName, "OnWebCall", "close");
                    }
                    dismiss();
                }
            }
        });

        int webViewID  = _activity.getResources().getIdentifier("webView_main", "id",_activity.getPackageName());
        mWebView  = (WebView) findViewById(webViewID);
        mWebView.setVerticalScrollBarEnabled(false);      
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setUseWideViewPort(true);

    mWebView.getSettings().setTextZoom(100);
		mWebView.setPadding(0, 0, 0, 0);
		mWebView.setInitialScale(30);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        mWebView.getSettings().setSupportMultipleWindows(true);


        mWebView.setWebViewClient(new FbWebViewClient());
		mWebView.setWebChromeClient(new ChormeWebviewClient());

		Log.i("Unity", "Unity Webview Create URL : " + _URL);

		// With a null URL the WebView is set up but loads nothing until LoadURL. POST mode sends
		// _postData through postUrl.
		if(_URL != null) {

			if (_usePostUrl == false)
				mWebView.loadUrl(_URL);
			else
				mWebView.postUrl(_URL, _postData);
		}

    }

    public void LoadURL(String url)
    {
        // The URL is kept even before the WebView exists, so a call before onCreate changes the
        // page setUpWebView loads, and the home button returns to it.
        _URL = url;

        if(mWebView != null)
        {
            mWebView.loadUrl(_URL);
        }
    }

    /**
     * Before onCreate, or after a no-network onCreate, _mContent is null and the dialog is left as
     * it is.
     */
    public void SetMargins(int left, int top, int right, int bottom)
    {
        if(_mContent != null)
            _mContent.layout(left,top,right,bottom);
    }
    private class FbWebViewClient extends WebViewClient 
    {        
		/**
		 * These fields carry anchor state from shouldOverrideUrlLoading to onPageFinished on the
		 * same client.
		 */
		private String _url;
		private String _Anchor_chapter;
		private String _Anchor_URL;
		private boolean _IsAnchor = false;

		
		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error)
	    {
	        super.onReceivedSslError(view, handler, error);
	    }
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
			// The URL is first sent to Unity. It is then loaded by this method when online;
			// otherwise "InternetConnnetError" is sent. Example: "page.html#sec2" sets _Anchor_URL
			// to "page.html" and _Anchor_chapter to "#sec2", and only "page.html" is loaded now.
			try
			{
				
				if(_goName != null)
				{
					UnityPlayer.UnitySendMessage(_goName, "OnWebCall", url);
				}

				_url = url;

				Log.i("Unity", "Unity Webview Call Url : " + _url);

				if(_url.contains("#")) {
					Log.i("Unity", "Unity Webview Anchor Detect");
					_IsAnchor = true;

                    _Anchor_chapter = _url.substring(_url.indexOf("#"),_url.length());
                    _Anchor_URL = _url.substring(0,_url.indexOf("#"));

                    Log.i("Unity", "Unity Webview Anchor Chapter : " + _Anchor_chapter);
                }

                if(checkInternetConnection(_activity) == true) {
                    // The load is posted to the UI thread and reads the anchor fields when it
                    // runs.
                    _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (_IsAnchor == true) {
                                mWebView.loadUrl(_Anchor_URL);
                            } else
                                mWebView.loadUrl(_url);

                        }
                    });
                }
                else
                {
                    UnityPlayer.UnitySendMessage(_goName, "OnWebCall", "InternetConnnetError");
                }

			}
			catch(Exception e)
			{				
			}
			// Reached even after a swallowed exception, so the WebView never follows the link on
			// its own.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{		
			super.onPageFinished(view, url);
		    try
		    {
				// Finished URLs containing this marker are also sent to Unity.
				if(url.contains("mi_server"))
				{
					if(_goName != null)
					{
						UnityPlayer.UnitySendMessage(_goName, "OnWebCall", url);
					}
				}

				Log.i("Unity", "Unity Webview Call Finish ");
				
				// Once the page without the fragment is in, the fragment is loaded on top of it.
				if(_IsAnchor==true && !_Anchor_chapter.equalsIgnoreCase(""))
				{
					Log.i("Unity", "Unity Webview Anchor Process Finish  Url : " + url + " Chapter : " + _Anchor_chapter);

                    // Cleared before the second load so its own onPageFinished does not append the
                    // fragment again. The fragment is appended to the URL passed to
                    // onPageFinished.
                    _IsAnchor = false;
					mWebView.loadUrl(url+_Anchor_chapter);

				}
		    }
		    
		    catch(Exception e)
		    {
		    	
		    }
		    
		}
    } 

    @Override
    public void dismiss() {
        super.dismiss();
        // Sends "close" at most once per dialog, and never in quit mode or without an object name.
        if(_AppQuit == false && _bSendClose == false  && _goName != null) {
            Log.d("Unity", "dismiss!!!!");
            UnityPlayer.UnitySendMessage(_goName, "OnWebCall", "close");

            _bSendClose = true;
        }
    }

    public  void Destory()
    {
		try
		{
			if(mWebView != null)
			{
				// removeAllViews empties the WebView's whole parent, not only the WebView, and
				// clearCache(true) also removes disk-cached files.
				ViewGroup vg = (ViewGroup) (mWebView.getParent());
				if(vg != null)
				{
			        
			        vg.removeAllViews();
				}
		        mWebView.clearHistory();
		        mWebView.clearCache(true);
		        mWebView.freeMemory();	
		        // From here on LoadURL does nothing, as mWebView is null.
		        mWebView = null;
			}

		}
		catch(Exception e)
		{
			Log.i("test", "Webview Destory Exceeption = "+ e.getMessage());
		}
    }

    public boolean checkInternetConnection(Context context) {
        ConnectivityManager con_manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returns false when there is no active network, or when it is not both available and
        // connected.
        if (con_manager.getActiveNetworkInfo() != null
                &&  con_manager.getActiveNetworkInfo().isAvailable()
                &&  con_manager.getActiveNetworkInfo().isConnected()) {

            return true;

        } else
        {
            return false;
        }
    }

    public String _GetString(Context context, String key)
    {
        // Looks up a string resource by name in the app's package, so the key must exist there.
        return context.getString(context.getResources().getIdentifier(key ,   "string",  context.getPackageName()));
    }
}
