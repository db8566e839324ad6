/*
 * Receives calls from Unity and hands web work to one shared WebViewBridge on the UI thread, where
 * WebView and dialog objects must be used. All fields are static, so every instance shares the
 * bridge, the activity and the margins. The bridge is made on the first connect and kept after
 * DestoryWebPage. WebURL instead passes the URL to whatever app handles ACTION_VIEW.
 */
package com.tornetor.androidwebview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

public class WebViewManager {

	//WebView variable
	private static Activity _activityWeb       = null;
	private static WebViewBridge _web          = null;
	private static String _goName              = null;
	private static String _strUrlWeb           = null;

	private static int _left = 0;
	private static int _top = 0;
	private static int _right = 0;
	private static int _bottom = 0;

	public void WebURL(String url)
	{
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		// Uses the current Unity activity rather than _activityWeb, so it works before any
		// connect.
		UnityPlayer.currentActivity.startActivity(it);
	}
		
	public void ConnectWebPage(final String goName, final String url, final boolean Visility, final boolean bAccessBack, final boolean bAppQuit, final boolean bShowCloseButton, final boolean bShowNavigator){

		// The runnable opens this call's own URL and name, so two quick calls each open their own
		// page.
		_activityWeb  = UnityPlayer.currentActivity;
		_strUrlWeb = url;
		_goName = goName;
		_activityWeb.runOnUiThread( new Runnable(){

			@Override
			public void run() {
				if(_web == null)
					_web          = new WebViewBridge();

				_web.Init(_activityWeb,goName, url, Visility, bAccessBack, bAppQuit, bShowCloseButton, bShowNavigator);
			}
		});
    }

    public void ConnectWebPage_PostUrl(final String goName, final String url, final boolean Visility, final byte[] postData, final boolean FullScreen, final int SizeX, final int SizeY){

        _activityWeb  = UnityPlayer.currentActivity;
        _strUrlWeb = url;
        _goName = goName;
        _activityWeb.runOnUiThread( new Runnable(){

            @Override
            public void run() {
                if(_web == null) {
                    _web = new WebViewBridge();
                }

                _web.Init_PostURL(_activityWeb, goName, url, Visility, postData, FullScreen, SizeX, SizeY);
            }
        });
    }
	
	public void DestoryWebPage(){
		// Does nothing until a connect runnable has run, since _web is created there.
		if(_web != null)
		{
			_activityWeb.runOnUiThread( new Runnable(){

				@Override
				public void run() {
					
					_web.Destory();
				}
			});
		}
	}

	public void SetMarginsWebPage(int left, int top, int right, int bottom)
	{
		// Margins are stored in static fields that are read when the runnable runs, so after
		// several quick calls each runnable applies the latest values.
		_left = left;
		_top = top;
		_right = right;
		_bottom = bottom;

		if(_web != null)
		{
			_activityWeb.runOnUiThread( new Runnable(){

				@Override
				public void run() {

					_web.SetMargins(_left, _top,_right,_bottom);
				}
			});
		}
	}
}
