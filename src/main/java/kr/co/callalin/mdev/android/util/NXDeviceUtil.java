/*
 * Screen width and height in pixels, read from the default display; a new DisplayMetrics is filled
 * on every call, so each value reflects the current rotation.
 */
package kr.co.callalin.mdev.android.util;

import android.util.DisplayMetrics;
import android.view.WindowManager;

public class NXDeviceUtil {

    public static int getScreenWidth(WindowManager windowManager) {
        return metrics(windowManager).widthPixels;
    }

    public static int getScreenHeight(WindowManager windowManager) {
        return metrics(windowManager).heightPixels;
    }

    private static DisplayMetrics metrics(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
