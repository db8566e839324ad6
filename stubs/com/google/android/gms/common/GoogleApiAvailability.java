// Stand-in for Google Play services' com.google.android.gms.common.GoogleApiAvailability (the Play
// services app is a host no machine here has). Whether Play services is available is a plain setting.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    /** The status isGooglePlayServicesAvailable answers: a ConnectionResult code. */
    public int playServicesStatus = ConnectionResult.SUCCESS;

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return playServicesStatus;
    }

    /** Any failure is one the user may fix by installing or updating Play services. */
    public boolean isUserResolvableError(int errorCode) {
        return errorCode != ConnectionResult.SUCCESS;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services is not available (" + errorCode + ")")
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
