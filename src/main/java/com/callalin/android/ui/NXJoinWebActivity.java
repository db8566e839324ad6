/*
 * Shows the sign-up web page for the Google account chosen in NXJoinSelectActivity: initNXJoin
 * reads the email and nickname extras, has the server encrypt them and loads the join page with
 * the result. Only the title text is localized here.
 */
package com.callalin.android.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.util.NXLocalizedString;
import kr.co.callalin.mdev.locale.NXLocale;
import kr.co.callalin.toy.api.request.tools.platforminfo.NXToyPlatformInfo;

public class NXJoinWebActivity extends NXNXComWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.nxjoin);

		textViewSetting();

		// Assigned before initNXJoin, which uses this field.
		webview = (WebView) findViewById(R.id.webview);
		initNXJoin();
	}

	@Override
	protected void onResume() {
		super.onResume();
		textViewSetting();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		textViewSetting();
	}

	@Override
	public String loadingMessage() {
		return getString(R.string.progress_loading);
	}

	/**
	 * Ends the screen without setting a result.
	 */
	public void Close(View v) {
		finish();
	}

	public void textViewSetting(){
		NXLocale.LOCALE locale = NXToyPlatformInfo.getDefaultPlatformInfo().getLocale();
		TextView tv = (TextView) findViewById(R.id.nxjoin_web_title);
		tv.setText(NXLocalizedString.getText(getApplicationContext(), locale.getLocaleCode(), R.string.nxjoin_title));
	}
}
