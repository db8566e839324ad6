package kr.co.callalin.mdev.android.activity;

import android.app.Activity;
import android.os.Bundle;

import kr.co.callalin.npaccount.NXToyLocaleManager;

/**
 * Base of every SDK screen: a plain Activity that also hands the application context to the
 * SDK's string lookup, so a screen started straight from an Intent can read its strings.
 */
public class NPActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NXToyLocaleManager.getInstance(getApplicationContext());
    }
}
