/*
 * Lets the user choose how to sign up: by email, which opens the join page in an external browser,
 * or with a Google account, whose name and email are handed to NXJoinWebActivity. A toy session is
 * read from the launching intent, or created empty, and is reused for the service-info request and
 * passed on as JSON. Both paths continue in asynchronous callbacks. Google sign-in results reach
 * NPGoogleSignIn only because onActivityResult forwards them. Visible texts are localized from the
 * platform locale and re-applied on resume and on configuration change.
 */
package com.callalin.android.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.callalin.npaccount.R;

import kr.co.callalin.android.sns.NPGoogleSignIn;
import kr.co.callalin.android.sns.NXAuthListener;
import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.mdev.android.util.NXLocalizedString;
import kr.co.callalin.mdev.android.view.NXProgressDialog;
import kr.co.callalin.mdev.locale.NXLocale;
import kr.co.callalin.mdev.log.NXLog;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.toy.api.request.NXToyGetSvcInfoRequest;
import kr.co.callalin.toy.api.request.NXToyRequestListener;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.request.tools.platforminfo.NXToyPlatformInfo;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.api.result.NXToyServiceInfoResult;
import kr.co.callalin.toy.app.NXToyRequestFactory;
import kr.co.callalin.toy.session.NXToySession;

public class NXJoinSelectActivity extends NPActivity {
    /**
     * Toy session used for the service-info request and forwarded as JSON to NXJoinWebActivity;
     * set once in onCreate.
     */
    private NXToySession session;
    public LinearLayout nploginBox;
    private NPGoogleSignIn gplus;

    private NXProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nxjoin_select);
        textViewSetting();
        progressDialog = new NXProgressDialog(this);
        // Created here so that onActivityResult and GPlus can use it; both check it for null
        // first.
        gplus = new NPGoogleSignIn(getApplicationContext());

        Intent reqData = getIntent();

        // The session arrives as a JSON string under the shared extra key; without that extra a
        // fresh empty session is used, so later requests still get a non-null session.
        if (reqData.hasExtra(NXNXComWebActivity.EXTRA_TOY_SESSION)) {
            String tmpSessionString = reqData.getStringExtra(NXNXComWebActivity.EXTRA_TOY_SESSION);
            this.session = NXJsonUtil.fromObject(tmpSessionString, NXToySession.class);
        }
        else {
            this.session = new NXToySession();
        }

    }

    @Override
	protected void onResume() {
		super.onResume();
		// Re-applies the localized texts on every resume, so a change of the platform locale shows
		// without recreating the activity.
		textViewSetting();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Same reason as in onResume: the texts come from the platform locale, not from resource
		// qualifiers.
		textViewSetting();
	}

    /**
     * Click handler for the close button; reports RESULT_CANCELED to the activity that started
     * this one.
     */
    public void Close(View v) {
        setResult(RESULT_CANCELED);
    	finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to NPGoogleSignIn whatever their request code, so it can pick out those of
        // screens it started from this activity.
        if (gplus != null)
            gplus.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Click handler for email sign-up: shows the progress dialog, asks the server for service info
     * asynchronously, then opens the join page in an external browser. The needverify parameter
     * comes from the service's ATL level: nxkATL 2 gives needverify=1, any other level gives 0,
     * and a failed request (non-zero errorCode) also falls back to 0.
     */
    public void Email(View v) {

        if (progressDialog != null) {
            progressDialog.show();
        }

        NXToyGetSvcInfoRequest svcInfoRequest = (NXToyGetSvcInfoRequest) NXToyRequestFactory
                .createRequest(NXToyRequestType.GetSvcInfo, session);


        if (svcInfoRequest != null) {
            svcInfoRequest.setListener(new NXToyRequestListener() {
                @Override
                public void onComplete(final NXToyResult result) {

                    // Dismissed before the browser opens, whatever the outcome of the request.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    
                    
                    // startActivity is posted to the UI thread because onComplete is not assumed
                    // to run on it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final NXToyServiceInfoResult.ResultSet resultSet;

                            resultSet = ((NXToyServiceInfoResult) result).result;

                            if ( result.errorCode == 0) {
                                Uri url = Uri.parse("https://member.portal.example/mobile/join/mobilejoin.aspx?accesscode=218&pagetype=1&needverify=" + (resultSet.nxkATL == 2 ? "1" : "0"));
                                Intent web = new Intent(Intent.ACTION_VIEW, url);
                                Bundle b = new Bundle();
                                b.putBoolean("create_new_tab", true);
                                web.putExtras(b);
                                startActivity(web);
                            } else {
                                Uri url = Uri.parse("https://member.portal.example/mobile/join/mobilejoin.aspx?accesscode=218&pagetype=1&needverify=0");
                                Intent web = new Intent(Intent.ACTION_VIEW, url);
                                Bundle b = new Bundle();
                                b.putBoolean("create_new_tab", true);
                                web.putExtras(b);
                                startActivity(web);
                            }
                        }
                    });
                }
            });
            // Returns at once; the dialog stays up until onComplete runs.
            svcInfoRequest.execAsync();
        }
    }

    /**
     * Hands a Google account's name and email to NXJoinWebActivity, whose initNXJoin encrypts them
     * and loads the join page; the session goes along as JSON so the next screen uses the same
     * one. Both values are required: if either is null, a localized failure toast is shown and
     * nothing is started.
     */
    private void nxsignup(String nickname, String accountName) {
        Log.d("PLUSInfo", nickname + " " + accountName);

        if (nickname == null || accountName == null) {
            NXLocale.LOCALE locale = NXToyPlatformInfo.getDefaultPlatformInfo().getLocale();

            Toast.makeText(this, NXLocalizedString.getText(getApplicationContext(), locale.getLocaleCode(), R.string.nxjoin_gplus_read_userinfo_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        
        Intent intent = new Intent(this, NXJoinWebActivity.class);
        intent.putExtra(NXNXComWebActivity.EMAIL, accountName);
        intent.putExtra(NXNXComWebActivity.NICKNAME, nickname);
        intent.putExtra(NXNXComWebActivity.EXTRA_TOY_SESSION, NXJsonUtil.toJsonString(this.session));


        startActivity(intent);
    }

    /**
     * Click handler for Google sign-up. If Play services are usable, it first tries to read the
     * signed-in user's info. Only when that fails does it log in, read the info again and log out
     * afterwards, so a user who was already signed in stays signed in. A resolvable Play services
     * problem shows the platform's fix-up dialog, whose result comes back through
     * onActivityResult; otherwise the device is only logged as unsupported.
     */
    public void GPlus(View v) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

        if(resultCode == ConnectionResult.SUCCESS) {
            if (gplus != null) {

                gplus.getUserInfo(this, new NXAuthListener() {
                    @Override
                    public void onResult(int errCode, String desc, Bundle data) {

                        NXLog.debug("getUserInfo errorCode = " + errCode);

                        if (errCode == 0) {
                            nxsignup(data.getString("KEY_PERSON_NAME"), data.getString("KEY_EMAIL"));
                        } else {
                            gplus.login(NXJoinSelectActivity.this, new NXAuthListener() {
                                @Override
                                public void onResult(int errCode, String desc,
                                        Bundle data) {
                                    
                                    // Locale read once here and captured by both failure toasts
                                    // below.
                                    NXLocale.LOCALE locale = NXToyPlatformInfo.getDefaultPlatformInfo().getLocale();
                    
                                    if (errCode == 0) {
                                        gplus.getUserInfo(NXJoinSelectActivity.this,
                                                new NXAuthListener() {
                                                    @Override
                                                    public void onResult(int errCode, String desc,
                                                                         Bundle data) {
                                                        if (errCode == 0) {
                                                            nxsignup(data.getString("KEY_PERSON_NAME"), data.getString("KEY_EMAIL"));
                                                        } else {
                                                            Toast.makeText(NXJoinSelectActivity.this, NXLocalizedString.getText(getApplicationContext(), locale.getLocaleCode(), R.string.nxjoin_gplus_read_userinfo_fail), Toast.LENGTH_SHORT).show();
                                                        }
                                                        // Runs after both success and failure of the second
                                                        // lookup, ending the sign-in that the login above
                                                        // opened.
                                                        gplus.logout(NXJoinSelectActivity.this,
                                                                null);
                                    
                                                    }
                                    
                                                });
                                    } else {
                                        Toast.makeText(NXJoinSelectActivity.this, NXLocalizedString.getText(getApplicationContext(), locale.getLocaleCode(), R.string.nxjoin_gplus_read_userinfo_fail), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                        }
                    }
                });
            }
        }
        else if(GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
            GoogleApiAvailability.getInstance().getErrorDialog(this, resultCode, NPGoogleSignIn.REQUEST_PLAY_SERVICES_RESOLUTION).show();
        } else {
            Log.i("GooglePlusLogin", "This device is not supported.");
        }

    }

    /**
     * Sets the title, the Google description and both button labels through NXLocalizedString with
     * the platform's locale code, so they follow the SDK's locale rather than the device's
     * resources. Needs the views to exist, so onCreate calls it only after setContentView.
     */
    public void textViewSetting(){
    	NXLocale.LOCALE locale = NXToyPlatformInfo.getDefaultPlatformInfo().getLocale();
		String localeCode = locale.getLocaleCode();

    	TextView titleView = (TextView) findViewById(R.id.nxjoin_title);
    	titleView.setText(NXLocalizedString.getText(getApplicationContext(), localeCode, R.string.nplogin_join_btn));

    	TextView gplusDescriptionView = (TextView) findViewById(R.id.nxjoin_gplus_description);
    	gplusDescriptionView.setText(NXLocalizedString.getText(getApplicationContext(), localeCode, R.string.nxjoin_gplus_description));

    	Button emailBtn = (Button) findViewById(R.id.nxjoin_select_email_btn);
    	emailBtn.setText(NXLocalizedString.getText(getApplicationContext(), localeCode, R.string.nxjoin_email_btn));

    	Button gplusBtn = (Button) findViewById(R.id.nxjoin_select_gplus_btn);
    	gplusBtn.setText(NXLocalizedString.getText(getApplicationContext(), localeCode, R.string.nxjoin_gplus_btn));
    }
}
