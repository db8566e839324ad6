/*
 * Plays a video URI full screen in a transparent dialog with a media controller. Once prepared, it
 * applies the volume, starts playback, dismisses VideoManager's spinner and sends Unity
 * "AudioPlay" "1". Completion, or a second touch when touch-close is enabled, dismisses the
 * dialog, cancels VideoManager's toast and sends "AudioPlay" "0". A daemon thread polls once a
 * second, and if playback has not begun within 20 s it asks Unity to show "RePlayMovieAlertMsg"
 * and dismisses. bPlay is written by the prepared callback and read by that thread. Back does not
 * close the dialog.
 */
package com.lanlevel.loh.usios;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.tornetor.playmovie.VideoManager;
import com.unity3d.player.UnityPlayer;

public class VideoViewDialog extends Dialog {
    static final float[] DIMENSIONS_DIFF_LANDSCAPE = {20, 60};
    static final float[] DIMENSIONS_DIFF_PORTRAIT = {40, 60};

    private static Activity _activity = null;
    
    private RelativeLayout _mContent = null;
    private MyVideoView _view;

    private int _nMinWidth = 0;
    private int _nMinHeight = 0; 
    
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    
    /**
     * Volatile so the timer thread sees the write made on the UI thread by the prepared callback.
     */
    private volatile boolean bPlay = false;
    /**
     * The deadline in uptimeMillis, set to creation time plus 20000 ms.
     */
    private long Time = 0;
    private String _strUrl;
    
    private boolean bTouch = false;
    private boolean _bTouchClose = true;    
    
    private float _Volume = 1.0f;
    private int StopPosition = 0;
    
    public VideoViewDialog(Context context, String url, boolean bTouchClose, float Volume) { 
        super(context); 
        _strUrl = url;
        // Static, so it is overwritten by each new dialog; the VideoView and controller are built
        // on it.
        _activity = (Activity)context;
        _bTouchClose = bTouchClose; 
        _Volume = Volume;
    }
    
    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event)
    {
	        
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

        _mContent = new RelativeLayout(getContext());

        // It runs before setContentView because of requestWindowFeature. The display size is read
        // afterwards, but measuring happens only once the view is laid out, so onMeasure already
        // sees it.
        setUpVideoView();

        Display display = getWindow().getWindowManager().getDefaultDisplay();

        getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT) );
        
        // Display size in pixels, which onMeasure uses as its base size.
        _nMinWidth = display.getWidth();
        _nMinHeight = display.getHeight();
        
        setContentView(_mContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)); 
    } 
  
    private void setUpVideoView() { 	
        requestWindowFeature(Window.FEATURE_NO_TITLE);     
        
        _view = new MyVideoView(_activity);
        final MediaController _media = new MediaController(_activity);
        
        _media.setAnchorView(_view);
        Uri video = Uri.parse(_strUrl);
        _view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				VideoViewDialog.this.dismiss();						
				if( VideoManager.mToast != null )
					VideoManager.mToast.cancel();
				UnityPlayer.UnitySendMessage("MainFramework", "AudioPlay", "0");			
			}
		});        
        
        _view.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
                 if( VideoManager.mSpinner != null )
           	     VideoManager.mSpinner.dismiss();
				// Returning false leaves the error to VideoView's default handling; only the
				// spinner is dismissed here.
				return false;
			}        	
        });
        
        _view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() { 
             public void onPrepared(MediaPlayer mediaPlayer) { 
                  mVideoHeight = mediaPlayer.getVideoHeight();
                  mVideoWidth = mediaPlayer.getVideoWidth();
                  
                  UnityPlayer.UnitySendMessage("MainFramework", "AudioPlay", "1");          
                  
                  if( VideoManager.mSpinner != null )
                     VideoManager.mSpinner.dismiss();
                  
                  if( mediaPlayer != null )
                      {   
                          // Both channels get the same volume, where 1.0 is full.
                          mediaPlayer.setVolume(_Volume,_Volume); 
                      }     
                                    
                  _view.start(); 
                  _view.requestFocus(); 
                  // Setting bPlay makes the timer thread exit on its next pass, so the 20 s
                  // timeout no longer applies.
                  bPlay = true;
             } 
        });
        
        if( _bTouchClose )
        {
        // the first touch arms closing, the next touch closes the dialog
        _view.setOnTouchListener(new View.OnTouchListener()
        {
			@Override
			public boolean onTouch(View v, MotionEvent event) {										
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                	if(bTouch) 
                	{                   		                   		                     		
                		VideoViewDialog.this.dismiss();						
						if( VideoManager.mToast != null )
							VideoManager.mToast.cancel();
						
						UnityPlayer.UnitySendMessage("MainFramework", "AudioPlay", "0");						                	
                	}                
                    bTouch = true;          		
                }								                 				
				// The event is not consumed, so VideoView still receives it, for example to toggle
				// the media controller.
				return false;
			}        	
        });
        }
        
        _view.setMediaController(_media);
        _view.setVideoURI(video);        
        // It puts the video surface above the dialog window so the picture is not hidden behind
        // it.
        _view.setZOrderOnTop(true);

        Time = SystemClock.uptimeMillis() + 20000;                

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT );
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT );

        _mContent.addView(_view, layoutParams );        
        
        TimerThread Timer = new TimerThread();
        // A daemon thread does not keep the process's VM alive after the other threads end.
        Timer.setDaemon(true);
        Timer.start();         
    } 
    
    public void onPause ()
    {    	    	
    	// The position is saved before pausing, so onResume can seek back to it.
    	StopPosition = _view.getCurrentPosition();
    	_view.pause();
    }    
    public void onResume ()
    {
    	_view.seekTo(StopPosition);
    	_view.start();
    }   
    class MyVideoView extends VideoView {
        public MyVideoView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int _width, int _height) {
            
            // With touch-close off, the view covers the display and keeps the video's shape.
            // Example: for a 1280x720 display and 640x480 video, 640*720 < 1280*480, so height
            // becomes 1280*480/640 = 960 and the view is 1280x960. Otherwise, or before the size
            // is known, the display size is used as is.
            if( !_bTouchClose )
            {
            int width = _nMinWidth;
            int height = _nMinHeight;
            
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                if ( mVideoWidth * height  < width * mVideoHeight ) {
                    height = width * mVideoHeight / mVideoWidth;
                } else if ( mVideoWidth * height  > width * mVideoHeight ) {
                    width = height * mVideoWidth / mVideoHeight;
                }
            }
            setMeasuredDimension(width, height);
            }
            else
            setMeasuredDimension(_nMinWidth, _nMinHeight);
        }
    }  
    
    
    
    // closes the dialog if playback has not started within the timeout
    class TimerThread extends Thread {                
        boolean bThread = true;
        
        public void run()
        {
        	while(bThread)
        	{
        		// Playback already started, so this is the last pass.
        		if(bPlay)
        			bThread = false;
        		
        		// Unity gets "RePlayMovieAlertMsg" before the dialog is dismissed, unless a touch or
        		// an error has closed it already.
        		if(Time < SystemClock.uptimeMillis() && !bPlay )
        		{
        			if(isShowing())
        				UnityPlayer.UnitySendMessage("MainFramework", "RePlayMovieAlertMsg", "");
        			VideoViewDialog.this.dismiss();
        			if( VideoManager.mSpinner != null )
        				VideoManager.mSpinner.dismiss();
        			bThread = false;
        		}
   			
        		try {
        			// Polling once a second means the timeout can act up to about a second late.
        			sleep(1000); 
        		} catch (Exception e) {      			        	
        			// An interrupt during the sleep ends the thread.
        			bThread = false;
        		}      	
            }
        }
    }       
}
