/*
 * Opens the Google Play Games video-capture overlay over the Unity activity, connecting a Games
 * API client first when needed. ShowVideoRecording is the entry point. While disconnected it only
 * starts a connection and returns false, and the onConnected callback calls it again so the
 * overlay opens once the client is up. The client and its builder are kept across calls.
 */
package com.tornetor.googlevideorecording;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.unity3d.player.UnityPlayer;

public class GoogleVideoRecording implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{

	/**
	 * Static, so it is shared by every instance. It is captured from UnityPlayer on the first
	 * createApiClient call and reused afterwards. ShowVideoRecordingUI can rely on it, since being
	 * connected implies createApiClient has run.
	 */
	private static Activity mUnityActivity = null;
	
	private GoogleApiClient mGoogleApiClient =  null;
	private GoogleApiClient.Builder mGoogleApiClientBuilder	=		null;	

	private Intent	mIntent = null;
	
	public void onConnected(Bundle connectionHint) 
	{
		Log.i("ShowVideoRecording", "onConnected");
		ShowVideoRecording();
	}

	public void onConnectionSuspended(int cause) 
	{
		Log.i("ShowVideoRecording", "onConnectionSuspended");
		// Reconnecting means onConnected fires again later, which reopens the overlay through
		// ShowVideoRecording.
		mGoogleApiClient.connect();
	}

	public void onConnectionFailed(ConnectionResult result) 
	{
		Log.i("ShowVideoRecording", "onConnectionFailed");
	}


   /**
    * Builder and client are each created only once; each call, made while disconnected, connects
    * the client, so a connection that failed is tried again.
    */
   private void createApiClient()
   {
		if(mUnityActivity == null)
			mUnityActivity = UnityPlayer.currentActivity;

	    if (mGoogleApiClientBuilder == null) 
	    {
			Log.i("ShowVideoRecording", "createApiClient mGoogleApiClientBuilder");
	      mGoogleApiClientBuilder = new GoogleApiClient.Builder(mUnityActivity, this, this);
	      mGoogleApiClientBuilder.addApi(Games.API);

			// show popups over the activity's content view
			mGoogleApiClientBuilder.setViewForPopups(mUnityActivity.getWindow().getDecorView().findViewById(android.R.id.content));
	    }
	    if (mGoogleApiClient == null)
	    {
			Log.i("ShowVideoRecording", "createApiClient mGoogleApiClient");
			mGoogleApiClient = mGoogleApiClientBuilder.build();
	    }
	    mGoogleApiClient.connect();
   }



   private boolean IsConnected() 
   {
		boolean bConnected	 = false;
		if (mGoogleApiClient != null) 
			bConnected = mGoogleApiClient.isConnected();

		return bConnected;
   }


	public boolean IsShowVideoRecording()
	{
		Log.i("ShowVideoRecording", "IsShowVideoRecording Call");
		boolean bIsShow = IsConnected();
		// Capture support is only asked of a connected client; without a connection the result
		// stays false.
		if(bIsShow)
			bIsShow = Games.Videos.isCaptureSupported(mGoogleApiClient);

		return bIsShow;
	}


   private boolean ShowVideoRecordingUI()
   {
		Log.i("ShowVideoRecording", "ShowVideoRecordingUI Call");
		boolean bIsShow = IsShowVideoRecording();
		if(bIsShow)
		{
			// 777 is the request code that the overlay activity's result carries back to the Unity
			// activity.
			mIntent = Games.Videos.getCaptureOverlayIntent(mGoogleApiClient);
			if(mIntent != null)
				mUnityActivity.startActivityForResult(mIntent, 777);
			else
				Log.i("ShowVideoRecording", "ShowVideoRecordingUI mIntent is NULL");

		}
		else
			Log.i("ShowVideoRecording", "ShowVideoRecordingUI isCaptureSupported False");


		return bIsShow;
   }
	
	

	public boolean ShowVideoRecording()
	{
			boolean bIsConnected = IsConnected();

			if(bIsConnected)
			{
				bIsConnected = ShowVideoRecordingUI();
				Log.i("ShowVideoRecording", "ShowVideoRecordingUI");
			}
			else
			{
				createApiClient();
				Log.i("ShowVideoRecording", "ShowVideoRecording createApiClient");
			}

			// True only when connected and capture is supported, even if the overlay intent came
			// back null. False when capture is unsupported, or while a connection is just being
			// started.
			return bIsConnected;
	}


}
