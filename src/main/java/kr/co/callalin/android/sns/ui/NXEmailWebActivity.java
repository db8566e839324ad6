/*
 * Loads the page named by the "url" extra into a WebView and keeps a progress dialog, a back
 * button and a close button in step with page loading. onCreate reads the URL, binds the views,
 * sets up the WebView with its client, then starts the first load. The inner client hides the
 * buttons and shows the dialog when a page starts, restores them when it finishes, and on an error
 * hides the WebView and shows either a network toast or an alert that closes the screen. Back
 * first walks the WebView history and leaves the activity only when there is none.
 */
package kr.co.callalin.android.sns.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.callalin.npaccount.R;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.android.sns.util.NXLocalizedStringWrapper;
import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.mdev.android.view.NXProgressDialog;
import kr.co.callalin.mdev.locale.NXLocale;
import kr.co.callalin.mdev.util.NXStringUtil;
import kr.co.callalin.toy.api.request.tools.platforminfo.NXToyPlatformInfo;

/**
 * Shows a page from the "url" extra, adding a locale header to the first load and to each link the
 * client loads.
 */
public class NXEmailWebActivity extends NPActivity {

	/**
	 * Key of the extra holding the page to open; NPEmailSignUpActivity sets it when opening the
	 * terms page.
	 */
	public static final String EXTRA_URL = "url";
	
	protected String url;
	protected WebViewClient webviewClient;
	protected WebView webView;
	protected Button btnBack;
	protected Button btnClose;
	protected NXLocalizedStringWrapper stringWrapper;
	protected NXProgressDialog progressDialog;
	
	/**
	 * Set by a load error and cleared when the next page starts, so onPageFinished keeps only the
	 * failed page hidden.
	 */
	private boolean webViewErrorFlag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		progressDialog = new NXProgressDialog(this);
		stringWrapper = new NXLocalizedStringWrapper(getApplication());
		
		// The URL must be read before loadData, and initWebView must run before it so the first
		// load already goes through the client.
		url = getURL();
		initContentView();
		initWebView();
		loadData();
	}
	
	protected String getURL()
	{
		return getIntent().getStringExtra(EXTRA_URL);
	}
	
	protected void initContentView() {
		setContentView(R.layout.commonweb);
		
		btnBack = (Button)findViewById(R.id.btnBack);
		webView = (WebView) findViewById(R.id.npcommon_webview);
		btnClose = (Button)findViewById(R.id.btnClose);
	}
	
	protected void initWebView() {
		// JavaScript, and windows opened by it, are turned on for every page this WebView loads.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(getWebViewClient());
		
		// Mobile Optimize Web code
		WebSettings settings = webView.getSettings();
		// Wide viewport together with overview mode fits the page width to the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	}
	
	private void loadData()
	{
		// The dialog is shown before loading; onPageFinished dismisses it.
		progressDialog.show();
		webView.loadUrl(url,getToyExtraHeader());
	}
	
	private Map<String, String> getToyExtraHeader(){
		Map<String, String> extraHeaders = new HashMap<String, String>();
		NXLocale.LOCALE locale =NXToyPlatformInfo.getDefaultPlatformInfo().getLocale();
		// The locale code's underscore is replaced by a hyphen, so a code such as ja_JP is sent as
		// ja-JP.
		extraHeaders.put("x-toy-locale", locale.getLocaleCode().replace("_","-"));
		return extraHeaders;
	}

	public WebViewClient getWebViewClient() {
		// Each call builds a new client and also stores it in webviewClient.
		webviewClient = new NXToyBaseWebViewClient();
		return webviewClient;
	}
	
	public void onCloseBtnClick(View v)
	{
		finish();
	}
	
	public void onBackBtnClick(View v)
	{
		// The back button only steps through history and never finishes the activity.
		if (webView.canGoBack())
		{
			webView.goBack();
		}
	}

	@Override
	public void onBackPressed() {
		// While the dialog is showing, back does nothing.
		if (progressDialog == null || !progressDialog.isShowing()) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Results from any activity started here are ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	public class NXToyBaseWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			webViewErrorFlag = false;
			// Both buttons stay hidden while the page loads.
			btnClose.setVisibility(View.GONE);

			if (btnBack != null) {
				btnBack.setVisibility(View.GONE);
			}
			
			// Skips showing the dialog on an activity that is already finishing.
			if ( !isFinishing() ) {
				progressDialog.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The close and back buttons come back only when the dialog was still showing, so they
			// are restored once per load.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				btnClose.setVisibility(View.VISIBLE);
				checkCanGoBack(view, url);
			}
			
			if(!webViewErrorFlag)
			{
				view.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The page is loaded here so the locale header goes with it; returning true keeps the
			// WebView from loading the URL again without it.
			webView.loadUrl(url,getToyExtraHeader());
			return true;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// The base call runs first, then the page is hidden and the error flag is set, so
			// onPageFinished leaves it hidden.
			super.onReceivedError(view, errorCode, description, failingUrl);

			Log.e("WebViewERROR", "errorCode " + errorCode + " description " + description + " url " + failingUrl);

			webViewErrorFlag = true;
			view.setVisibility(View.GONE);
			String chromeErrorText = getWebViewClientErrorText(errorCode);
			// A network-type error shows a short toast, while any other code opens an alert whose
			// only button finishes the activity.
			if(NXStringUtil.isNotNull(chromeErrorText)) {
				Toast.makeText(getApplicationContext(), chromeErrorText, Toast.LENGTH_SHORT).show();
			} else {
		        new AlertDialog.Builder(NXEmailWebActivity.this)
		.			setTitle(description)
		            .setPositiveButton(stringWrapper.getString(R.string.confirm), new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                	finish();
		                }
		            })
		            .create()
		            .show();
			}
		}
		
		public void checkCanGoBack(WebView view, String url)
		{
			// The back button appears only when there is history to go back to.
			if (view.canGoBack() && btnBack != null)
			{
				btnBack.setVisibility(View.VISIBLE);
			}
		}
	}

	public String getWebViewClientErrorText(int errorCode) {
		String errorText = "";

		// The three network cases share one assignment by falling through; any other code returns
		// the initial value.
		switch (errorCode) {
		case WebViewClient.ERROR_CONNECT:

		case WebViewClient.ERROR_HOST_LOOKUP:

		case WebViewClient.ERROR_UNKNOWN:
			errorText = stringWrapper.getString(R.string.npres_check_network);

		default:
			break;
		}

		return errorText;
	}
}
