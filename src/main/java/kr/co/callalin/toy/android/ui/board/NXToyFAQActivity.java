/*
 * Shows the frequently-asked-questions page and picks its layout and URL from
 * npAccount.isGlobal(). Global accounts get the commonweb layout with a back button and the page
 * server's /faq page, keyed by the service client id. Other accounts get the notice layout with a
 * title view and a board-list URL for board 2 that carries the service id. For non-global accounts
 * the title starts as the intent's "title" extra and is replaced by the page's own title after
 * each load.
 */
package kr.co.callalin.toy.android.ui.board;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.npaccount.R;

import kr.co.callalin.mdev.util.NXStringUtil;
import kr.co.callalin.toy.api.request.NXToyRequestType;

/**
 * 자주 묻는 질문 WebViewActivity
 */
public class NXToyFAQActivity extends NXToyWebActivity {
	/** Activity 생성 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/** Content 초기화 */
	@Override
	protected void initContentView() {
		// This override does not call super.initContentView(), so it sets viewType and binds every
		// view field itself.
		viewType = getViewType();

		if (npAccount.isGlobal()) {
			setContentView(R.layout.commonweb);

			currentWebView = (WebView) findViewById(R.id.npcommon_webview);
			webViewContainer = (LinearLayout) findViewById(R.id.webViewContainer);
			btnClose = (Button) findViewById(R.id.btnClose);
			btnBack = (Button) findViewById(R.id.btnBack);
			
		} else {
			setContentView(R.layout.notice);
			String title = getIntent().getStringExtra("title");

			currentWebView = (WebView) findViewById(R.id.npcommon_webview);
			webViewContainer = (LinearLayout) findViewById(R.id.webViewContainer);
			tvTitle = (TextView) findViewById(R.id.tvWebtitle);
			btnClose = (Button) findViewById(R.id.btnClose);
			
			// On API 14 and 15 the WebView gets a fixed color with alpha 149 instead of a fully
			// transparent background.
			if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)) {
				currentWebView.setBackgroundColor(Color.argb(149, 29, 39, 54));
			} else {
				currentWebView.setBackgroundColor(Color.TRANSPARENT);
			}

			// Without a title extra, the layout's default text stays until the first page finishes
			// loading.
			if (NXStringUtil.isNotNull(title))
				tvTitle.setText(title);
		}
	}
	
	/** View 타입 리턴 (글로벌 여부에 따라) */
	@Override
	protected int getViewType() {
		// Global accounts get view type 1 and all others get 0, matching the layout chosen in
		// initContentView.
		return npAccount.isGlobal() ? 1 : 0;
	}
	
	/** 자주 묻는 질문 URL */
	@Override
	public String getURL() {
		StringBuilder url = new StringBuilder();
		if (npAccount.isGlobal()) {
			url.append(NXToyRequestType.getPageServerURL());
			url.append("/faq?");
			url.append("client_id=" + commonPrefCtl.getServiceClientId());
		} else {
			url.append("https://board.example/view/noticeList.nx?");
			url.append("language=ko");
			url.append("&svcID=" + npAccount.serviceID);
			url.append("&boardID=2");
		}
		return url.toString();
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
				// tvTitle is bound only in the non-global branch of initContentView, so the
				// isGlobal check keeps global accounts away from it.
				if (view != null && !npAccount.isGlobal())
					tvTitle.setText(view.getTitle());
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		};
	}
}
