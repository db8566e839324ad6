/*
 * Most methods forward to an EditText method under an SDK name: the editor listener, IME options,
 * password masking and focus. setListener adds a new TextWatcher on each call and earlier ones
 * stay attached, so two calls make two listeners hear every change. Only onTextChanged is
 * forwarded; the before and after callbacks do nothing.
 */
package kr.co.callalin.mdev.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The SDK screens' input field, used from layouts: reports each text change to one listener.
 */
public class NXEditText extends EditText {

    public interface NPTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public NXEditText(Context context) {
        super(context);
    }

    public NXEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * listener must not be null, since each text change calls it.
     */
    public void setListener(final NPTextChangedListener listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        setOnEditorActionListener(listener);
    }

    public void setImeOption(int imeOptions) {
        setImeOptions(imeOptions);
    }

    /** Hides the typed characters, as for a password. */
    public void setTransformationMethod() {
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * NPEmailLoginActivity calls this in onCreate, so the password field starts with focus.
     */
    public void setFocus() {
        requestFocus();
    }
}
