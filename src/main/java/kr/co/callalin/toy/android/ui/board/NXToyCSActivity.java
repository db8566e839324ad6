/*
 * Shows the customer-center page. getURL sends the WebView through the page server's /auth with
 * the service client id and the session's npsn and token, then redirects to /cc. After each page
 * load, the client injects a script object named npaInfo whose functions return JSON strings from
 * getMetaInfo, getLanguage and getEmailAddress. checkCanGoBack treats the /cc page as the root:
 * reaching it clears the history and hides the back button.
 */
package kr.co.callalin.toy.android.ui.board;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.co.callalin.toy.api.request.NXToyRequestType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 고객센터 화면 관련 클래스
 *
 */
public class NXToyCSActivity extends NXToyWebActivity
{
	/** Create Activity */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/** View 타입 리턴 */
	@Override
	protected int getViewType() {
		// Always reports view type 1, as the forum screen does and as the FAQ and notice screens
		// do for global accounts.
		return  1;
	}
	
	/** 고객센터 URL */
	@Override
	public String getURL() {
		// 인증 후 /cc 로 이동한다.
		return NXToyRequestType.getPageServerURL()+"/auth?client_id=" + commonPrefCtl.getServiceClientId() + "&npsn="
				+ sessionManager.getSession().getNpsn() + "&np_token=" + sessionManager.getSession().getNptoken()
				+ "&redirect_uri=/cc";
	}
	
	/** Content 초기화 */
	@Override
	protected void initContentView() {
		super.initContentView();
	}
	
	/** Web View Client */
	@Override
	public WebViewClient getWebViewClient() {
		return new NXToyBaseWebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				// Each getter returns its JSON as an object literal, so the page can call
				// npaInfo.getEmailAddr() and receive, for example, {"emailAddr":""} as an object
				// rather than a string.
				StringBuilder scriptStr = new StringBuilder();
				scriptStr.append("javascript:npaInfo = { ");
				scriptStr.append("getInfoData: function() { return ");
				scriptStr.append( getMetaInfo() );
				scriptStr.append("; },");

				scriptStr.append("getAcceptLanguage: function() { return ");
				scriptStr.append( getLanguage() );
				scriptStr.append("; },");
				
				scriptStr.append("getEmailAddr: function() {return ");
				scriptStr.append(getEmailAddress());
				scriptStr.append("; } ");
				scriptStr.append("}");
				
				// A javascript: URL runs inside the loaded page, so npaInfo is defined again after
				// every finished load.
				view.loadUrl(scriptStr.toString());
				
				// Android 4.x 에서는 toyClientJS 객체를 스크립트로 정의한다.
				if (android.os.Build.VERSION.RELEASE.startsWith("4.")) {
					StringBuilder scriptStr2 = new StringBuilder();
					scriptStr2.append("javascript:toyClientJS = { ");
					scriptStr2.append("popImage:");
					// popImage passes the popup id to window.Android.open and returns its result.
					scriptStr2.append(" function(popupId) { return window.Android.open(popupId); }");
					scriptStr2.append(" }");
					
					view.loadUrl(scriptStr2.toString());
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
			
			@Override
	    	public void checkCanGoBack(android.webkit.WebView view, String url) {
	    		// Only an exact string match counts as the root, so /cc with a trailing slash or a
	    		// query string is handled as an inner page.
	    		if (url.equals(NXToyRequestType.getPageServerURL()+"/cc")) {
	    			// Clearing here drops every earlier entry, so back navigation inside the
	    			// WebView cannot leave the root page.
	    			view.clearHistory();
	    			if(null != btnBack)
	    				btnBack.setVisibility(View.GONE);
	    		} else {
	    			// This branch only shows the button and never hides it, so an inner page with
	    			// no history keeps whatever visibility the button already had.
	    			if (view.canGoBack()) {
	    				if(null != btnBack)
	    					btnBack.setVisibility(View.VISIBLE);
	    			}
	    		}
	    	}
		};
	}
	
	/** 메타 정보 리턴 */
	private String getMetaInfo() {
		// A null or empty meta extra gives gameMetaInfo {}; otherwise the extra must be the text
		// of a JSON object.
		String meta = getIntent().getStringExtra("meta");
		JSONObject json = new JSONObject();
		
		try {
			json.put("language", npAccount.getLocale().getLocaleCode());
			json.put("country", npAccount.getCountry().getCountryCode());
			json.put("os", "Android "+ android.os.Build.VERSION.RELEASE);
			json.put("device", android.os.Build.MODEL);
			json.put("sdk", "1.3.20");
			
			if( null != meta && !meta.equals("")) {
				// Malformed meta throws JSONException, which is caught below, so the result lacks
				// gameMetaInfo but keeps the keys put before it.
				JSONObject jdata = new JSONObject(meta);
				json.put("gameMetaInfo",jdata);
			}
			else {
				json.put("gameMetaInfo", new JSONObject());
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json.toString();
	}
	
	/** 대상자 기본 이메일 정보 리턴 */
	private String getEmailAddress() {
		JSONObject json = new JSONObject();
		
		try {
			// Email logins send the session's account id as emailAddr; every other login type
			// sends an empty string.
			if( npAccount.getLoginType() == NXToyRequestType.LoginTypeEmail) {
				json.put("emailAddr",sessionManager.getSession().getAccountId());
			}
			else {
				json.put("emailAddr","");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json.toString();
	}
	
	/** 대상자 국가정보에 대한 언어 리턴 */
	private String getLanguage() {
		JSONObject json = new JSONObject();
		
		try {
			json.put("language", npAccount.getLocale().getLocaleCode());
			json.put("country", npAccount.getCountry().getCountryCode());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
