/*
 * onCreate runs in a fixed order: the layout, then the first WebView's settings, then the load of
 * getURL(). That load waits for a service client ID, fetched first if the preferences lack one.
 * Subclasses pick the layout through getViewType and may swap the page client through
 * getWebViewClient. One shared progress dialog is shown when a load starts and hidden when it ends
 * or fails, and back presses are ignored while it shows. Windows a page opens stack up in
 * webViewList, and the last entry is the one shown as currentWebView.
 */
package kr.co.callalin.toy.android.ui.board;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.npaccount.R;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.mdev.android.view.NXProgressDialog;
import kr.co.callalin.mdev.util.NXStringUtil;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyCommonPreferenceController;
import kr.co.callalin.npaccount.session.NXToySessionManager;
import kr.co.callalin.toy.api.request.NXToyRequest;
import kr.co.callalin.toy.api.request.NXToyRequestListener;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyClientIDResult;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.app.NXToyRequestFactory;

/**
 * Base of the board screens, and the SDK's plain web screen (NPAccount.showWeb: extras "title",
 * "url"). Shows the page of getURL() in the layout of getViewType(): 0 "notice", titled from the
 * "title" extra; 1 "commonweb", with a back button. The pages send the service's client ID, which
 * is asked of the toy server first if the app doesn't hold it yet. A window the page opens goes on
 * top, in webViewList, until it closes.
 */
public class NXToyWebActivity extends NPActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    protected NPAccount npAccount;
    protected NXToySessionManager sessionManager;
    protected NXToyCommonPreferenceController commonPrefCtl;
    protected NXProgressDialog progressDialog;
    /**
     * Set from getViewType(); only 1 selects the commonweb layout, and any other value falls back
     * to the notice layout.
     */
    protected int viewType;
    protected WebView currentWebView;
    protected LinearLayout webViewContainer;
    /**
     * Found only when viewType is not 1.
     */
    protected TextView tvTitle;
    /**
     * Found only in the commonweb layout; otherwise it stays null, which checkCanGoBack relies on.
     */
    protected Button btnBack;
    protected Button btnClose;
    /**
     * Stack of open WebViews with the first page at index 0; currentWebView is kept equal to its
     * last entry.
     */
    protected final List<WebView> webViewList = new ArrayList<WebView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        npAccount = NPAccount.getInstance(this);
        sessionManager = NXToySessionManager.getInstance(this);
        commonPrefCtl = NXToyCommonPreferenceController.getInstance(this);
        progressDialog = new NXProgressDialog(this);

        initContentView();
        // Must follow initContentView, which finds currentWebView in the layout.
        initWebView(currentWebView);
        // The first page becomes the bottom of the window stack, which closeWindow never removes.
        webViewList.add(currentWebView);
        // With no stored client ID the page waits for GetClientID, and loadData then runs from
        // that request's callback.
        if (NXStringUtil.isNull(commonPrefCtl.getServiceClientId())) {
            requestClientId();
        } else {
            loadData();
        }
    }

    /**
     * Subclasses override this: 1 gives the commonweb layout with a back button, anything else the
     * notice layout with a title.
     */
    protected int getViewType() {
        return 0;
    }

    public String getURL() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    protected void initContentView() {
        viewType = getViewType();
        setContentView(viewType == 1 ? R.layout.commonweb : R.layout.notice);
        currentWebView = (WebView) findViewById(R.id.npcommon_webview);
        webViewContainer = (LinearLayout) findViewById(R.id.webViewContainer);
        btnClose = (Button) findViewById(R.id.btnClose);
        if (viewType == 1) {
            btnBack = (Button) findViewById(R.id.btnBack);
        } else {
            tvTitle = (TextView) findViewById(R.id.tvWebtitle);
            String title = getIntent().getStringExtra(EXTRA_TITLE);
            // Without a title extra the layout's own text stays.
            if (NXStringUtil.isNotNull(title))
                tvTitle.setText(title);
        }
    }

    protected void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Together with multiple-window support, this lets window.open in a page reach
        // onCreateWindow below instead of replacing the current page.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(getWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The popup gets the same settings and chrome client, so it can open and close
                // windows of its own.
                WebView window = new WebView(NXToyWebActivity.this);
                initWebView(window);
                // The opener is only hidden, not destroyed, so its page state is still there when
                // the popup closes.
                currentWebView.setVisibility(View.GONE);
                webViewContainer.addView(window, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                webViewList.add(window);
                currentWebView = window;
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(window);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onCloseWindow(WebView window) {
                closeWindow();
            }
        });
    }

    /** Closes the window on top; the page under it shows again. The first page stays. */
    protected void closeWindow() {
        // With one view left nothing is closed, so the first page is never destroyed.
        if (webViewList.size() < 2) return;
        WebView window = webViewList.remove(webViewList.size() - 1);
        webViewContainer.removeView(window);
        // The view is detached from the container first and then destroyed, since it is not
        // reused.
        window.destroy();
        // For example, with [first, popup] the popup is removed and first, hidden since the popup
        // opened, becomes current and visible again.
        currentWebView = webViewList.get(webViewList.size() - 1);
        currentWebView.setVisibility(View.VISIBLE);
    }

    private void requestClientId() {
        // The dialog stays up until the page load it leads into finishes or fails.
        progressDialog.show();
        NXToyRequest request = NXToyRequestFactory.createRequest(NXToyRequestType.GetClientID, sessionManager.getSession());
        request.setListener(new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                // On failure no ID is stored, but the page still loads; the next time this screen
                // opens it asks again.
                if (result.errorCode == 0) {
                    commonPrefCtl.setServiceClientId(((NXToyClientIDResult) result).result.clientId);
                }
                // The listener runs on the request's own thread, so the load is posted to the UI
                // thread, and a screen already finishing skips it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) loadData();
                    }
                });
            }
        });
        request.execAsync();
    }

    private void loadData() {
        progressDialog.show();
        // getURL() reads the intent's url extra unless a subclass overrides it.
        currentWebView.loadUrl(getURL());
    }

    /**
     * Called for every window, popups included, so an override applies to all of them.
     */
    public WebViewClient getWebViewClient() {
        return new NXToyBaseWebViewClient();
    }

    public void onCloseBtnClick(View v) {
        finish();
    }

    public void onBackBtnClick(View v) {
        if (currentWebView.canGoBack()) {
            currentWebView.goBack();
        }
    }

    /** Back is ignored while a page loads; it steps back in the page, then closes a window, then the screen. */
    @Override
    public void onBackPressed() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (currentWebView.canGoBack()) {
                currentWebView.goBack();
            } else if (webViewList.size() > 1) {
                closeWindow();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog does not outlive the activity's window.
        progressDialog.dismiss();
        super.onDestroy();
    }

    public class NXToyBaseWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A page that starts while the screen is finishing would put a dialog over a closing
            // window, so it is skipped.
            if (!isFinishing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // One dialog serves every window, so any finished load, popups included, hides it.
            progressDialog.dismiss();
            checkCanGoBack(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets every link load inside the WebView that asked for it.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Hiding the dialog here also lets back presses work again after a failed load.
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), description, Toast.LENGTH_SHORT).show();
        }

        /** Shows the back button while the page has somewhere to go back to. */
        public void checkCanGoBack(WebView view, String url) {
            // The notice layout has no back button; btnBack is null there and nothing changes.
            if (btnBack != null) {
                btnBack.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
