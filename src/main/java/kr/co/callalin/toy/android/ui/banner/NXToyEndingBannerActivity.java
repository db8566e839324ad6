/*
 * Displays an ending banner that arrives as JSON in the "endingBanner" extra and fills any missing
 * image or button fields with localized defaults. Each interaction goes to
 * NXBannerManager.clickEndingBanner with its own int: 0 for the image, 1 for the custom button, 2
 * for the quit button and 3 for back. Only the quit button and back close the screen. The quit
 * label is reapplied on create, resume and configuration change so it follows the current locale.
 */
package kr.co.callalin.toy.android.ui.banner;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.callalin.npaccount.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.banner.NXBannerManager;
import kr.co.callalin.toy.api.result.model.NXToyBanner;

public class NXToyEndingBannerActivity extends NPActivity {

    /**
     * Stays null until parsed, and is replaced by a default banner when nothing usable arrives, so
     * the click handlers always get a non-null banner.
     */
    private NXToyBanner endingBanner;
    private NXBannerManager bannerManager;

    private NXToyLocaleManager localeManager;

	@Override
	public void onBackPressed() {
        // The back click is reported before super closes the activity.
        bannerManager.clickEndingBanner(this, endingBanner, 3);
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.endingbanner);

        localeManager = NXToyLocaleManager.getInstance();
        bannerManager = NXBannerManager.getInstance(getApplicationContext());

        this.textViewSetting();

		ImageView imgView = (ImageView)findViewById(R.id.npendingbanner_img);
		Button btn = (Button)findViewById(R.id.npendingbanner_custom_btn);
		LinearLayout endGameBtn = (LinearLayout) findViewById(R.id.npendingbanner_endgame_btn);

        String endingBannerJson = getIntent().getStringExtra("endingBanner");

        // The extra must be present, because calling equals on a missing (null) string fails; an
        // empty string skips parsing and selects the defaults.
        if(!endingBannerJson.equals("")){
            Gson gson = new Gson();
            endingBanner = gson.fromJson(endingBannerJson, NXToyBanner.class);
        }

        // Covers both an empty extra and JSON that Gson parses to null.
        if(endingBanner == null){
            endingBanner = new NXToyBanner();
            endingBanner.buttonText = localeManager.getString(R.string.npendingbanner_btn_text);
            endingBanner.imgLandType = 0;
            endingBanner.imgLandURL = localeManager.getString(R.string.npendingbanner_img_landurl);
            // The default banner uses the bundled drawable instead of a URL, so imgURL is emptied
            // and only the land fields point anywhere.
            endingBanner.imgURL = "";
            endingBanner.landType = 0;
            endingBanner.landURL = localeManager.getString(R.string.npendingbanner_btn_landurl);

            imgView.setImageResource(R.drawable.endingbanner_default_72);

            btn.setText(endingBanner.buttonText);
        }else{
            // Only the image fields fall back to defaults here; the button fields are checked
            // separately below.
            if(endingBanner.imgURL == null || endingBanner.imgURL.equals("")) {
                endingBanner.imgLandType = 0;
                endingBanner.imgLandURL = localeManager.getString(R.string.npendingbanner_img_landurl);
                endingBanner.imgURL = "";

                imgView.setImageResource(R.drawable.endingbanner_default_72);
            }else{
                if(ImageLoader.getInstance().isInited()){
                    // Any earlier loader is destroyed so that the init below starts from an
                    // uninitialized loader with this configuration.
                    ImageLoader.getInstance().destroy();
                }

                // cacheOnDisc(true) keeps the downloaded image on disk, and the same options are
                // passed again to displayImage.
                DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisc(true).build();
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                        .defaultDisplayImageOptions(defaultOptions)
                        .build();
                ImageLoader.getInstance().init(config);
                ImageLoader.getInstance().displayImage(endingBanner.imgURL, imgView, defaultOptions);
            }

            // Missing button text resets landType, text and landURL together to the localized
            // defaults.
            if(endingBanner.buttonText == null || endingBanner.buttonText.equals("")) {
                endingBanner.landType = 0;
                endingBanner.buttonText = localeManager.getString(R.string.npendingbanner_btn_text);
                endingBanner.landURL = localeManager.getString(R.string.npendingbanner_btn_landurl);

                btn.setText(endingBanner.buttonText);
            }else{
                btn.setText(endingBanner.buttonText);
            }
        }

		imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                bannerManager.clickEndingBanner(NXToyEndingBannerActivity.this, endingBanner, 0);
			}
		});
		
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                bannerManager.clickEndingBanner(NXToyEndingBannerActivity.this, endingBanner, 1);
			}
		});

        endGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bannerManager.clickEndingBanner(NXToyEndingBannerActivity.this, endingBanner, 2);
                // The quit click is reported before the screen closes; the image and custom-button
                // clicks leave it open.
                finish();
            }
        });
	}

    @Override
    protected void onResume() {
        super.onResume();
        this.textViewSetting();
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        this.textViewSetting();
	}

    public void textViewSetting(){
        // The view is looked up again on each call, so this works whenever the content view is
        // set.
        TextView tv = (TextView)findViewById(R.id.npendingbanner_go_text_tv);
        tv.setText(localeManager.getString(R.string.quit_game));
    }
}
