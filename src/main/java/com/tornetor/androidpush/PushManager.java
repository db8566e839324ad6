package com.tornetor.androidpush;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.unity3d.player.UnityPlayer;

/**
 * Unity-facing push API: GCM registration plus locally scheduled pushes.
 */
@TargetApi(Build.VERSION_CODES.M)
public class PushManager 
{

	// GCM sender ID
	static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	
	// The registered ID that is available from the GCM server
	public static String REGISTRATION_ID = null;//Registration Token
	public static String NOTICE_MESSAGE = null;
	
	private String TAG = "PushManager";
	
	// GCM registration start
	private void TokenCheck()
	{
		Log.i("log13","TokenCheck");

		//If the device is running the correct version and has the appropriate Google Play Services installed, the device can then make use of GCM
		GCMRegistrar.checkDevice(UnityPlayer.currentActivity);
		//you can also check the manifest to make sure that every permission and parameter has been correctly specified
		GCMRegistrar.checkManifest(UnityPlayer.currentActivity);
		//Get the application's registration ID. If the result has a length of 0, register the device on the GCM Push Notification
		final String regId = GCMRegistrar.getRegistrationId(UnityPlayer.currentActivity);
		// An empty id means the device is not registered yet; the id then arrives later in
		// GCMIntentService.onRegistered, so REGISTRATION_ID stays null for now.
		if (regId.equals(""))
		{
			GCMRegistrar.register(UnityPlayer.currentActivity, SENDER_ID);	
		}
		else
		{
			REGISTRATION_ID = regId;
		}
			
		Log.i("log13","Regid =" + REGISTRATION_ID);

	}
	public String GetDeviceToken()
	{
		return REGISTRATION_ID;
	}
	/**
	 * Always registers again, unlike TokenCheck; errors are reported to Unity instead of thrown.
	 */
	public void RegisterGCM()// registrationID를 받게 하는 메소드
	{
		try
		{
            GCMRegistrar.checkDevice(UnityPlayer.currentActivity);
            GCMRegistrar.checkManifest(UnityPlayer.currentActivity);
            GCMRegistrar.register(UnityPlayer.currentActivity, SENDER_ID);
		}
		catch (Exception ex)
		{
			Log.i("GCM", ex.getMessage());
			UnityPlayer.UnitySendMessage("MainFramework", "NativeErrorCollector", ex.getMessage());
		}
	}
	
	
	  /**
	   * Schedules a fake GCM RECEIVE broadcast so local pushes go through the same onMessage path.
	   * time_ms is a delay from now, not a timestamp.
	   */
	  public void SendLocalPush(int id, long time_ms, String message)
	  {
			    Intent intent = new Intent(UnityPlayer.currentActivity, GCMBroadcastReceiver.class);
			    intent.setAction("com.google.android.c2dm.intent.RECEIVE");
			    intent.putExtra("msg", message);
			    // The id is the PendingIntent request code; reusing an id replaces that alarm and
			    // its message.
			    PendingIntent sender = PendingIntent.getBroadcast(UnityPlayer.currentActivity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT); 
			    PushManager.SetAlarm(UnityPlayer.currentActivity, sender, time_ms);

			Log.d("GCM", "ADDMessage ID:"+id+" Message:"+message+"time_ms:"+time_ms);
		return;
	  }
	  
	  
	  /**
	   * Must rebuild the same action, component and id as SendLocalPush for the PendingIntent to
	   * match; extras are not part of the match.
	   */
	  public void CancelLocalPush(int id)
	  {
			Intent intent = new Intent(UnityPlayer.currentActivity, GCMBroadcastReceiver.class);
			  //사용할 BroadcastReceiver 지정
			intent.setAction("com.google.android.c2dm.intent.RECEIVE");
			PendingIntent pendingIntent = PendingIntent.getBroadcast(UnityPlayer.currentActivity, id, intent,PendingIntent.FLAG_UPDATE_CURRENT );
			//Pending Intent 생성


			AlarmManager am = (AlarmManager) UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);

			am.cancel(pendingIntent);
			Log.d("GCM", "Cancel Message ID:"+id);
	  }

	  
	  /**
	   * The context argument is not used; the alarm service comes from
	   * UnityPlayer.currentActivity.
	   */
	  static void SetAlarm(Context context, PendingIntent pIntent, long delay)
	  {
		    AlarmManager am = (AlarmManager)UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);

		    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
		    {
				  // API 23 and up need the AllowWhileIdle variant to fire during Doze.
				  am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+delay,pIntent);
		    }

		    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
		    {
		        am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+delay, pIntent);
		    }
		    
		    else
		    {
		        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+delay, pIntent);
		    }
		    
			Log.d("GCM", "ALARM REGISTED");
	  }
	  
	  
	  /**
	   * Resource lookup by name; an unknown key gives id 0 and getString throws.
	   */
	  public static String _GetString(Context context, String key)
	  {
	  	return context.getString(context.getResources().getIdentifier(key, "string", context.getPackageName()));
	  }
	  /**
	   * Returns 0 when no drawable has that name.
	   */
	  public static int _GetDrawable(Context context, String key)
	  {
	  	return context.getResources().getIdentifier(key, "drawable", context.getPackageName());
	  }
}
