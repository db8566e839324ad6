/*
 * Shows the notice board with the same global/non-global split as the FAQ screen. Global accounts
 * get the commonweb layout and the page server's /notice page; other accounts get the notice
 * layout and a board-list URL for board 1. Leaving through the back key on the last window, or
 * through the close button, also calls npAccount.closeNotice().
 */
package kr.co.callalin.toy.android.ui.board;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.npaccount.R;

import kr.co.callalin.mdev.util.NXStringUtil;
import kr.co.callalin.toy.api.request.NXToyRequestType;

/**
 * 공지사항 WebView관련 Activity
 */
public class NXToyNoticeActivity extends NXToyWebActivity {
	/** Activity Create */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/** Contents 초기화 */
	@Override
	protected void initContentView() {
		// This override binds every view itself instead of calling super.initContentView().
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
			
			if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)) {
				currentWebView.setBackgroundColor(Color.argb(149, 29, 39, 54));
			} else {
				currentWebView.setBackgroundColor(Color.TRANSPARENT);
			}

			if (NXStringUtil.isNotNull(title))
				tvTitle.setText(title);
		}
	}
	
	/** 타입 리턴 */
	@Override
	protected int getViewType() {
		// Global accounts get view type 1 and all others get 0, matching the layout chosen in
		// initContentView.
		return npAccount.isGlobal() ? 1 : 0;
	}
	
	/** URL */
	@Override
	public String getURL() {
		StringBuilder url = new StringBuilder();
		if (npAccount.isGlobal()) {
			url.append(NXToyRequestType.getPageServerURL());
			url.append("/notice?");
			url.append("client_id=" + commonPrefCtl.getServiceClientId());
		} else {
			url.append("https://board.example/view/noticeList.nx?");
			url.append("language=ko");
			url.append("&svcID=" + npAccount.serviceID);
			url.append("&boardID=1");
		}
		return url.toString();
	}

	/** Back Key 처리  */
	@Override
	public void onBackPressed() {
		// While progressDialog is showing, back presses are ignored. Otherwise the steps run in
		// order: go back in the current WebView's history, then close the top window if more than
		// one is open. Only on the last window does it finish the screen and call closeNotice.
		if (progressDialog == null || !progressDialog.isShowing()) {
			if (currentWebView.canGoBack()) {
				currentWebView.goBack();
			} else {
				if (webViewList.size() > 1) {
					closeWindow();
				} else {
					super.onBackPressed();
					npAccount.closeNotice();
				}
			}
		}
	}

	/** Close 버튼 누를 경우 close 한다.  */
	@Override
	public void onCloseBtnClick(View v) {
		super.onCloseBtnClick(v);
		// The close button also calls closeNotice, so both ways of leaving notify the account.
		npAccount.closeNotice();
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
				// tvTitle is bound only in the non-global layout, so the isGlobal check keeps
				// global accounts away from it.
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
