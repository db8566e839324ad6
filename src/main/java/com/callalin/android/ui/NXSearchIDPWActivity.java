/*
 * Opens the find-ID or the find-password web page, chosen by the SearchType extra, in the shared
 * web screen. A value other than ID or PW leaves the WebView unloaded. The title is localized from
 * the platform locale on create, on resume and on configuration change.
 */
package com.callalin.android.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.util.NXLocalizedString;
import kr.co.callalin.mdev.locale.NXLocale;
import kr.co.callalin.toy.api.request.tools.platforminfo.NXToyPlatformInfo;

public class NXSearchIDPWActivity extends NXNXComWebActivity {
	/**
	 * Intent extra key; its value must equal TYPE_ID or TYPE_PW exactly, since the comparison is
	 * case-sensitive.
	 */
	public static final String EXTRA_SEARCH_TYPE = "SearchType";
	public static final String TYPE_ID = "ID";
	public static final String TYPE_PW = "PW";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nxjoin);
		
		textViewSetting();
		
		webview = (WebView) findViewById(R.id.webview);
		
		Intent intent = getIntent();
		String searchType = intent.getStringExtra(EXTRA_SEARCH_TYPE);
		
		// Calling equals on the constant keeps a missing extra from throwing; it just matches
		// neither branch.
		if(TYPE_ID.equals(searchType))
		{
			initSearchID();
		}
		else if(TYPE_PW.equals(searchType))
		{
			initSearchPW();
		}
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

	public void textViewSetting(){
		TextView tv = (TextView) findViewById(R.id.nxjoin_web_title);
		NXLocale.LOCALE locale = NXToyPlatformInfo.getDefaultPlatformInfo().getLocale();
		tv.setText(NXLocalizedString.getText(getApplicationContext(), locale.getLocaleCode(), R.string.nxjoin_title));
    }
	
	/**
	 * Closes the screen without setting a result.
	 */
	public void Close(View v) {
		finish();
	}
}
