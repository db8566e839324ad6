/*
 * Shows a grid of login-type icons built from the Integer list passed in the launching intent
 * under "useMembershipList", and starts the chosen login through NPAccount.
 * setAccountTypeDisplayInfo fills two index-aligned lists, one of drawables and one of login-type
 * tags, and both draw methods read them. The portrait path lays the icons out in rows, the
 * landscape path in one row, and onConfigurationChanged clears and redraws them. Tapping an icon
 * calls NPAccount.login with npListener. Results of launched activities go through
 * onActivityResult to NPAccount, and that path finishes with RESULT_OK on a zero code.
 */
package kr.co.callalin.toy.android.ui.auth;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.npaccount.R;

import java.util.ArrayList;

import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.mdev.android.util.NXDeviceUtil;
import kr.co.callalin.mdev.android.util.NXGraphicUtil;
import kr.co.callalin.mdev.android.view.NXProgressDialog;
import kr.co.callalin.mdev.util.NXStringUtil;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.listener.NPListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NXToyLoginATypeSelectActivity extends NPActivity implements View.OnClickListener {

    private View backBtn;
    private TextView tvTitle, tvMessageArea;

    private LinearLayout llAccounTypeIcon;
    /**
     * Drawable ids of the icons to draw, in the order of the intent list. Index i always pairs
     * with index i of accountTypeTagList, because setAccountTypeDisplayInfo adds to both lists
     * together or to neither.
     */
    private ArrayList<Integer> accountTypeImgList = new ArrayList<Integer>();
    /**
     * Login-type codes stored as each icon's view tag, which onClick reads back to pick the login.
     * Several types share one drawable, so this list, not the image, tells them apart.
     */
    private ArrayList<Integer> accountTypeTagList = new ArrayList<Integer>();

    /**
     * Both containers are hidden in onPause and shown again in onResume and at the end of
     * onCreate.
     */
    private View vTopContainer;
    private View vMidContainer;

    private NPAccount npAccount;
    private NXProgressDialog progressDialog;
    private NXToyLocaleManager localeManager;

    private static final String TAG_EMAIL = "email";
    private static final String TAG_NAVER_CH = "naver_ch";
    private static final String TAG_NAVER = "naver";
    private static final String TAG_NEXON = "nexon";
    private static final String TAG_NXNET = "nxNet";
    private static final String TAG_FACEBOOK = "facebook";
    private static final String TAG_TWITTER = "twitter";
    private static final String TAG_GOOGLE_PLUS = "google +";
    private static final String TAG_DAUM_CH = "daum_ch";
    private static final String TAG_GUEST = "guest";

    /**
     * Icons per row in the portrait grid. drawAccountIconPort rewrites it before each layout (2
     * when there are exactly four icons, otherwise 3). getImageCountPerLine reads whatever value
     * was left here, so it depends on drawAccountIconPort having run first.
     */
    private int defaultImageCountPerLine = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_select_type_a);

        // initialize must run first, because it finds llAccounTypeIcon and the containers that the
        // drawing and visibility calls below use.
        initialize();

        // The icon lists have to be filled before either draw method runs, since those methods
        // only read them.
        setAccountTypeDisplayInfo();

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            drawAccountIconPort();
        } else {
            drawAccountIconLand();
        }

        vTopContainer.setVisibility(View.VISIBLE);
        vMidContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        vTopContainer.setVisibility(View.VISIBLE);
        vMidContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        vTopContainer.setVisibility(View.GONE);
        vMidContainer.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Existing rows are removed before redrawing; without removeAllViews a rotation would
        // append a second copy of the icons. Orientations other than portrait and landscape leave
        // the current layout as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            llAccounTypeIcon.removeAllViews();
            drawAccountIconPort();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            llAccounTypeIcon.removeAllViews();
            drawAccountIconLand();
        }
    }

    /**
     * Gets the shared NPAccount and locale manager, creates the progress dialog used as the busy
     * indicator during logins, and binds the views and their localized texts.
     */
    protected void initialize() {
        npAccount = NPAccount.getInstance(this);
        progressDialog = new NXProgressDialog(this);
        localeManager = NXToyLocaleManager.getInstance();

        tvTitle = (TextView) findViewById(R.id.title);
        backBtn = findViewById(R.id.backBtn);
        llAccounTypeIcon = (LinearLayout) findViewById(R.id.accounTypeIconLayout);
        vTopContainer = findViewById(R.id.topContainer);
        vMidContainer = findViewById(R.id.midContainer);
        tvMessageArea = (TextView) findViewById(R.id.tvMessageArea);

        tvTitle.setText(localeManager.getString(R.string.np_email_login_title));
        // INVISIBLE rather than GONE hides the button but keeps its space in the layout.
        backBtn.setVisibility(View.INVISIBLE);
        tvMessageArea.setText(localeManager.getString(R.string.np_login_select_account_type_msg));
    }

    /**
     * Reads "channelingErrorMessage" and "channelingUrl" from the JSON in result.errorDetail. If
     * both pass NXStringUtil.isNotNull, an alert offers to open the URL through ACTION_VIEW, and
     * its cancel button only closes the alert. If either is rejected, or a key is missing so that
     * getString throws JSONException, the plain errorText is toasted instead.
     */
    private void showChannelingGuideAlert(NXToyResult result) {

        try {
            JSONObject jsonObject = new JSONObject(result.errorDetail);
            String channelingErrorMessage = jsonObject.getString("channelingErrorMessage");
            final String channelingUrl = jsonObject.getString("channelingUrl");

            if (NXStringUtil.isNotNull(channelingErrorMessage) && NXStringUtil.isNotNull(channelingUrl)) {
                new AlertDialog.Builder(this)
                        .setTitle(localeManager.getString(R.string.alert))
                        .setMessage(channelingErrorMessage)
                        .setPositiveButton(localeManager.getString(R.string.npres_channeling_agree_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(channelingUrl));
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(localeManager.getString(R.string.npres_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
            } else {
                Toast.makeText(getApplicationContext(), result.errorText, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(), result.errorText, Toast.LENGTH_SHORT).show();
        }
    }

    /*
        화면에 보여줄 계정타입 정보를 설정
     */
    private void setAccountTypeDisplayInfo() {
        accountTypeImgList.clear();
        accountTypeTagList.clear();

        int resourceId = -1;

        // The launching code supplies the allowed login types as an Integer list extra, and its
        // order becomes the on-screen icon order.
        ArrayList<Integer> useMembershipList = getIntent().getIntegerArrayListExtra("useMembershipList");

        for (Integer loginType : useMembershipList) {
            // Reset for each item so that a type with no matching case keeps -1 and is skipped,
            // instead of reusing the previous item's drawable.
            resourceId = -1;

            switch (loginType) {
                case NXToyRequestType.LoginTypeEmail:
                    resourceId = R.drawable.btn_account_email;
                    break;
                case NXToyRequestType.LoginTypeDaumChannel:
                    resourceId = R.drawable.btn_account_daum;
                    break;
                case NXToyRequestType.LoginTypeNaverChannel:
                    resourceId = R.drawable.btn_account_naver;
                    break;
                case NXToyRequestType.LoginTypeFaceBook:
                    resourceId = R.drawable.btn_account_facebook;
                    break;
                case NXToyRequestType.LoginTypeGoogle:
                    resourceId = R.drawable.btn_account_google;
                    break;
                case NXToyRequestType.LoginTypeNXCom:
                    resourceId = R.drawable.btn_account_nexon;
                    break;
                case NXToyRequestType.LoginTypeTwitter:
                    resourceId = R.drawable.btn_account_twitter;
                    break;
                case NXToyRequestType.LoginTypeNXNet:
                    resourceId = R.drawable.btn_account_nexon;
                    break;
                case NXToyRequestType.LoginTypeNaver:
                    resourceId = R.drawable.btn_account_naver;
                    break;
                case NXToyRequestType.LoginTypeGuest:
                    resourceId = R.drawable.btn_account_guest;
                    break;
            }

            // Adding to both lists only together keeps them the same length. For example, an input
            // of three types with one unmapped yields two icons and two tags.
            if (resourceId != -1) {
                accountTypeImgList.add(Integer.valueOf(resourceId));
                accountTypeTagList.add(loginType);
            }
        }
    }

    /**
     * Both close handlers report RESULT_CANCELED to the caller before finishing.
     */
    public void onBackBtnClick(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onCloseBtnClick(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a login started from onClick is still showing the progress dialog.
        if (!progressDialog.isShowing()) {
            super.onBackPressed();
        }
    }

    public void onClick(View v) {

        // The tag is the Integer stored by the draw methods, and unboxing it relies on every view
        // using this listener having been tagged there.
        int loginType = (Integer) v.getTag();

        // Only the listed types show the progress dialog; every other type goes to login without
        // it.
        switch (loginType) {
            case NXToyRequestType.LoginTypeFaceBook:
            case NXToyRequestType.LoginTypeGoogle:
            case NXToyRequestType.LoginTypeTwitter:
            case NXToyRequestType.LoginTypeNaverChannel:
            case NXToyRequestType.LoginTypeNaver:
            case NXToyRequestType.LoginTypeGuest:
            case NXToyRequestType.LoginTypeNXNet:
                progressDialog.show();
                break;
            default:
                break;
        }

        npAccount.login(this, loginType, npListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled activity result hides the busy dialog at once, before NPAccount processes
        // the data.
        if (resultCode == RESULT_CANCELED) {
            progressDialog.dismiss();
        }

        npAccount = NPAccount.getInstance(this);

        // NPAccount interprets the returned data and reports through this listener. A zero code
        // finishes with RESULT_OK, and 1301 finishes with RESULT_CANCELED plus the code. 1202
        // calls resolveAlreadyLoginedUser with this same listener, so its outcome lands here
        // again. Any other code is toasted as text(code).
        npAccount.onActivityResult(this, requestCode, resultCode, data, new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                progressDialog.dismiss();

                if (result.errorCode == 0) {
                    setResult(RESULT_OK);
                    finish();
                } else if (result.errorCode == 1301) {
                    Intent intent = new Intent();
                    intent.putExtra("errorCode", result.errorCode);
                    setResult(RESULT_CANCELED, intent);
                    finish();
                } else if (result.errorCode == 1202) {
                    npAccount = NPAccount.getInstance(NXToyLoginATypeSelectActivity.this);
                    npAccount.resolveAlreadyLoginedUser(NXToyLoginATypeSelectActivity.this, this);
                } else if (result.errorCode != 0) {
                    String toastMsg = String.format("%s(%d)", result.errorText, result.errorCode);
                    Toast.makeText(getApplicationContext(), toastMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /*
        한 줄에 표시할 아이콘 개수 기본값(= defaultImageCountPerLine)은 3개,
        단 아이콘이 4개인 경우에는 2개씩 표시하도록 한다.
     */
    public void drawAccountIconPort() {

        if(accountTypeImgList.size()  == 4){
            defaultImageCountPerLine = 2;
        }else{
            defaultImageCountPerLine = 3;
        }
        
        // Ceiling division of the icon count by the row width. 5 icons at 3 per row give (5-1)/3+1
        // = 2 rows, and 4 icons at 2 per row give 2 rows. With no icons, (0-1)/3 is 0 in Java, so
        // one empty row is still added.
        int iconLineNum = (accountTypeImgList.size() - 1) / defaultImageCountPerLine + 1;
        int iconCountStart = 0;

        for (int lineCount = 0; lineCount < iconLineNum; lineCount++) {
            LinearLayout ll = new LinearLayout(this);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            ll.setLayoutParams(llParams);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setGravity(Gravity.CENTER_HORIZONTAL);
            // Rows after the first get a 15dp top margin as spacing; the first row has none.
            if (lineCount > 0) {
                llParams.topMargin = NXGraphicUtil.dipToPix(this, 15d);
            }

            // Full rows get defaultImageCountPerLine icons and the last row gets the remainder.
            int imageCountPerLine = getImageCountPerLine(lineCount);

            for (int iconCount = 0; iconCount < imageCountPerLine; iconCount++) {
                ImageView iv = new ImageView(this);
                // iconCountStart + iconCount indexes the flat lists, and iconCountStart advances
                // by a full row width after each row.
                iv.setBackgroundResource(accountTypeImgList.get(iconCountStart + iconCount));

                LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                // The right margin is left off the last icon in a row so the centered row has no
                // trailing gap.
                if (iconCount != imageCountPerLine - 1) {
                    ivParams.rightMargin = NXGraphicUtil.dipToPix(this, 15d);
                }
                iv.setLayoutParams(ivParams);
                ll.addView(iv);

                iv.setTag(accountTypeTagList.get(iconCountStart + iconCount));
                iv.setOnClickListener(this);
            }
            llAccounTypeIcon.addView(ll);
            iconCountStart += defaultImageCountPerLine;
        }
    }

    /**
     * Row 0 takes the smaller of the list size and the per-row count. Later rows take what is left
     * after the earlier full rows, capped at the per-row count. With 7 icons at 3 per row, row 0
     * gets 3, row 1 gets 7-3 = 4 capped to 3, and row 2 gets 7-6 = 1.
     */
    public int getImageCountPerLine(int lineCount) {
        int loopCount;

        if (lineCount == 0) {
            if (accountTypeImgList.size() <= defaultImageCountPerLine) {
                loopCount = accountTypeImgList.size();
            } else {
                loopCount = defaultImageCountPerLine;
            }
        } else {
            loopCount = accountTypeImgList.size() - defaultImageCountPerLine * lineCount;
            if (loopCount > defaultImageCountPerLine) {
                loopCount = defaultImageCountPerLine;
            }
        }

        return loopCount;
    }

    /*
        accountTypeImgList 순서대로 icon을 한 줄에 추가
     */
    public void drawAccountIconLand() {

        // With exactly six icons and a screen width of 800 or less from NXDeviceUtil, the single
        // row is replaced by the portrait grid of two rows of three.
        if (accountTypeImgList.size() == 6 && NXDeviceUtil.getScreenWidth(getWindowManager()) <= 800) {
            drawAccountIconPort();
            return;
        }

        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        ll.setLayoutParams(llParams);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);

        // All icons go into one centered row in list order, tagged like the portrait grid. Here
        // the drawable is set as the image content rather than as the background.
        for (int iconCount = 0; iconCount < accountTypeImgList.size(); iconCount++) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(accountTypeImgList.get(iconCount));

            LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);

            if(iconCount != accountTypeImgList.size() - 1){
                ivParams.rightMargin = NXGraphicUtil.dipToPix(this, 15d);
            }
            iv.setLayoutParams(ivParams);
            ll.addView(iv);

            iv.setTag(accountTypeTagList.get(iconCount));
            iv.setOnClickListener(this);
        }
        llAccounTypeIcon.addView(ll);
    }

    /**
     * Handles results of logins started in onClick and of resolveAlreadyLoginedUser. The work is
     * posted with runOnUiThread before it touches views or dialogs, and the progress dialog is
     * dismissed first for every code.
     */
    private NPListener npListener = new NPListener() {
        @Override
        public void onResult(final NXToyResult result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();

                    // 1301 finishes with RESULT_CANCELED and returns errorCode, errorText and
                    // errorDetail to the caller.
                    if (result.errorCode == 1301) {
                        Intent intent = new Intent();
                        intent.putExtra("errorCode", result.errorCode);
                        intent.putExtra("errorText", result.errorText);
                        intent.putExtra("errorDetail", result.errorDetail);
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    } else if (result.errorCode == 1202) {
                        // The same listener is passed on, so the follow-up result is handled by
                        // this method again.
                        npAccount = NPAccount.getInstance(NXToyLoginATypeSelectActivity.this);
                        npAccount.resolveAlreadyLoginedUser(NXToyLoginATypeSelectActivity.this, npListener);
                    } else if (result.errorCode == 2091) { // 채널링가이드 처리
                        showChannelingGuideAlert(result);
                    } else if (result.errorCode != 0) {
                        String toastMsg = String.format("%s(%d)", result.errorText, result.errorCode);
                        Toast.makeText(getApplicationContext(), toastMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are handed to NPAccount together with this activity; nothing else
        // here reacts to them.
        npAccount.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}
