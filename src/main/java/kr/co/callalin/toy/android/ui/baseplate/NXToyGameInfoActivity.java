/*
 * Shows a game's rating sheet from JSON that the caller passes in the "gameInfo" intent extra.
 * onCreate parses that JSON into gameInfo and sets the title. It then hands one of five fixed
 * colour and label sets to setGrbRating, picked by the numeric rating. Last, it adds one icon per
 * content field to the gameGrbInfo row. setGrbRating reads gameInfo for the title, company and
 * company number, so it only works after onCreate has assigned that field.
 */
package kr.co.callalin.toy.android.ui.baseplate;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.mdev.android.util.NXGraphicUtil;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.api.result.NXToyGameInfoResult;

public class NXToyGameInfoActivity extends NPActivity {
    /**
     * Set only when the extra is non-empty; setGrbRating reads it to fill the title, company and
     * company-number views.
     */
    private NXToyGameInfoResult.ResultSet gameInfo;
    private NXToyLocaleManager localeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_info);
        localeManager = NXToyLocaleManager.getInstance();

        // An empty extra skips the whole block and leaves the layout as inflated.
        String gameInfoJson = getIntent().getStringExtra("gameInfo");
        if (!gameInfoJson.equals("")) {
            gameInfo = new Gson().fromJson(gameInfoJson, NXToyGameInfoResult.ResultSet.class);
            TextView tv = (TextView) findViewById(R.id.title);
            tv.setText(gameInfo.title);

            RelativeLayout closeBtn = (RelativeLayout) findViewById(R.id.backBtn);
            // The back button is hidden, so this view offers no close control of its own from
            // R.id.backBtn.
            closeBtn.setVisibility(View.GONE);

            LinearLayout grbInfoLayout = (LinearLayout) findViewById(R.id.gameGrbInfo);
            ImageView imgView = (ImageView) findViewById(R.id.imgAgeRating);
            // Only 0, 12, 15, 18 and 99 are matched. Any other value calls neither setGrbRating
            // nor setImageResource, so the table colours, texts and age icon stay as the layout
            // defines them. 99 reuses the colours of 0 with the test label and icon.
            if (gameInfo.grbRating == 0) {
                setGrbRating("#005500", "#003c00", localeManager.getString(R.string.npres_grbrating_all), "#ffffff", "#80aa80");
                imgView.setImageResource(R.drawable.icon_all_72);
            } else if (gameInfo.grbRating == 12) {
                setGrbRating("#000077", "#000056", localeManager.getString(R.string.npres_grbrating_12), "#ffffff", "#8080bb");
                imgView.setImageResource(R.drawable.icon_12_72);
            } else if (gameInfo.grbRating == 15) {
                setGrbRating("#ffcc00", "#cca300", localeManager.getString(R.string.npres_grbrating_15), "#000000", "#7f6600");
                imgView.setImageResource(R.drawable.icon_15_72);
            } else if (gameInfo.grbRating == 18) {
                setGrbRating("#440000", "#360000", localeManager.getString(R.string.npres_grbrating_18), "#ffffff", "#a28080");
                imgView.setImageResource(R.drawable.icon_18_72);
            } else if (gameInfo.grbRating == 99) {
                setGrbRating("#005500", "#003c00", localeManager.getString(R.string.npres_grbrating_test), "#ffffff", "#80aa80");
                imgView.setImageResource(R.drawable.icon_test_72);
            }

            // Each entry gets its own 50x58 dp ImageView, added left to right in list order.
            int grbFieldCount = gameInfo.grbField.size();
            for (int i = 0; i < grbFieldCount; i++) {
                ImageView img = new ImageView(this);
                // Icons are spaced 5 dp apart and the last has no trailing gap; with three fields
                // the right margins are 5, 5 and 0 dp.
                int rightMargin = (i != (grbFieldCount - 1)) ? 5 : 0;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        NXGraphicUtil.dipToPix(this, 50), NXGraphicUtil.dipToPix(this, 58));
                params.setMargins(0, 0, NXGraphicUtil.dipToPix(this, rightMargin), 0);

                img.setLayoutParams(params);
                // Fields are matched against the current locale's strings with exact,
                // case-sensitive equals. An entry that matches none of the seven still adds an
                // ImageView, but with no image set.
                if (gameInfo.grbField.get(i).equals(localeManager.getString(R.string.npres_grbfield_sexuality))) {
                    img.setImageResource(R.drawable.icon_sexuality_72);
                } else if (gameInfo.grbField.get(i).equals(localeManager.getString(R.string.npres_grbfield_violence))) {
                    img.setImageResource(R.drawable.icon_violence_72);
                } else if (gameInfo.grbField.get(i).equals(localeManager.getString(R.string.npres_grbfield_drug))) {
                    img.setImageResource(R.drawable.icon_drug_72);
                } else if (gameInfo.grbField.get(i).equals(localeManager.getString(R.string.npres_grbfield_horror))) {
                    img.setImageResource(R.drawable.icon_horror_72);
                } else if (gameInfo.grbField.get(i).equals(localeManager.getString(R.string.npres_grbfield_crime))) {
                    img.setImageResource(R.drawable.icon_crime_72);
                } else if (gameInfo.grbField.get(i).equals(localeManager.getString(R.string.npres_grbfield_language))) {
                    img.setImageResource(R.drawable.icon_language_72);
                } else if (gameInfo.grbField.get(i).equals(localeManager.getString(R.string.npres_grbfield_gambling))) {
                    img.setImageResource(R.drawable.icon_gambling_72);
                }

                grbInfoLayout.addView(img);
            }
        }
    }

    /**
     * Colours the rating table and fills its texts. All five colour arguments go through
     * Color.parseColor, which throws IllegalArgumentException on a string it cannot parse; every
     * caller here passes #rrggbb. tableImg is used as a colour for the customerservice_table
     * background, not as an image. grbRatingTextColor is applied to the value texts, and
     * menuTextColor to the four label texts beside them.
     */
    public void setGrbRating(String tableImg, String lineColor, String grbRating, String grbRatingTextColor,  String menuTextColor) {
        TextView grbRatingTextView = (TextView) findViewById(R.id.ageRating);
        LinearLayout customerServiceTableLayout = (LinearLayout) findViewById(R.id.customerservice_table);

        // All nine divider views get the same lineColor; each id must exist in the game_info
        // layout, or findViewById returns null and setBackgroundColor fails.
        int[] grbLineViewID = {R.id.grbLine1, R.id.grbLine2, R.id.grbLine3, R.id.grbLine4, R.id.grbLine5,
                R.id.grbLine6, R.id.grbLine7, R.id.grbLine8, R.id.grbLine9};

        for (int i = 0; i < grbLineViewID.length; i++) {
            View view = findViewById(grbLineViewID[i]);
            view.setBackgroundColor(Color.parseColor(lineColor));
        }

        customerServiceTableLayout.setBackgroundColor(Color.parseColor(tableImg));
        grbRatingTextView.setText(grbRating);
        grbRatingTextView.setTextColor(Color.parseColor(grbRatingTextColor));

        TextView serviceTitleView = (TextView) findViewById(R.id.serviceTitle);
        // These values come from gameInfo, so this method must not run before onCreate has parsed
        // it.
        serviceTitleView.setText(gameInfo.title);
        serviceTitleView.setTextColor(Color.parseColor(grbRatingTextColor));

        TextView companyNameView = (TextView) findViewById(R.id.companyName);
        companyNameView.setText(gameInfo.company);
        companyNameView.setTextColor(Color.parseColor(grbRatingTextColor));

        TextView companyNoView = (TextView) findViewById(R.id.companyNo);
        companyNoView.setText(gameInfo.companyNo);
        companyNoView.setTextColor(Color.parseColor(grbRatingTextColor));

        TextView serviceTitleMenuView = (TextView) findViewById(R.id.serviceTitleMenu);
        serviceTitleMenuView.setTextColor(Color.parseColor(menuTextColor));

        TextView companyNameMenuView = (TextView) findViewById(R.id.companyNameMenu);
        companyNameMenuView.setTextColor(Color.parseColor(menuTextColor));

        TextView ageRatingMenuView = (TextView) findViewById(R.id.ageRatingMenu);
        ageRatingMenuView.setTextColor(Color.parseColor(menuTextColor));

        TextView companyNoMenuView = (TextView) findViewById(R.id.companyNoMenu);
        companyNoMenuView.setTextColor(Color.parseColor(menuTextColor));
    }

    /**
     * Closes only this activity, returning to whatever started it.
     */
    public void onCloseBtnClick(View v) {
        finish();
    }
}
