/*
 * Presents a fixed set of login buttons, hides those whose login type is missing from the intent's
 * "useMembershipList", and starts the matching NPAccount login when a button is tapped. The
 * nploginLoading view doubles as a busy flag. Each button shows it before its login, the result
 * handlers hide it, and back presses are ignored while it is visible. Results reach npListener on
 * the UI thread or, for launched activities, the listener in onActivityResult. Either handler may
 * finish with a result, hand off to resolveAlreadyLoginedUser, or show the error.
 */
package kr.co.callalin.toy.android.ui.auth;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.npaccount.R;

import java.util.ArrayList;

import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.mdev.log.NXLog;
import kr.co.callalin.mdev.util.NXStringUtil;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.listener.NPListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NXToyLoginSelectActivity extends NPActivity {
    /**
     * Reassigned from NPAccount.getInstance in onActivityResult and on code 1202, before
     * resolveAlreadyLoginedUser is called.
     */
    public NPAccount npAccount;

    public LinearLayout nploginBox;
    /**
     * Its visibility serves as the busy flag: VISIBLE from a login button press until a result
     * handler sets it GONE.
     */
    public LinearLayout nploginLoading;

    private NXToyLocaleManager localeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nplogin_select);
        npAccount = NPAccount.getInstance(this);
        localeManager = NXToyLocaleManager.getInstance();

        // textViewSetting and checkLayout look up their views themselves, so they can run before
        // the two fields below are assigned.
        textViewSetting();
        checkLayout();

        nploginBox = (LinearLayout)findViewById(R.id.nplogin_box);
        nploginLoading = (LinearLayout) findViewById(R.id.nplogin_loading);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The login box is hidden while the activity is paused and shown again in onResume.
        nploginBox.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume(){
        super.onResume();

        // Texts are reapplied on every resume and configuration change, so they follow the strings
        // localeManager currently returns.
        textViewSetting();
        nploginBox.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        textViewSetting();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while a login is in progress; otherwise it cancels the same way the
        // close button does.
        if(nploginLoading.getVisibility() != View.VISIBLE){
            Close(nploginBox);
        }
    }

    private void checkLayout() {

        getIntent();
        // A null list leaves every button visible. Otherwise each button whose login type is
        // absent is removed from the layout with GONE.
        ArrayList<Integer> useMembershipList = getIntent().getIntegerArrayListExtra("useMembershipList");

        if( useMembershipList != null ){
            if ( !useMembershipList.contains(NXToyRequestType.LoginTypeNXCom) ) {
                findViewById(R.id.nplogin_nxcom_btn).setVisibility(View.GONE);
            }

            if ( !useMembershipList.contains(NXToyRequestType.LoginTypeFaceBook) ) {
                findViewById(R.id.nplogin_fb_btn).setVisibility(View.GONE);
            }

            if ( !useMembershipList.contains(NXToyRequestType.LoginTypeGoogle) ) {
                findViewById(R.id.nplogin_gplus_btn).setVisibility(View.GONE);
            }

            if ( !useMembershipList.contains(NXToyRequestType.LoginTypeGuest) ) {
                findViewById(R.id.nplogin_guest_btn).setVisibility(View.GONE);
            }

            if ( !useMembershipList.contains(NXToyRequestType.LoginTypeNaverChannel)) {
                findViewById(R.id.nplogin_naverchanneling_btn).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only writes a debug log line; no login starts from it.
     */
    public void Loading( View v ) {
        NXLog.debug("NPA login...");
        return;
    }

    public void Close( View v ) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Each login handler shows the loading view first, then calls NPAccount.login with its own
     * fixed login type and npListener.
     */
    public void FBLogin( View v ) {
        nploginLoading.setVisibility( View.VISIBLE );
        npAccount.login( this,NXToyRequestType.LoginTypeFaceBook, npListener  );
    }

    public void NaverChannelingLogin( View v ) {
        nploginLoading.setVisibility( View.VISIBLE );
        npAccount.login( this,NXToyRequestType.LoginTypeNaverChannel, npListener  );
    }


    public void GuestLogin( View v ) {
        nploginLoading.setVisibility( View.VISIBLE );
        npAccount.login( this,NXToyRequestType.LoginTypeGuest, npListener  );
    }

    public void GPlusLogin( View v ) {
        nploginLoading.setVisibility( View.VISIBLE );
        npAccount.login( this,NXToyRequestType.LoginTypeGoogle, npListener  );
    }

    public void ShowNXComLogin( View v ){
        nploginLoading.setVisibility( View.VISIBLE );
        npAccount.login( this,NXToyRequestType.LoginTypeNXCom, npListener  );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled activity result hides the loading view before NPAccount handles the data.
        if (resultCode == RESULT_CANCELED) {
            nploginLoading.setVisibility( View.GONE );
        }

        npAccount = NPAccount.getInstance(this);

        // A zero code finishes with RESULT_OK, and 1301 finishes with RESULT_CANCELED carrying the
        // code. 1202 hands this same listener to resolveAlreadyLoginedUser. Other codes are
        // toasted as text(code).
        npAccount.onActivityResult(this, requestCode, resultCode, data, new NPListener() {
            public void onResult(NXToyResult result) {
                nploginLoading.setVisibility(View.GONE);

                if (result.errorCode == 0) {
                    setResult(RESULT_OK);
                    finish();
                } else if (result.errorCode == 1301) {
                    Intent intent = new Intent();
                    intent.putExtra("errorCode", result.errorCode);
                    setResult(RESULT_CANCELED, intent);
                    finish();
                } else if (result.errorCode == 1202) {
                    npAccount = NPAccount.getInstance(NXToyLoginSelectActivity.this);
                    npAccount.resolveAlreadyLoginedUser(NXToyLoginSelectActivity.this, this);
                } else if (result.errorCode != 0) {
                    String toastMsg = String.format("%s(%d)", result.errorText, result.errorCode);
                    Toast.makeText(getApplicationContext(), toastMsg, Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        npAccount.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Receives login results, posts the handling to the UI thread, and hides the loading view for
     * every code. A zero code does nothing more, so the screen stays open.
     */
    private NPListener npListener = new NPListener() {
        @Override
        public void onResult(final NXToyResult result) {
            runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    nploginLoading.setVisibility(View.GONE);

                    // 1301 returns the code, text and detail to the caller with RESULT_CANCELED.
                    if( result.errorCode == 1301 ){
                        Intent intent = new Intent();
                        intent.putExtra("errorCode",result.errorCode);
                        intent.putExtra("errorText",result.errorText);
                        intent.putExtra("errorDetail",result.errorDetail);
                        setResult(RESULT_CANCELED,intent);
                        finish();
                    }else if( result.errorCode == 1202 ){
                        npAccount = NPAccount.getInstance(NXToyLoginSelectActivity.this);
                        // Passing npListener again routes the follow-up result back into this
                        // handler.
                        npAccount.resolveAlreadyLoginedUser(NXToyLoginSelectActivity.this, npListener);
                    }else if( result.errorCode == 2091 ){   // 채널링가이드 처리
                        try {
                            // errorDetail must be JSON holding both keys. A parse failure or a
                            // missing key falls to the catch block, which toasts errorText.
                            JSONObject jsonObject = new JSONObject(result.errorDetail);
                            String channelingErrorMessage = jsonObject.getString("channelingErrorMessage");
                            final String channelingUrl = jsonObject.getString("channelingUrl");

                            // The alert appears only when both strings pass isNotNull. Its confirm
                            // button opens channelingUrl with ACTION_VIEW, and its cancel button
                            // only closes it.
                            if(NXStringUtil.isNotNull(channelingErrorMessage) && NXStringUtil.isNotNull(channelingUrl)){
                                new AlertDialog.Builder(NXToyLoginSelectActivity.this)
                                        .setTitle(localeManager.getString(R.string.alert))
                                        .setMessage(channelingErrorMessage)
                                        .setPositiveButton( localeManager.getString(R.string.npres_channeling_agree_btn), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(channelingUrl));
                                                startActivity(intent);
                                            }
                                        })
                                        .setNegativeButton( localeManager.getString(R.string.npres_cancel) , new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                            }
                                        }).create().show();
                            }else {
                                Toast.makeText(getApplicationContext(), result.errorText, Toast.LENGTH_SHORT).show();
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), result.errorText, Toast.LENGTH_SHORT).show();
                        }
                    }else if (result.errorCode != 0) {
                        String toastMsg = String.format("%s(%d)", result.errorText, result.errorCode);
                        Toast.makeText(getApplicationContext(), toastMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            } );
        }
    };

    /**
     * Looks up each view on every call and sets its localized text; buttons hidden by checkLayout
     * still get their text.
     */
    public void textViewSetting(){
        TextView tv = (TextView)findViewById(R.id.nplogin_title);
        tv.setText((localeManager.getString(R.string.nplogin_select_desc)));

        Button nxComBtn = (Button)findViewById(R.id.nplogin_nxcom_btn);
        nxComBtn.setText((localeManager.getString(R.string.nplogin_nxcom_btn)));

        Button fbBtn = (Button)findViewById(R.id.nplogin_fb_btn);
        fbBtn.setText((localeManager.getString(R.string.nplogin_fb_btn)));

        Button gplusBtn = (Button)findViewById(R.id.nplogin_gplus_btn);
        gplusBtn.setText((localeManager.getString(R.string.nplogin_gplus_btn)));

        Button guestBtn = (Button)findViewById(R.id.nplogin_guest_btn);
        guestBtn.setText((localeManager.getString(R.string.nplogin_guest_btn)));

        Button naverChannelingBtn = (Button)findViewById(R.id.nplogin_naverchanneling_btn);
        naverChannelingBtn.setText((localeManager.getString(R.string.nplogin_naverchanneling_btn)));
    }
}
