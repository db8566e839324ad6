/*
 * Routes GCM broadcasts, including PushManager's scheduled local pushes, to GCMIntentService,
 * named here by class.
 */
package com.tornetor.androidpush;

import android.content.Context;

public class GCMBroadcastReceiver extends com.google.android.gcm.GCMBroadcastReceiver
{
	
	@Override
    protected String getGCMIntentServiceClassName(Context context)
    {
		return "com.tornetor.androidpush.GCMIntentService";
	}
}
