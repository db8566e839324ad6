/*
 * Displays one term passed in through the intent, with the layout's back button hidden so only the
 * close button or the system back key leaves it.
 */
package kr.co.callalin.toy.android.ui.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.activity.NPActivity;

/**
 * Shows one term of service: extras "termTitle" and "termContent".
 */
public class NXToyTermViewActivity extends NPActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.termview);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("termTitle"));
        // Hidden because this screen has no earlier page to return to.
        findViewById(R.id.backBtn).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.termContent)).setText(getIntent().getStringExtra("termContent"));
    }

    public void onCloseBtnClick(View v) {
        finish();
    }
}
