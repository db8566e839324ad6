/*
 * Shows a transparent, untitled activity with an alert dialog. The dialog's title is the app name
 * and its body is the "Message" extra from the launching intent. The positive button clears every
 * notification this app has posted, brings the app's launcher activity to the front and finishes
 * this activity. The negative button only finishes it.
 */
package com.lanlevel.loh.usios;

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

import com.tornetor.androidpush.PushManager;

public class MyAlert extends Activity{
 
	LinearLayout ly;
	Context context;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ly=new LinearLayout(this);
		ly.setBackgroundColor(Color.TRANSPARENT);
				
	    // It is called before setContentView, since window features cannot be requested once
	    // content has been set.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        context = this;        
        // It is null when the launching intent has no "Message" extra, and the dialog body is then
        // empty.
        String Message = getIntent().getStringExtra("Message");
        String title = PushManager._GetString(context, "app_name");
        String gamestart = PushManager._GetString(context, "game_start");
        String gameCancle = PushManager._GetString(context, "cancel");
        String appId = context.getPackageName();
                                
        setContentView(ly);  
		
		// This logs the static NOTICE_MESSAGE, not the extra that is displayed.
		Log.i("Log3", "Activity : " + PushManager.NOTICE_MESSAGE );
		
    	new AlertDialog.Builder(MyAlert.this) 
    	.setTitle(title)              
    	.setMessage(Message)
        .setIcon(R.drawable.app_icon)
        .setPositiveButton(gamestart, new DialogInterface.OnClickListener() { // 경고창의 긍정적인 버튼을 생성해 줍니다.
            public void onClick(DialogInterface dialog, int which) {
        		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // It removes every notification from this app, including the id-0 push
                // notification.
                notificationManager.cancelAll();   	
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(appId);
                // CLEAR_TOP with SINGLE_TOP reuses a running launcher activity and drops whatever
                // sits above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                MyAlert.this.finish();
            }
        })

        .setNegativeButton(gameCancle, new DialogInterface.OnClickListener() { // 경고창의 부정적인 버튼을 생성해 줍니다.
        	// 클릭시, 경고창을 닫는다
            public void onClick(DialogInterface dialog, int which) {
                MyAlert.this.finish();                           		                
            }
        })

        .show();        
    } 
    
    
}
