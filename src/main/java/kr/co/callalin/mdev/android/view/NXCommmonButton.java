/*
 * The two constructors cover creation from code and from layout inflation; the second passes the
 * XML attributes through, so layout styling applies.
 */
package kr.co.callalin.mdev.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The SDK screens' button, used from layouts.
 */
public class NXCommmonButton extends Button {

    public NXCommmonButton(Context context) {
        super(context);
    }

    public NXCommmonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
