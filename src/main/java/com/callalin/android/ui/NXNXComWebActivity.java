package com.callalin.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.mdev.android.view.NXProgressDialog;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.toy.api.request.NXToyEncryptForJoinNXKWithGPlus;
import kr.co.callalin.toy.api.request.NXToyGetSvcInfoRequest;
import kr.co.callalin.toy.api.request.NXToyRequestListener;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyNXKEncryptResult;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.api.result.NXToyServiceInfoResult;
import kr.co.callalin.toy.app.NXToyRequestFactory;
import kr.co.callalin.toy.session.NXToySession;

public abstract class NXNXComWebActivity extends NPActivity {
	/**
	 * Used both as an intent extra key and as the name of the query parameter that carries
	 * encrypted data in page URLs.
	 */
	public static final String EXTRA_APPCRYPT = "appcrypt";
	public static final String EXTRA_TOY_SESSION = "toySession";

	public static String EMAIL = "email";
	public static String NICKNAME = "nickname";
	public static String BIRTHDAY = "birtyday";
	public WebView webview;
	public NXProgressDialog progressDialog;

	/**
	 * Set by the service-info callback in initNXJoin and read when the join URL is built; a value
	 * of 2 makes the page ask for verification.
	 */
	private int serviceATLLevel = 0;
	/**
	 * Parsed from the launching intent in onCreate and used by the requests that initNXJoin
	 * creates.
	 */
	private NXToySession session  = null;

	@Override
	public void onBackPressed() {
		// Workaround to intercept onBackPressed api and to know when back button pressed for web view.
		webview.loadUrl("javascript:MFW.Back();");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent reqData = getIntent();
		progressDialog = new NXProgressDialog(this);

		if(reqData.hasExtra(EXTRA_TOY_SESSION)) {
			String tmpSessionString = reqData.getStringExtra(EXTRA_TOY_SESSION);

			this.session = NXJsonUtil.fromObject(tmpSessionString, NXToySession.class);
		}
		else {
			this.session = new NXToySession();
		}
	}

	/**
	 * Every init method calls this first; JavaScript must be on because onActivityResult calls
	 * back into the page with evaluateJavascript.
	 */
	private void initWebView() {

        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new NXJoinWebViewClient(this));
        webview.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webview.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
	}

	/**
	 * Chains two requests: service info first, then encryption of the email and nickname taken
	 * from the intent. The dialog shown here is dismissed by the WebViewClient once the page
	 * finishes loading, or directly when encryption fails.
	 */
	public void initNXJoin() {

		initWebView();

        progressDialog.show();

        Intent args = getIntent();
		final String email = args.getStringExtra(EMAIL);
		final String nickname = args.getStringExtra(NICKNAME);

		final NXToyEncryptForJoinNXKWithGPlus encryptRequest = (NXToyEncryptForJoinNXKWithGPlus) NXToyRequestFactory.createRequest(NXToyRequestType.EncryptForJoinNXKWithGPlus, session);
		final NXToyGetSvcInfoRequest getSvcInfoRequest = (NXToyGetSvcInfoRequest) NXToyRequestFactory.createRequest(NXToyRequestType.GetSvcInfo, session);

		assert encryptRequest != null;

		encryptRequest.setListener(new NXToyRequestListener() {
			@Override
			public void onComplete(final NXToyResult result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						NXToyNXKEncryptResult encryptResult = (NXToyNXKEncryptResult) result;
						// Example: level 2 and encrypt value E give needverify=1&appcrypt=E; any
						// other level gives needverify=0.
						if (encryptResult.errorCode == 0) {
							String url = "https://member.portal.example/mobile/join/mobilejoin.aspx?accesscode=218&pagetype=2&needverify=" + (serviceATLLevel == 2 ? "1" : "0") + "&" + EXTRA_APPCRYPT + "=" + encryptResult.result.encrypt;
							webview.loadUrl(url);
						}
						else {
							// On failure the screen closes and shows the server's error text; the
							// toast uses the application context, which outlives the finishing
							// activity.
							progressDialog.dismiss();
							finish();
							Toast.makeText(getApplicationContext(), encryptResult.errorText, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});

		assert getSvcInfoRequest != null;

		// The encryption request runs only after the service ATL level is known.
		getSvcInfoRequest.setListener(new NXToyRequestListener() {
			@Override
			public void onComplete(final NXToyResult result) {
				final NXToyServiceInfoResult.ResultSet resultSet;

				resultSet = ((NXToyServiceInfoResult) result).result;

				if ( result.errorCode == 0)
				{
					serviceATLLevel = resultSet.nxkATL;
				} else {
					// A failed lookup falls back to level 1, which yields needverify=0.
					serviceATLLevel = 1;
				}

				encryptRequest.set(email, nickname);
				encryptRequest.exec();
			}
		});
		getSvcInfoRequest.execAsync();
	}

	/**
	 * Used by the popup screen: posts the postdata extra to the url extra, both of which
	 * shouldOverrideUrlLoading put into the intent.
	 */
	public void initNXJoinAuth() {

		initWebView();

		Intent intent = getIntent();
		String url =intent.getStringExtra("url");
		String postdata =intent.getStringExtra("postdata");
		webview.postUrl(url, postdata.getBytes());
	}

	/**
	 * Loads the verification page with the encrypted value from the appcrypt extra.
	 */
	public void initNXAuth() {

		initWebView();

		Intent intent = getIntent();
		String encrypt =intent.getStringExtra(EXTRA_APPCRYPT);
		
		String url = "https://member.portal.example/mobile/verify/realname.aspx?pagetype=2&"+EXTRA_APPCRYPT+"="+encrypt;
		webview.loadUrl(url);
	}

	public void initSearchID() {

		initWebView();

		String url = "https://member.portal.example/mobile/find/findid.aspx?pagetype=2";
		webview.loadUrl(url);
	}

	public void initSearchPW() {

		initWebView();

		String url = "https://member.portal.example/mobile/find/findpwd.aspx?pagetype=2";
		webview.loadUrl(url);
	}

	/**
	 * Text for the loading indicator, supplied by each subclass.
	 */
	public abstract String loadingMessage();
	
/**
 * Inner class, so the bare setResult and finish calls below act on the enclosing activity, which
 * is the same instance that initWebView passes in as activity.
 */
public class NXJoinWebViewClient extends WebViewClient {
	
	/**
	 * Prefixes of the custom links the pages navigate to; shouldOverrideUrlLoading matches each
	 * one with startsWith.
	 */
	private String authpopupPrefix = "nxp://authpopup/?openurl=";
	private String webviewClosePrefix = "nxp://webviewclose";

	private String authSuccessPrefix = "nxp://authsuccess/?callbackfunc=";

	private String userverifySuccessPrefix = "nxp://realnamesuccess";

	private NXNXComWebActivity activity;
	
	public NXJoinWebViewClient(NXNXComWebActivity activity) {
		
		super();
		
		this.activity = activity;
	}

	/**
	 * Dismisses the dialog on a load error so it does not stay over the failed page.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		if(activity.progressDialog.isShowing())
		{
			activity.progressDialog.dismiss();
		}
		
		Log.e("ERROR", errorCode+" "+description+" "+failingUrl);
		
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Shown at every page start, redirects included, and hidden again in onPageFinished or
		// onReceivedError.
		if(!activity.progressDialog.isShowing())
		{
			activity.progressDialog.show();
		}
		
		Log.e("SSS", url);
		
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		
		if(activity.progressDialog.isShowing())
		{
			activity.progressDialog.dismiss();
		}
		
		Log.e("EEE", url);
		super.onPageFinished(view, url);
	}

	/**
	 * Returns true, so the WebView does not load the link, for the popup and close links; every
	 * other link gets the WebViewClient default.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		boolean result = true;

		Log.e("TTT", url);

		if(url.startsWith(authpopupPrefix)) {

			// Example: an openUrl of P?protocol=webkit&a=1 gives pageUrl P and postData &a=1; the
			// popup then posts &a=1 to P?protocol=webkit.
			String openUrl = url.replace(authpopupPrefix, "");

			int idx = openUrl.indexOf("?");

			String pageUrl = openUrl.substring(0, idx);

			String postData = openUrl.substring(idx+1).replace("protocol=webkit","");

			Log.e("TTT2", pageUrl);

			Log.e("TTT3", postData);

			Intent intent = new Intent(activity, NXJoinUserAuthWebActivity.class);
			intent.putExtra("url", pageUrl+"?protocol=webkit");
			intent.putExtra("postdata", postData);

			// A RESULT_OK result comes back to onActivityResult below, which does not check this
			// request code.
			activity.startActivityForResult(intent, 1111);
		
		} else if (url.startsWith(webviewClosePrefix)) {

			setResult(RESULT_CANCELED);
			activity.finish();

		} else if (url.startsWith(authSuccessPrefix)) {

			Intent intent = new Intent();

			// Everything after the first '?', such as callbackfunc=done&x=1, is returned for the
			// opener's onActivityResult to turn into a call.
			intent.putExtra("retData",url.substring(url.indexOf('?')+1));

			setResult(RESULT_OK, intent);
			finish();

			result = super.shouldOverrideUrlLoading(view, url);
		} else if (url.startsWith(userverifySuccessPrefix)) {

			result = super.shouldOverrideUrlLoading(view, url);

		} else {
			result = super.shouldOverrideUrlLoading(view, url);
		}

		return result;
	}
	
}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.e("onActivityResult", "result");

		// Example: retData callbackfunc=done&x=a%20b&y=1 gives the list [done, a%20b, 1] and runs
		// done("a b","1"); with only the name it runs done();.
		if(resultCode == RESULT_OK ) {

			String retData = data.getStringExtra("retData");

			Log.e("PAPA", retData);

			// First value is the callback function name, the rest are its arguments. The function
			// is called only by a plain name, and each argument goes in as a decoded,
			// quoted string, so no value runs as script.
			ArrayList<String> retArr = parseQueryString(retData);

			if(!retArr.get(0).matches("[A-Za-z_$][\\w$.]*")) {
				return;
			}

			String js = "";

			js += retArr.get(0);
			js += "(";

			for(int i = 1 ; i < retArr.size(); i++) {
				js += JSONObject.quote(Uri.decode(retArr.get(i)));

				if(i + 1 < retArr.size()) {
					js += ",";
				}
			}
			js += ");";

			webview.evaluateJavascript(js, null);

		}
	}

	/**
	 * Keeps only the values of key=value pairs, in order; keys are dropped and parts without '='
	 * are skipped. Each part is split at its first '=' only, so a value may itself contain '='.
	 * Input with no '=' gives an empty list.
	 */
	public static ArrayList<String> parseQueryString(String query) {
		ArrayList<String> retArr = new ArrayList<String>();

		String [] sets = query.split("&");

		for(int i=0; i<sets.length; i++) {
			String [] kvPair = sets[i].split("=", 2);
			
			if(kvPair.length == 2) {
				retArr.add(kvPair[1]);
			}
		}

		return retArr;
	}
}
