package kr.co.callalin.toy.android.ui.banner;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.callalin.npaccount.R;

import java.util.List;

import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.mdev.android.view.NXProgressDialog;
import kr.co.callalin.mdev.util.NXDateUtil;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.banner.NXBannerManager;
import kr.co.callalin.toy.api.result.NXToyBannerListResult;
import kr.co.callalin.toy.api.result.model.NXToyBanner;

public class NXToyFullBannerActivity extends NPActivity {

    private NPAccount npAccount;
    private NXBannerManager bannerManager;
    private WebView wv;
    protected NXProgressDialog progressDialog;

    private List<NXToyBanner> bannerList;
    /**
     * Index into bannerList, moved forward by close and back; it can equal bannerList.size() just
     * before dismissal.
     */
    private int currentBannerIdx;

    private TextView tvGoText;
    private LinearLayout llToggleStatus;
    private LinearLayout llToggle;
    private LinearLayout llGo;
    private ImageView ivClose;

    /**
     * Used as a String.format pattern: %% becomes a literal percent for the 100% width, and %s
     * takes the encoded image URL. A tap runs c(), which navigates to the custom scheme so the
     * WebView client can detect it.
     */
    private String formattedHtml = "<html>" +
            "<head>" +
            "<meta name=\"viewport\" content=\"initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0\">" +
            "</head>" +
            "<body style='margin:0;padding:0; background-color:darkgray;'>" +
            "<script>function c(){document.location.href='npbanner://clickimg';}</script>" +
            "<style type='text/css'>img { width: 100%% ; height: auto; }</style>" +
            "<img onclick='c()' src=\"%s\"/>" +
            "</body>" +
            "</html>";

    @Override
    public void onBackPressed() {

        // Back is ignored while the loading dialog is up, so a banner cannot be skipped mid-load.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                return;
            }
        }

        this.currentBannerIdx++;

        // With 3 banners at index 2, back moves to 3, which is not below 3, so the activity is
        // dismissed instead of loading.
        if (this.currentBannerIdx < bannerList.size()) {
            this.loadBanner();
        } else {
            npAccount.dismissBannerActivity(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner);

        this.currentBannerIdx = 0;
        this.npAccount = NPAccount.getInstance(this);
        this.bannerManager = NXBannerManager.getInstance(this);

        wv = (WebView) findViewById(R.id.npbanner_webview);
        wv.setWebViewClient(new NPBannerWebViewClient());
        wv.setVerticalScrollbarOverlay(true);
        wv.setBackgroundColor(Color.DKGRAY);

        WebSettings webSettings = wv.getSettings();
        // JavaScript is needed so the image's onclick handler can run c().
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        progressDialog = new NXProgressDialog(this);

        String bannerListJson = getIntent().getStringExtra("NPGetBannerListResultSet");

        Gson gson = new Gson();

        // loadBanner reads index 0 straight away, so the list must hold at least one banner.
        NXToyBannerListResult.ResultSet resultSet = gson.fromJson(bannerListJson, NXToyBannerListResult.ResultSet.class);
        bannerList = resultSet.bannerList;

        ivClose = (ImageView) findViewById(R.id.npbanner_close_iv);
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                currentBannerIdx++;

                if (currentBannerIdx < bannerList.size()) {
                    loadBanner();
                } else {
                    npAccount.dismissBannerActivity(NXToyFullBannerActivity.this);
                }
            }
        });

        llToggleStatus = (LinearLayout) findViewById(R.id.npbanner_toggle_status_ll);
        llToggle = (LinearLayout) findViewById(R.id.npbanner_toggle_ll);
        llToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (llToggleStatus.getVisibility() == View.GONE) {

                    // The toggle is on when llToggleStatus is visible, so its visibility is the
                    // only toggle state kept.
                    toggleOn();

                    Toast.makeText(NXToyFullBannerActivity.this, NXToyLocaleManager.getInstance().getString(R.string.dont_show_today), Toast.LENGTH_SHORT).show();

                    // Stores today's date as yyyyMMdd for this banner's sn; turning the toggle off
                    // stores an empty string instead.
                    bannerManager.setNotShowDateForBanner(bannerList.get(currentBannerIdx).sn, NXDateUtil.getCurrentTimeFormat("yyyyMMdd"));



                } else {
                    toggleOff();

                    bannerManager.setNotShowDateForBanner(bannerList.get(currentBannerIdx).sn, "");
                }

            }
        });


        llGo = (LinearLayout) findViewById(R.id.npbanner_go_ll);
        llGo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                npAccount.clickBanner(NXToyFullBannerActivity.this, bannerList.get(currentBannerIdx), 1);
            }
        });
        tvGoText = (TextView) findViewById(R.id.npbanner_go_text_tv);
        // Caps the go label at half the screen width; on a 1080-pixel-wide screen that is 540
        // pixels.
        tvGoText.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.5));

        this.loadBanner();
    }

    private void loadBanner() {

        // String.valueOf turns a null imgURL into the text "null" instead of failing.
        String imgUrl = String.valueOf(bannerList.get(currentBannerIdx).imgURL);
        // The URL is HTML-escaped before it goes into the src attribute, so quotes or angle
        // brackets in it cannot break the markup.
        wv.loadDataWithBaseURL(null, String.format(formattedHtml, TextUtils.htmlEncode(imgUrl)), "text/html", "UTF8", null);

        // 토글
        toggleOff();

        // 고(GO) Text
        if (bannerList.get(currentBannerIdx).buttonText != null && !bannerList.get(currentBannerIdx).buttonText.equals("")) {
            llGo.setVisibility(View.VISIBLE);
            tvGoText.setText(bannerList.get(currentBannerIdx).buttonText);
        } else {
            // INVISIBLE rather than GONE keeps the go area's space, so the layout does not shift
            // between banners.
            llGo.setVisibility(View.INVISIBLE);
        }
    }

    private void toggleOn() {

        llToggleStatus.setVisibility(View.VISIBLE);
        llToggle.setBackgroundResource(R.drawable.toggle_bg_t);
    }

    private void toggleOff() {
        llToggleStatus.setVisibility(View.GONE);
        llToggle.setBackgroundResource(R.drawable.toggle_bg_n);
    }

    class NPBannerWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The dialog opens on every page start, including each banner change, and
            // onPageFinished closes it.
            progressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            boolean result = false;

            if (url.startsWith("npbanner://clickimg")) {

                // Guards the index, since it can pass the end of the list before dismissal
                // finishes.
                if (currentBannerIdx < bannerList.size()) {
                    npAccount.clickBanner(NXToyFullBannerActivity.this, bannerList.get(currentBannerIdx), 0);
                }

                // Returning true means the WebView does not try to load the custom scheme itself.
                result = true;

            } else {
                result = super.shouldOverrideUrlLoading(view, url);
            }

            return result;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // A load error is only logged; the current banner stays and the user can still close
            // or go back.
            Log.e("BANNERERROR", "errorCode " + errorCode + " description " + description + " url " + failingUrl);
        }
    }
}
