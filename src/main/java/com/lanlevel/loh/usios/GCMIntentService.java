/*
 * Receives GCM push callbacks. Registration stores the token in PushManager and forwards it to
 * Unity's "MainFramework" object as "OnReceivePushToken". A message that carries "msg" is stored
 * in PushManager.NOTICE_MESSAGE. If one of the app's own activities is on top, the message is
 * dropped after that. Otherwise the message is shown as a status-bar notification and as a centred
 * custom toast. The remaining callbacks only log.
 */
package com.lanlevel.loh.usios;

import java.util.List;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMBaseIntentService;
import com.tornetor.androidpush.PushManager;
import com.unity3d.player.UnityPlayer;

public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "GCMIntentService";
	private Context mContext;
    /**
     * Created when the service object is constructed, on the main thread, so posted runnables run
     * there; a toast cannot be shown from the worker thread that onMessage runs on.
     */
    private Handler mHandler = new Handler();
	
	public GCMIntentService() {
		// The string is handed to the base class as the GCM sender id.
		super("YOUR_GCM_SENDER_ID");
	}

	/**
	 * Method called on device registered		
	 **/
	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
        
		// Kept in a static field for other code to read, and Unity receives the same token.
		PushManager.REGISTRATION_ID = registrationId;
		UnityPlayer.UnitySendMessage("MainFramework", "OnReceivePushToken", registrationId);
	}

	/**
	 * Method called on device un registred
	 * */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
	}

	/**
	 * Method called on Receiving a new message
	 * */
	@SuppressWarnings("deprecation")
	@Override
	protected void onMessage(Context context, Intent intent) {
    	// A push without "msg" (the account SDK's, its text in "message") is left to its service.
    	if (intent.getStringExtra("msg") == null) return;
    	// getExtras is non-null here, because the extra was just found.
    	PushManager.NOTICE_MESSAGE = intent.getExtras().getString("msg");
    	
		ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
		ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
		// Fills in the importance of this app's own process, which the check below relies on.
		ActivityManager.getMyMemoryState(state);
		// Newer Android lists only this app's own tasks, in the background too, and none when it has
		// no task: the top task is read only while the app's process is in front.
		String topActivityPackageName = null;
		if (state.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
			List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
			// With maxNum 1 the list holds at most the topmost task.
			ActivityManager.RunningTaskInfo taskInfo = tasks.get(0);
			ComponentName componentInfo = taskInfo.topActivity;
			topActivityPackageName = componentInfo.getPackageName();
		}

		String appId = getPackageName();
		// Example: the game is in front, so the top package equals appId and the method returns.
		// NOTICE_MESSAGE has already been updated, but neither a notification nor a toast is
		// shown.
		if((topActivityPackageName != null) && (appId !=null))
		{
			Log.i(TAG, "onMessage  topActivityPackageName" + topActivityPackageName + "AppID =" + getPackageName());		
			if( appId.equalsIgnoreCase(topActivityPackageName) ) {
				Log.i("GCM", "onReceive()-> Activity is running, received message will be ignored"+"\nReceive Message =" + PushManager.NOTICE_MESSAGE );
				return;
			}			
		}
		
		// Each notification is posted with id 0, so a new message replaces the previous one.
		generateNotification(context, PushManager.NOTICE_MESSAGE);

        Log.i(TAG, "Received message : " + PushManager.NOTICE_MESSAGE);
		
        mContext = context;
        // Copied into a final local, so the toast shows this message even if NOTICE_MESSAGE
        // changes before the runnable runs.
        final String message = PushManager.NOTICE_MESSAGE;
		mHandler.post(new Runnable() {
            public void run() {            	            	

                Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
        		// The layout and its text view are looked up by name at runtime; getIdentifier
        		// returns 0 when a name is absent.
        		int id = mContext.getResources().getIdentifier("custom_toast", "layout", mContext.getPackageName());
        		View _Layout = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(id, null);
        		int _ToastTextID = mContext.getResources().getIdentifier("toast_text", "id", mContext.getPackageName());
        		TextView text = (TextView) _Layout.findViewById(_ToastTextID);
        		text.setText(message);
                // The inflated view replaces the toast's default view, so the text set above on
                // toast_text is what is displayed.
                toast.setView(_Layout); 
                toast.setGravity(Gravity.CENTER , 0, 0); 
                toast.show();
            }
         });
	
	}

	/**
	 * Method called on receiving a deleted message
	 * */
	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
	}

	/**
	 * Method called on Error
	 * */
	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
		
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// log message
		Log.i(TAG, "Received recoverable error: " + errorId);
		// The base class decides whether a retry happens.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Create a notification to inform the user that server has sent a message.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private static void generateNotification(Context context, String message) {
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = PushManager._GetString(context, "app_name");
		
		// 앱의 패키지 명 
		String appId = context.getPackageName();		
		
		// Opens the app's launcher activity; the text rides in the "Message" extra, the same key
		// MyAlert reads.
		Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(appId);
        
		notificationIntent.putExtra("Message", message);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap always delivers the newest message.
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		
		Notification.Builder nBuilder = new Notification.Builder(context)
									.setContentIntent(intent)
									.setSmallIcon(PushManager._GetDrawable(context, "notification_icon"))
									.setTicker(title+"\n"+message)
									.setContentTitle(title)
									.setContentText(message)
									.setWhen(when)
									.setAutoCancel(true);
  
									       
		// BigTextStyle exists from API 16 and shows the whole message when the notification is
		// expanded; older devices get only the one-line content text.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	        Notification.BigTextStyle style = new Notification.BigTextStyle();
	        style.setBigContentTitle(title);
	        style.bigText(message);
	        nBuilder.setStyle(style);
		}
		
		notificationManager.notify(0, nBuilder.build());
	}
	
}
