/*
 * Presents a pushed message as an alert dialog over a transparent activity. The text comes from
 * the "Message" extra that GCMIntentService's notifications attach. The start button clears every
 * notification, resets GCMIntentService.msgCount and brings up the app's launch activity. Either
 * button finishes this activity.
 */
package com.tornetor.androidpush;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;

public class MyAlert extends Activity
{
	LinearLayout ly;
	Context context;

	@Override protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		ly = new LinearLayout(this);
		ly.setBackgroundColor(Color.TRANSPARENT);
		// Comes before setContentView below, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

		context = this;
		
		// Read from the launching intent, not from PushManager.NOTICE_MESSAGE, which the log below
		// prints and which a later push may have overwritten.
		String Message = getIntent().getStringExtra("Message");
		// Title, button labels and icon are looked up by resource name: app_name, game_start,
		// cancel and notification_icon.
		String title = PushManager._GetString(context, "app_name");
		String gamestart = PushManager._GetString(context, "game_start");
		String gameCancle = PushManager._GetString(context, "cancel");
		final String appId = context.getPackageName();//package name
		setContentView(ly);
		Log.i("Log3", "Activity : " + PushManager.NOTICE_MESSAGE);
		new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
		.setTitle(title)
		.setMessage(Message)
		.setIcon(PushManager._GetDrawable(context, "notification_icon"))
		.setPositiveButton(gamestart, new android.content.DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				/// 게임 시작
				NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancelAll();
				GCMIntentService.msgCount = 0;

				Intent intent = context.getPackageManager().getLaunchIntentForPackage(appId);
				// CLEAR_TOP with SINGLE_TOP brings back a running instance of the launch activity,
				// clearing activities above it, instead of stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// Finishing removes this host activity, which has no content besides the dialog.
				finish();

			}
		}).setNegativeButton(gameCancle, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				finish();
			}
		}).show();
	}
}
