/*
 * Forwards pause and resume of the Unity activity to VideoManager, so a playing movie stops and
 * later picks up where it was. GetInstance creates one instance lazily, and its constructor
 * registers it with the application. The callbacks therefore start only after the first
 * GetInstance call.
 */
package com.tornetor.playmovie;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

// Activity Life Cycle Callback
public class ActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {
	private ActivityLifeCycleCallback()
	{
		if (UnityPlayer.currentActivity.getApplication() != null)
			UnityPlayer.currentActivity.getApplication().registerActivityLifecycleCallbacks(this);
		
	}
	
	private static ActivityLifeCycleCallback m_lifeCycleCallback = null;
	/**
	 * The first call creates and registers the instance; later calls return it without registering
	 * again, so no callback is delivered twice.
	 */
	public static ActivityLifeCycleCallback GetInstance()
	{
		if (m_lifeCycleCallback == null)
			m_lifeCycleCallback = new ActivityLifeCycleCallback();
		
		return m_lifeCycleCallback;
	}
	
	 @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState){}
	 @Override public void onActivityDestroyed(Activity activity){} 
	 @Override public void onActivityPaused(Activity activity)
	 {
	     Log.i(TAG, "onActivityPaused");
	     if( activity != null )
	     {
	         // Pauses of other activities are ignored; only the Unity activity's pause affects the
	         // movie.
	         if (activity == UnityPlayer.currentActivity)
	         {
	        	 VideoManager.MoviePause();
	         }
	     }    
	 }
	 String TAG = "CALLBACK";
	 @Override public void onActivityResumed(Activity activity)
	 {
	     Log.i(TAG, "onActivityResumed");
	     if( activity != null )
	     {
	         if (activity == UnityPlayer.currentActivity)
	         {
	        	 VideoManager.MovieResume();
	         }
	     }
	 }
	 @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState){} 
	 @Override public void onActivityStarted(Activity activity){} 
	 @Override public void onActivityStopped(Activity activity){} 
}
