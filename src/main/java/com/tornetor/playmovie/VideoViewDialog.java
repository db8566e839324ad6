/*
 * A full-screen translucent dialog that streams a video from a URL and reports playback state to
 * the Unity object MainFramework. onCreate sets up the window, inflates layouts looked up by name
 * and wires the VideoView listeners. Preparing starts playback, while completion or a second touch
 * closes the dialog, and a timer thread closes it if playback never starts. These closing paths go
 * through dismiss, which tells Unity to stop audio. bPlay is the flag shared between the UI thread
 * and the timer thread.
 */
package com.tornetor.playmovie;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

public class VideoViewDialog extends Dialog 
{
	private String _strUrl;
	/**
	 * Static, so each new dialog overwrites it for all instances; it supplies resources and the
	 * MediaController context.
	 */
	private static Activity _activity = null;
	private MyVideoView _videoview;
	private View _mContent = null;
	private TextView _textview = null;
	private int _nMinHeight = 0;
	private int _nMinWidth = 0;
	private int mVideoHeight = 0;
	private int mVideoWidth = 0;
	/**
	 * Written on the UI thread when playback starts and polled by TimerThread, hence volatile.
	 */
	private volatile boolean bPlay = false;
	private long Time = 0;
	private boolean bTouch = false;
	private boolean _bTouchClose = true;
	private float _Volume = 1.0f;
	/**
	 * Playback position in milliseconds, saved by onPause and restored by onResume.
	 */
	private int StopPosition = 0;
	
	
	public VideoViewDialog(Context context, String url, boolean bTouchClose,float Volume) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		_strUrl = url;
		_activity = (Activity)context;
		_bTouchClose = bTouchClose;
		_Volume = Volume;
	}
	


/**
 * Returning false for the back key before super runs skips Dialog's own back handling, so back
 * doesn't close the video.
 */
public boolean onKeyDown(int KeyCode, KeyEvent event)
{
	if(event.getAction() == KeyEvent.ACTION_DOWN)
	{
		if(KeyCode == KeyEvent.KEYCODE_BACK)
		{
			return false;
		}
	}
	return super.onKeyDown(KeyCode,event);
}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, which runs inside setUpVideoView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// FLAG_NOT_TOUCH_MODAL lets touches outside this window go to the window behind it when
		// touch-closing is off.
		if(!_bTouchClose)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
			   WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		// setUpVideoText must run after setUpVideoView, since the text view is found in the
		// content view set there.
		setUpVideoView();
		setUpVideoText();
	}
	
	@Override  
    public void onWindowFocusChanged( boolean hasFocus )
	{
		 Log.i(VideoManager.TAG, "onWindowFocusChanged : " + hasFocus);
		 Log.i(VideoManager.TAG, "StopPosition : " + StopPosition);
	}
	
	private void setUpVideoView() {
		int id = _activity.getResources().getIdentifier("custom_videoview", "layout", _activity.getPackageName());    
		LayoutInflater inflater = (LayoutInflater)_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		_mContent = inflater.inflate(id, null);
		DisplayMetrics dm = new DisplayMetrics();
		UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The layout is found by name at runtime, so it must contain a MyVideoView with id
		// videoView and a TextView with id videotext.
		setContentView(id);
		
		int videoViewID = _activity.getResources().getIdentifier("videoView", "id", _activity.getPackageName());
		_videoview = (MyVideoView) findViewById(videoViewID);
		MediaController _media = new MediaController(_activity);
		_media.setAnchorView(_videoview);
		Uri uri = Uri.parse(_strUrl);
		
        _videoview.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				
				dismiss();
				if(VideoManager.mToast != null)
           		 VideoManager.mToast.cancel();
	    		// dismiss has already sent AudioPlay 0, so Unity receives that before
	    		// ContinueMoviePlay 1.
	    		UnityPlayer.UnitySendMessage("MainFramework", "ContinueMoviePlay", "1");
			}
		});
        
        _videoview.setOnErrorListener(new OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {

				if(VideoManager.mSpinner != null)
					VideoManager.mSpinner.dismiss();
				// Returning false leaves the error to VideoView's default handling.
				return false;
			}
		});
        
        _videoview.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				Log.i(VideoManager.TAG, "onPrepared : " + StopPosition);
				
				 Log.i("Unity", "onPrepared Resolution -  W : " + mediaPlayer.getVideoHeight()+ " H : " + mediaPlayer.getVideoWidth());
				 mVideoHeight = mediaPlayer.getVideoHeight();
				 mVideoWidth = mediaPlayer.getVideoWidth();
				 
				UnityPlayer.UnitySendMessage("MainFramework", "AudioPlay", "1");
				
				
				if(VideoManager.mSpinner != null)
					VideoManager.mSpinner.dismiss();
				 
				 if( mediaPlayer != null )
					 mediaPlayer.setVolume(_Volume, _Volume); 
				 
				 DisplayMetrics dm = new DisplayMetrics();
				 UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
				 Log.i("Unity", "onPrepared Resolution -  view : " + _videoview.getWidth() +"D : " + dm.densityDpi);
				 // Starting playback and then setting bPlay ends the TimerThread at its next poll
				 // without closing the dialog.
				 _videoview.start();
				 _videoview.requestFocus();
				 bPlay = true;
			}
		});
        
        if(_bTouchClose)
        {
        	// the first touch is ignored, the second one closes the video
        	_videoview.setOnTouchListener( new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					if ( event.getAction() == MotionEvent.ACTION_DOWN )   
					{   
						if(bTouch)
						{
							dismiss();
				            if(VideoManager.mToast != null)
				           	 VideoManager.mToast.cancel();
				         UnityPlayer.UnitySendMessage("MainFramework", "AudioPlay", "0");
						}
						bTouch = true;
				    }
				// Returning false lets the touch go on to the VideoView, so the MediaController
				// can still appear.
				return false;
				}
			});
        }
        _videoview.setMediaController(_media);
        // Setting the URI starts preparation asynchronously; onPrepared then starts playback.
        _videoview.setVideoURI(uri);
        _videoview.requestFocus();
        
        // close the dialog if playback has not started within 20 seconds
        Time = SystemClock.uptimeMillis() + 20000;
        
        TimerThread Timer = new TimerThread();
        Timer.setDaemon( true );
        Timer.start();
	}
	
	private void setUpVideoText() {
		 int customVideoTextID = _activity.getResources().getIdentifier("videotext", "id", _activity.getPackageName());
		_textview = (TextView) findViewById(customVideoTextID);
		_textview.bringToFront();
		_textview.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		_textview.setText("");
		_textview.setTextSize(15);
		_textview.setTypeface(null,Typeface.BOLD);
		
		// Both gradient colors are white, so the text paints solid white across the whole 0-to-200
		// pixel span.
		Shader textShader=new LinearGradient(0, 0, 0, 200, 
      	        new int[]{Color.WHITE,Color.WHITE}, 
      	        new float[]{0, 1}, TileMode.CLAMP); 
		
		_textview.getPaint().setShader(textShader);
	}

	public void SetVideoText(String txt)
	{
		if (_textview == null)
			Log.i("Video", "_textview is Null");
		else
			_textview.setText(txt);
	}
	
	/**
	 * Called through VideoManager when the Unity activity pauses, including after the dialog has
	 * been dismissed, as long as the bridge still holds it.
	 */
	public void onPause() {
		StopPosition = _videoview.getCurrentPosition();
		_videoview.pause();
	}
	
	public void onResume() {
		_videoview.seekTo(StopPosition);
        _videoview.start(); 
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i("Unity", "onConfigurationChanged");
	}
	
	
	
	class TimerThread extends Thread 
	{
		boolean bThread = true;
		
		public void run() 
	    {
			// Polls once a second. If preparing takes 25 seconds, the first poll past the
			// 20-second deadline sees bPlay still false and closes the dialog. If playback starts
			// at 5 seconds, the loop ends at the next poll.
			while(bThread)
			{
				if(bPlay)
				{
					bThread = false;
				}
				
				if(Time < SystemClock.uptimeMillis())
				{
					if(!bPlay)
					{
						dismiss();
				            if(VideoManager.mSpinner != null)
				           	 VideoManager.mSpinner.dismiss();
				             bThread = false;
					}
				}
				
				try
				{
					sleep(1000);
				} 
				catch(Exception ex)
				{
					// An interrupted sleep ends the thread without closing anything.
					bThread = false;
				}
			}
	    }
	}
	
	/**
	 * Each closing path above passes through here, so Unity is told to stop audio whenever the
	 * dialog closes.
	 */
	public void dismiss() 
	{
		super.dismiss();
		
		UnityPlayer.UnitySendMessage("MainFramework", "AudioPlay", "0");
        
	}
}
