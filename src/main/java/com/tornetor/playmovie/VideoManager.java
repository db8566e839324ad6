/*
 * Static entry points Unity calls to play a movie from a URL in a dialog and to pause, resume or
 * caption it. PlayMovieURL builds a new VideoViewBridge on the UI thread and keeps it in a static
 * field. The other methods do nothing until then, and they post their work to the UI thread. The
 * spinner and toast it may show are public static, so the dialog can dismiss or cancel them when
 * playback starts, fails or ends.
 */
package com.tornetor.playmovie;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class VideoManager {
	private static VideoViewBridge _videoBridge = null;
	public static ProgressDialog mSpinner = null;
	public static Toast mToast = null;
	 public static String TAG = "VIDEO";
	 
    /**
     * ShowToast is passed on as the dialog's touch-close flag, so one flag enables both closing by
     * touch and the loading spinner with the intro toast. Each call replaces the previous bridge.
     */
    public static void PlayMovieURL(String url, boolean ShowToast, float nVolume)
    {
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	         public void run() 
	         {
	        	 _videoBridge = new VideoViewBridge();
	        	 _videoBridge.CreateDlg(UnityPlayer.currentActivity, url, ShowToast, nVolume);	
	        	 if(ShowToast)
	        	 {
		        	 // Loading
		        	 String text = _GetString(UnityPlayer.currentActivity,"loading");	
		        	 if (text != null && text != "")
		        	 {
		        		 mSpinner = new ProgressDialog(UnityPlayer.currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog);
		        		 mSpinner.setTitle("");
		        		 mSpinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		        		 mSpinner.setIndeterminate(true);
		        		 mSpinner.setMessage(text);
		        		 mSpinner.setCanceledOnTouchOutside(false);
		        		 mSpinner.getWindow().setGravity(Gravity.CENTER);
		        		 mSpinner.show();
		        	 }
		        	 
		        	 text = _GetString(UnityPlayer.currentActivity,"movie_intro");
				 	 if (text != null && text != "")
				 	 {
				 		 mToast = Toast.makeText(UnityPlayer.currentActivity, text, Toast.LENGTH_LONG);
				 	 	 mToast.show();
				 	 }
	        	 }    
	         }    
    	});                                                                      	    
    }
    
    
    // Set Movie Text
    public static void SetMovieText(String movieTxt)
    {
        if(_videoBridge != null)
        {
        	UnityPlayer.currentActivity.runOnUiThread(new Runnable() { 
   	         public void run() 
   	         { 
   	        	 _videoBridge.SetText(movieTxt);
   	        	 
   	          } 
           });

        }
    }
    
    public static void MovieResume()
    {
        if(_videoBridge != null)
        {
        	UnityPlayer.currentActivity.runOnUiThread(new Runnable() { 
   	         public void run() { 

   	        	 _videoBridge.Resume();
   	        	 
   	          } 
           });
        }
    }
    
    public static void MoviePause()
    {
        if(_videoBridge != null)
        {
        	UnityPlayer.currentActivity.runOnUiThread(new Runnable() { 
   	         public void run() { 
   	        	 
   	        	 _videoBridge.Pause();
   	          } 
           });
        }
    }
    
    /**
     * Looks up a string resource by name in the app package. If the lookup throws, for example for
     * a missing name, the initial empty literal is returned and the caller skips that popup.
     */
    private static String _GetString(Context context, String key)
    {
    	String text = "";
    	
    	try
    	{
    	int resId = context.getResources().getIdentifier(key, "string", context.getPackageName());
		text = context.getString(resId);
    	}
    	catch(Exception ex)
    	{ }
		return text;
    }
}
