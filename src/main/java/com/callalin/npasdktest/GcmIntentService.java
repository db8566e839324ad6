/*
 * Routes incoming GCM intents and local pushes. Messages from google, or without a "message"
 * extra, are only logged. Other messages go to the Unity object "NPAccount" as JSON when the app's
 * launcher activity is in front, and otherwise become a system notification that opens
 * NPAUnityActivity. A static counter shared by both paths gives each notification its own id.
 */
package com.callalin.npasdktest;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmIntentService extends IntentService 
{
	public static final String TAG = "GCM Demo";
	
	/**
	 * Starts at 1 and rises by one per notification, so ids never repeat within a process. A new
	 * process starts again from 1.
	 */
	public static int NOTIFICATION_BAR_ID = 1;
	
	NotificationCompat.Builder builder;
	
	public GcmIntentService()
	{
		super("GcmIntentService");
	}
	
	@Override
	protected void onHandleIntent(Intent intent)
	{
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		
		String messageType = gcm.getMessageType(intent);

		// Empty payloads and other message types, such as send errors or deleted notices, skip
		// straight to completing the wakeful intent.
		if ( !extras.isEmpty() )
		{
			if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))
			{
				if(isFromGoogle(intent)){
					Log.i(TAG, "Messsage from google");
				}			
				// A game push (its text in "msg") is left to the game plug-ins' services.
				else if (extras.getString("message") == null){
					Log.i(TAG, "Message for the game");
				}
				else if (isRunningForeground(this))
				{
					UnityPlayer.UnitySendMessage("NPAccount", "OnReceiveNotification", convertBundleToJsonString(extras));
				}
				else
				{
					sendNotification(this , extras);
				}
				
				Log.i(TAG, "Received: " + extras.toString());
			}
		}
		
		// Reached on every path, so the receiver's wakeful hold ends only after handling is done.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
	
	/**
	 * Uses the same front-or-notify choice as remote pushes, but without the google or "message"
	 * filtering.
	 */
	public static void onLocalPush(Context ctx, Bundle bundle)
	{
		if (isRunningForeground(ctx))
		{
			UnityPlayer.UnitySendMessage("NPAccount", "OnReceiveNotification", convertBundleToJsonString(bundle));
		}
		else
		{
			sendNotification(ctx, bundle);
		}
	}
	
	private static void sendNotification(Context ctx, Bundle bundle)
	{
		NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// Takes the current id, then advances the counter: the first call uses 1 and leaves 2 for
		// the next.
		int curNotiID = NOTIFICATION_BAR_ID;
		
		++NOTIFICATION_BAR_ID;
		
		Intent intent = new Intent(ctx, NPAUnityActivity.class);
		// The notification id doubles as the request code, so each notification's PendingIntent
		// stays distinct.
		PendingIntent contentIntent = PendingIntent.getActivity(ctx, curNotiID, intent, 0);

		String mDrawableName = "ic_launcher";
		// The icon is looked up by name at runtime, and getIdentifier returns 0 when no such
		// drawable exists.
		int resID = ctx.getResources().getIdentifier(mDrawableName , "drawable", ctx.getPackageName());
		
		String title = ctx.getResources().getString(ctx.getResources().getIdentifier("app_name", "string", ctx.getPackageName()));
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx)
		        .setSmallIcon(resID)
		        .setContentTitle(title)
		        .setStyle(new NotificationCompat.BigTextStyle().bigText(bundle.getString("message")))
		        .setContentText(bundle.getString("message"));

		// API 26 and up drop a notification without a channel: the same channel the game plug-in's push makes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			// The channel id is the package name, so calling this again reuses the same channel
			// instead of adding one.
			mNotificationManager.createNotificationChannel(new NotificationChannel(ctx.getPackageName(), title, NotificationManager.IMPORTANCE_HIGH));
			mBuilder.setChannelId(ctx.getPackageName());
		}

		mBuilder.setContentIntent(contentIntent);
		mNotificationManager.notify(curNotiID, mBuilder.build());
	}
	
	/**
	 * Missing strings become "", the missing int becomes 0 and missing booleans become false. Meta
	 * is nested as an object when it parses, so {"a":1} stays an object, while "abc" fails to
	 * parse and is kept as the string "abc". Any other exception stores an empty string.
	 */
	private static String convertBundleToJsonString(Bundle bundle)
	{
		JSONObject rootObject = new JSONObject();
		
		String meta = bundle.getString("meta");
		String msgType = bundle.getString("msgType");
		String senderNPSN = bundle.getString("senderNPSN");
		String message = bundle.getString("message");
		int notificationID = bundle.getInt("notificationID");
		boolean repeat = bundle.getBoolean("repeat");
		boolean isLocalPush = bundle.getBoolean("isLocalPush");
		
		try
		{
			rootObject.put("msgType", (msgType == null ? "" : msgType));
			rootObject.put("senderNPSN", (senderNPSN == null ? "" : senderNPSN));
			rootObject.put("message", (message == null ? "" : message));
			rootObject.put("notificationID", notificationID);
			rootObject.put("repeat", repeat);
			rootObject.put("isLocalPush", isLocalPush);
			
			try
			{
				JSONObject metaObject = new JSONObject(meta);
				rootObject.put("meta", metaObject);
			}
			catch (JSONException e)
			{
				rootObject.put("meta", meta);
			}
			catch (Exception e)
			{
				rootObject.put("meta", "");
			}
		}
		catch (JSONException e)
		{
			// On failure, the keys put so far are still returned.
			e.printStackTrace();
		}
		
		return rootObject.toString();
	}
	
	private static boolean isRunningForeground(Context context)
	{
		boolean isForeground = isScreenOn(context);
		ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
		// Fills importance for this app's own process.
		ActivityManager.getMyMemoryState(state);
		// Foreground means the screen is on, the app's process is in front (newer Android lists the
		// app's own task in the background too, and none when it has no task) and the top task's
		// activity is this app's launcher activity. Any other activity of the app counts as background.
		isForeground = isForeground && state.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				&& getMainActivity(context).equals(getTopActivity(context));

		return isForeground;
	}
	
	private static boolean isScreenOn(Context context)
	{
		final PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		return  pm.isScreenOn();
	}
	
	private static String getTopActivityPackageName(Context con)
	{
		ActivityManager am = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks only for the single top task and reads its top activity.
		ComponentName componentInfo = am.getRunningTasks(1).get(0).topActivity;

		return componentInfo.getPackageName();
	}

	private static String getTopActivity(Context con)
	{
		ActivityManager am = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName componentInfo = am.getRunningTasks(1).get(0).topActivity;

		// This full class name is compared with the launcher activity's class name.
		return componentInfo.getClassName();
	}
	
	private static String getMainActivity(Context ctx)
	{
		String pName = ctx.getPackageName();
		// The launch intent's component names the package's launcher activity.
		Intent launchIntent = ctx.getPackageManager().getLaunchIntentForPackage(pName);
		return launchIntent.getComponent().getClassName();
	}
	
    public static boolean isFromGoogle(Intent intent) {
        Bundle extra = intent.getExtras();
        // The key checks come first, so getString is only called for "from" when that key exists.
        // For example, a "from" of "google.com/iid" together with a "CMD" extra returns true.
        return (extra != null && extra.containsKey("CMD") && extra.containsKey("from") && extra.getString("from").contains("google"));
    }
}
