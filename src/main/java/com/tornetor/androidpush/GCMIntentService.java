/*
 * Handles GCM registration and incoming pushes for a Unity app. A new registration id is stored in
 * PushManager and sent to Unity. A message with "msg" is dropped when the app's own task is on
 * top. Otherwise it is posted as a status-bar notification and a custom centered toast. Both
 * notification builders make the app's launch intent the tap target, with the text in a "Message"
 * extra. Errors and deleted-message notices are only logged.
 */
package com.tornetor.androidpush;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMBaseIntentService;
import com.unity3d.player.UnityPlayer;

public class GCMIntentService extends GCMBaseIntentService
{
	@SuppressWarnings("hiding")
	private static final String TAG = "GCMIntentService";
	/**
	 * Set in onMessage for the toast Runnable, which runs later on the Handler's thread.
	 */
	private Context mContext;
	/**
	 * Reset to 0 by MyAlert's start button.
	 */
	public static int msgCount = 0;
	
	public GCMIntentService()
	{
		// Gives the GCM library PushManager's sender id through the superclass.
		super(PushManager.SENDER_ID);
	}

	/**
	 * Made when the service object is constructed, so it posts to that thread's looper; the toast
	 * goes through it rather than being shown from onMessage's calling thread.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onRegistered(Context context, String registrationId)
	{
		Log.i(TAG, "Device registered: regId = " + registrationId);
		PushManager.REGISTRATION_ID = registrationId;
		// UnitySendMessage targets the GameObject named "MainFramework" and calls its
		// OnReceivePushToken method with the id.
		UnityPlayer.UnitySendMessage("MainFramework", "OnReceivePushToken", registrationId);

	}

	@Override
	protected void onUnregistered(Context context, String registrationId)
	{
		Log.i(TAG, "Device unregistered");
	}

	@SuppressWarnings("static-access")
	@Override
	protected void onMessage(Context context, Intent intent)
	{
		// A push without "msg" (the account SDK's, its text in "message") is left to its service.
		if(intent.getStringExtra("msg") == null) return;
		// Stored statically so MyAlert's log reads the latest message; a second message overwrites
		// it. The toast Runnable shows its own message.
		PushManager.NOTICE_MESSAGE = intent.getExtras().getString("msg");
		
		ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(state);
		// getRunningTasks returns only the caller's own tasks on newer Android, in the background
		// too, and none when the app has no task: the top task is read only while the app's
		// process is in front.
		String topActivityPackageName = null;
		// The top task is read only for a foreground process. Otherwise topActivityPackageName
		// stays null and the message always goes on to the notification.
		if(state.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
		{
			ActivityManager.RunningTaskInfo info = manager.getRunningTasks(1).get(0);
			topActivityPackageName = info.topActivity.getPackageName();
		}
		
		if(UnityPlayer.currentActivity != null)
		{
			String AppID = UnityPlayer.currentActivity.getPackageName();
			
			// A message is suppressed only when Unity has an activity, the process is in front,
			// and the top task's package matches, compared case-insensitively.
			if(AppID != null && topActivityPackageName != null)
	        {
	        	Log.i("GCMIntentService","onMessage  topActivityPackageName"+ topActivityPackageName+"AppID ="+getPackageName());        	
		        if(AppID.equalsIgnoreCase(topActivityPackageName)) 
		        {
		            Log.i("GCM", "onReceive()-> Activity is running, received message will be ignored\nReceive Message ="+PushManager.NOTICE_MESSAGE);
		            return;
		        }
	        }
		}


		// Android 8.0 and later need a notification channel, which NewgenerateNotification
		// creates.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NewgenerateNotification(context, PushManager.NOTICE_MESSAGE);
		}
		else {
			generateNotification(context, PushManager.NOTICE_MESSAGE);
		}
		
		Log.i(TAG, "Received message : " + PushManager.NOTICE_MESSAGE );
		
		mContext = context;
		final String message = PushManager.NOTICE_MESSAGE;
		
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
		        
		        // Layout, view and drawable ids are found by name at run time: custom_toast,
		        // toast_text, imageView1 and notification_icon. A name that isn't found yields id
		        // 0.
		        int id = mContext.getResources().getIdentifier("custom_toast", "layout", mContext.getPackageName());
		        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        View _Layout = inflater.inflate(id, null);
		        
		        int _ToastTextID   = mContext.getResources().getIdentifier("toast_text", "id", mContext.getPackageName());
		        int _ToastIconID   = mContext.getResources().getIdentifier("imageView1", "id", mContext.getPackageName());
		        Drawable drawable = mContext.getResources().getDrawable(PushManager._GetDrawable(mContext, "notification_icon"));
		        TextView text = (TextView) _Layout.findViewById(_ToastTextID);
		        ImageView image = (ImageView) _Layout.findViewById(_ToastIconID);
		        
		        image.setImageDrawable(drawable);
		        text.setText(message);
		        
		        // The custom view replaces the one makeText built, so the message shown is the one
		        // set on the custom TextView.
		        toast.setView(_Layout);
		        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
		        toast.show();
			}
		});
	}

	@Override
	protected void onDeletedMessages(Context context, int total)
	{
		Log.i(TAG, "Received deleted messages notification");
	}

	@Override
	public void onError(Context context, String errorId)
	{
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId)
	{
		Log.i(TAG, "Received recoverable error: " + errorId);
		// Returns the superclass's decision on whether the library retries the failed operation.
		return super.onRecoverableError(context, errorId);
	}


	@SuppressLint("NewApi")
	private static void NewgenerateNotification(Context context, String message) {
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		String title = PushManager._GetString(context, "app_name");

		String PackageName = context.getPackageName(); // getPackageName is a method of ContextWrapper which is a superclass of Service class.
		// "Message" is the same extra name that MyAlert reads for its dialog text.
		Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(PackageName);
		notificationIntent.putExtra("Message", message);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so a tap opens with the latest message.
		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Creating a channel whose id already exists doesn't add a second one, so repeating this
		// on each push keeps a single channel.
		NotificationChannel notificationChannel = new NotificationChannel(PackageName, title, NotificationManager.IMPORTANCE_HIGH);
		notificationManager.createNotificationChannel(notificationChannel);
		// The channel was created with the package name as its id
		Notification.Builder NBuilder = new Notification.Builder(context, PackageName)
				.setContentTitle(title)
				.setContentText(message)
				.setSmallIcon(PushManager._GetDrawable(context, "notification_icon"))
				.setAutoCancel(true)
				.setChannelId(PackageName)
				.setContentIntent(intent);

		// Always true here, since this method is called only on Android 8.0 and later. The
		// expanded style shows text too long for one line.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			Notification.BigTextStyle style = new Notification.BigTextStyle();
			style.setBigContentTitle(title);
			style.bigText(message);
			NBuilder.setStyle(style);
		}

		// Every push uses id 0, so a new notification replaces the one still showing instead of
		// stacking.
		notificationManager.notify(0,NBuilder.build());
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private static void generateNotification(Context context, String message)
	{
		// Timestamp shown on the notification through setWhen.
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		String title = PushManager._GetString(context, "app_name");

		String PackageName = context.getPackageName(); // getPackageName is a method of ContextWrapper which is a superclass of Service class.
		Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(PackageName);
		notificationIntent.putExtra("Message", message);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// This path runs only below Android 8.0, so the builder takes no channel.
		Notification.Builder builder = new Notification.Builder(context)
				.setContentIntent(intent)
				.setSmallIcon(PushManager._GetDrawable(context, "notification_icon"))
				.setTicker(title+"\n"+message)
				.setContentTitle(title)
				.setContentText(message)
				.setWhen(when)
				.setAutoCancel(true);

			// On Jelly Bean and later the expanded view shows the whole message; older versions
			// keep the single-line text.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				Notification.BigTextStyle style = new Notification.BigTextStyle();
				style.setBigContentTitle(title);
				style.bigText(message);
				builder.setStyle(style);
			}

		notificationManager.notify(0,builder.build());
	}

}
