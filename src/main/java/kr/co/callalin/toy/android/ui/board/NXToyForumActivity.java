/*
 * Shows the forum pages, optionally opening a single forum chosen by the int extra stored under
 * KEY_FORUM_ID. getURL passes through the page server's /auth with the client id and the session's
 * npsn and token, then redirects to /forum or /forum/<id>. initContentView stores the matching
 * root URL in forumURLPrefix. checkCanGoBack compares against that URL to clear the history and
 * hide the back button.
 */
package kr.co.callalin.toy.android.ui.board;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.co.callalin.toy.api.request.NXToyRequestType;

public class NXToyForumActivity extends NXToyWebActivity {
	/**
	 * Root page URL used for back-button handling; it stays empty until initContentView runs.
	 */
	private String forumURLPrefix = "";
	public static final String KEY_FORUM_ID ="forumId";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getViewType() {
		return 1;
	}
	
	@Override
	public String getURL() {
		// -1 marks a missing id. For example, an id of 7 gives redirect_uri=/forum/7, and no extra
		// gives redirect_uri=/forum.
		int forumId = getIntent().getIntExtra(KEY_FORUM_ID,-1);
		
		StringBuilder url = new StringBuilder();
		url.append(NXToyRequestType.getPageServerURL());
		url.append("/auth?");
		url.append("client_id=" + commonPrefCtl.getServiceClientId()); 
		url.append("&npsn=" + sessionManager.getSession().getNpsn());
		url.append("&np_token=" + sessionManager.getSession().getNptoken());
		url.append("&redirect_uri=/forum");
		
		if( forumId != -1){
			url.append("/");
			url.append(forumId);
		}
		return url.toString();
	}	
	
	@Override
	protected void initContentView() {
		super.initContentView();
		// 포럼 ID 있는지 check
		int forumId = getIntent().getIntExtra(KEY_FORUM_ID,-1);
		if( forumId != -1){
			// Must build the same path as getURL's redirect, or the root page is never recognized
			// and its history is never cleared.
			forumURLPrefix  = NXToyRequestType.getPageServerURL()+"/forum/"+forumId;
		}
		else {
			forumURLPrefix =NXToyRequestType.getPageServerURL()+"/forum";
		}
	}
	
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
				// This is an exact string match, so the root URL with a trailing slash or a query
				// string is handled as an inner page.
				if (url.equals(forumURLPrefix)) {
					view.clearHistory();
					if (null != btnBack)
						btnBack.setVisibility(View.GONE);
				} else {
					// This branch only shows the button and never hides it.
					if (view.canGoBack()) {
						if (null != btnBack)
							btnBack.setVisibility(View.VISIBLE);
					}
				}
			}
		};
	}
}
