// Stand-in for the GCM client library's com.google.android.gcm.GCMRegistrar (not served by any registry).
// The push service itself is a host that can't be had here: register() plays its part and answers at once
// with the REGISTRATION broadcast carrying a new registration id, as the service does.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public final class GCMRegistrar {
    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String PERMISSION_SEND = "com.google.android.c2dm.permission.SEND";

    private GCMRegistrar() {
    }

    /** The stand-in push host runs in every device here. */
    public static void checkDevice(Context context) {
    }

    /** Throws IllegalStateException unless the app declares its C2D_MESSAGE permission and a receiver guarded by SEND. */
    public static void checkManifest(Context context) {
        PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();
        try {
            pm.getPermissionInfo(pkg + ".permission.C2D_MESSAGE", 0);
            ActivityInfo[] receivers = pm.getPackageInfo(pkg, PackageManager.GET_RECEIVERS).receivers;
            for (int i = 0; receivers != null && i < receivers.length; i++) {
                if (PERMISSION_SEND.equals(receivers[i].permission)) return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("the manifest lacks " + e.getMessage());
        }
        throw new IllegalStateException("the manifest has no receiver guarded by " + PERMISSION_SEND);
    }

    /** The stored registration id, or "" when the device is not registered. */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString("registrationId", "");
    }

    public static void register(Context context, String... senderIds) {
        String pkg = context.getPackageName();
        Intent answer = new Intent(ACTION_REGISTRATION).addCategory(pkg).setPackage(pkg)
                .putExtra("registrationId", String.join(",", senderIds) + ":" + UUID.randomUUID());
        context.sendBroadcast(answer);
    }

    static void setRegistrationId(Context context, String regId) {
        prefs(context).edit().putString("registrationId", regId).apply();
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("gcm-stand-in", Context.MODE_PRIVATE);
    }
}
