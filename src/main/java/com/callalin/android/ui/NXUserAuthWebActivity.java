/*
 * Shows the account web screen. It inflates the nxjoin layout, fills the title from a localized
 * string for the platform's default locale, binds the inherited webview field and starts auth
 * loading. The title is re-applied on create, resume and configuration change, and Close ends the
 * screen.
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

public class NXUserAuthWebActivity extends NXNXComWebActivity {
	public static final int REQ_NXAUTH_CODE = 38934;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nxjoin);
		// Must run after setContentView, because the title view is looked up in the inflated
		// layout.
		textViewSetting();
		webview = (WebView) findViewById(R.id.webview);
		initNXAuth();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the platform locale each time the screen returns to the front.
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

	public void Close(View view) {
		finish();
	}
	
	public void textViewSetting(){ 
		TextView tv  = (TextView)findViewById(R.id.nxjoin_web_title);
		NXLocale.LOCALE l =NXToyPlatformInfo.getDefaultPlatformInfo().getLocale();

		// The text is picked by the platform locale code rather than the device resource locale.
		tv.setText(NXLocalizedString.getText(this.getApplicationContext(), l.getLocaleCode(), R.string.nxjoin_title));
	}

}
