package kr.co.callalin.mdev.android.util;

import android.content.Context;

public class NXGraphicUtil {

    /** Density-independent pixels to screen pixels, rounded. */
    public static int dipToPix(Context context, double dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
