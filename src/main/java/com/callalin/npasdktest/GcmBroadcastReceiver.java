package com.callalin.npasdktest;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Hands each GCM message to GcmIntentService, holding a wake lock until the service is done with it.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		startWakefulService(context, new Intent(intent).setClass(context, GcmIntentService.class));
	}
}
