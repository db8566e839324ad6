// Stand-in for the GCM client library's com.google.android.gcm.GCMBroadcastReceiver (not served by any registry).
// Hands each GCM broadcast on to the intent service that getGCMIntentServiceClassName names.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        context.startService(new Intent(intent).setClassName(context, getGCMIntentServiceClassName(context)));
    }

    /** By default the app package's GCMIntentService. */
    protected String getGCMIntentServiceClassName(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }
}
