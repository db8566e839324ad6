package kr.co.callalin.mdev.android.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The SDK's busy indicator, shown while a request runs; the user cannot cancel it.
 */
public class NXProgressDialog extends ProgressDialog {

    public NXProgressDialog(Context context) {
        super(context);
        setCancelable(false);
        setIndeterminate(true);
    }
}
