package kr.co.callalin.mdev.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Activity helpers.
 */
public class NXActivityUtil {

    /** Whether an installed activity can take the intent. */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
