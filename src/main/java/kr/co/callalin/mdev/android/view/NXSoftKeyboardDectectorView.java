package kr.co.callalin.mdev.android.view;

import android.app.Activity;
import android.view.View;

/**
 * An empty view laid over a screen (addContentView, full size) that tells when the soft keyboard
 * shows or hides, from the screen's height shrinking or growing at the same width.
 */
public class NXSoftKeyboardDectectorView extends View {

    public interface OnShownKeyboardListener {
        void onShowSoftKeyboard();
    }

    public interface OnHiddenKeyboardListener {
        void onHiddenSoftKeyboard();
    }

    private OnShownKeyboardListener onShownKeyboard;
    private OnHiddenKeyboardListener onHiddenKeyboard;

    public NXSoftKeyboardDectectorView(Activity activity) {
        super(activity);
    }

    public void setOnShownKeyboard(OnShownKeyboardListener listener) {
        onShownKeyboard = listener;
    }

    public void setOnHiddenKeyboard(OnHiddenKeyboardListener listener) {
        onHiddenKeyboard = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || w != oldw) {
            return;
        }
        if (h < oldh && onShownKeyboard != null) {
            onShownKeyboard.onShowSoftKeyboard();
        } else if (h > oldh && onHiddenKeyboard != null) {
            onHiddenKeyboard.onHiddenSoftKeyboard();
        }
    }
}
