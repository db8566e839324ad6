/*
 * Drives web content for Unity in one of two modes, chosen by the Visility flag. One mode shows
 * the page in a dialog. The other builds a WebView that is not added to any layout here; its
 * client reports each navigation to the named Unity object and blocks it. Each Init call replaces
 * only the dialog or hidden WebView made by an earlier call of the same mode. LoadURL, SetMargins
 * and onActivityResult act only on the dialog, and do nothing or return false without one.
 */
package com.tornetor.androidwebview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unity3d.player.UnityPlayer;

public class WebViewBridge {
	/**
	 * One dialog and one hidden WebView are kept. The two modes never replace each other, so both
	 * can exist at once.
	 */
	private WebViewDialog _viewDialog = null;



	//WebView variables
	private WebView _mWebView = null;
    /**
     * Set only on the hidden path and read by FbWebViewClient at navigation time, so the name from
     * the latest hidden Init is the one messaged.
     */
    private String _goName = null;

	public void Init(Context context, String goName, String url, boolean Visility, boolean bAccessBack, boolean bAppQuit, boolean bShowCloseButton, boolean bShowNavigator)
	{
		Log.e("Webview", "URL ="+url);

		if(Visility) {
			if(_viewDialog != null)
			{
				// The old dialog is dismissed before the new one is made, so its dismiss override
				// may send its close message to Unity first.
				_viewDialog.dismiss();
				_viewDialog = null;
			}
			_viewDialog = new WebViewDialog(context,goName, url, Visility, bAccessBack, bAppQuit, bShowCloseButton, bShowNavigator);
			// With this mask, setFlags sets FLAG_FULLSCREEN and clears FLAG_LAYOUT_IN_SCREEN,
			// before show() opens the window.
			_viewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN); 
			_viewDialog.show();
		}
		else
		{
			_goName = goName;
			if(_mWebView != null)
			{
				// The previous hidden WebView is destroyed first, so only one is alive at a time.
				_mWebView.destroy();
				_mWebView = null;
			}
			
			_mWebView  = new WebView(context);
			
			_mWebView.setVerticalScrollBarEnabled(false);      
			_mWebView.setHorizontalScrollBarEnabled(false);
	        
			_mWebView.getSettings().setJavaScriptEnabled(true);
			// No cache is used, so each load goes to the network.
			_mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			_mWebView.setVerticalScrollbarOverlay(true);
			_mWebView.setWebViewClient(new FbWebViewClient());
			_mWebView.loadUrl(url);
		}
		
	}

	public void Init_PostURL(Context context, String goName, String url, boolean Visility, byte[] postData, boolean FullScreen, int SizeX, int SizeY)
	{
		if(Visility) {
			if(_viewDialog != null)
			{
				_viewDialog.dismiss();
				_viewDialog = null;
			}
			_viewDialog = new WebViewDialog(context,goName, url, Visility,  postData, FullScreen, SizeX, SizeY);			
			_viewDialog.show();
			// Size is applied after show(), which runs the dialog's onCreate, so SizeX and SizeY
			// in pixels become the window size. The transparent background leaves any area the
			// content does not cover see-through.
			WindowManager.LayoutParams params = _viewDialog.getWindow().getAttributes();
	        params.width = SizeX;
	        params.height = SizeY;
	        _viewDialog.getWindow().setAttributes(params);
	        _viewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		}
		else
		{
			Log.e("test", "Init_PostURL="+url);
			_goName = goName;
			if(_mWebView != null)
			{
				_mWebView.destroy();
				_mWebView = null;
			}
			
			_mWebView  = new WebView(context);
			
			_mWebView.setVerticalScrollBarEnabled(false);      
			_mWebView.setHorizontalScrollBarEnabled(false);
	        
			_mWebView.getSettings().setJavaScriptEnabled(true);
			_mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			_mWebView.setVerticalScrollbarOverlay(true);
			_mWebView.setWebViewClient(new FbWebViewClient());
			_mWebView.postUrl(url,postData);
		}
	}

	public void LoadURL(String url)
	{
		if(_viewDialog != null)
			_viewDialog.LoadURL(url);
	}


	public void SetMargins(int left, int top, int right, int bottom)
	{
		if(_viewDialog != null)
			_viewDialog.SetMargins(left, top, right, bottom);
	}


	/**
	 * Clears the dialog's WebView and dismisses it but keeps the reference, so later LoadURL or
	 * SetMargins calls still reach that dismissed dialog; destroys the hidden WebView.
	 */
	public void Destory()
	{
	    if(_viewDialog != null) {
            _viewDialog.Destory();
            _viewDialog.dismiss();
            Log.i("test", "Destory WebDialog!!!");
        }
	    else {
            Log.i("test", "Destory _viewDialog == NULL");
        }
	    if(_mWebView != null) {
	        _mWebView.destroy();
	        _mWebView = null;
	    }
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(_viewDialog != null)
			return _viewDialog.onActivityResult(requestCode, resultCode, data);
		else
			return false;
	}

	private class FbWebViewClient extends WebViewClient 
	{        
		private String _url;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
			Log.e("test", "WebviewBridge shouldOverrideUrlLoading=" + url);
			
			
			try
			{
				
				if(_goName != null)
				{
					UnityPlayer.UnitySendMessage(_goName, "OnWebCall", url);
					Log.e("test", "shouldOverrideUrlLoading OnWebCall" + url);
				}
			}
			catch(Exception e)
			{				
			}
			
			// Returning true cancels every navigation in the hidden WebView, so the URL reaches
			// Unity only as a message. Any exception from sending it is dropped.
			return true;        
		}   

	}

}
