/*
 * Presents an ID and password form and hands the outcome back to the activity that started it
 * through setResult. The caller passes a serialized session and an optional mode: in getNpsn mode
 * Login sends an NPSN lookup request; otherwise it shows the progress dialog, waits two seconds
 * and sends a login request. Each request's listener dismisses the dialog and then either finishes
 * with the serialized result and session, or shows the error text. For one login code it offers an
 * identity check whose successful return runs Login again. The last ID that logged in is kept in
 * shared preferences and refilled on create and on resume.
 */
package com.callalin.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.mdev.android.util.NXLocalizedString;
import kr.co.callalin.mdev.android.view.NXProgressDialog;
import kr.co.callalin.mdev.locale.NXLocale;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.mdev.util.NXStringUtil;
import kr.co.callalin.toy.api.request.NXToyEncryptForNXKRealNameAuthentication;
import kr.co.callalin.toy.api.request.NXToyGetNpsnRequest;
import kr.co.callalin.toy.api.request.NXToyLoginRequest;
import kr.co.callalin.toy.api.request.NXToyRequestListener;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.request.tools.platforminfo.NXToyPlatformInfo;
import kr.co.callalin.toy.api.result.NXToyLoginResult;
import kr.co.callalin.toy.api.result.NXToyNXKEncryptResult;
import kr.co.callalin.toy.api.result.NXToyNpsnResult;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.app.NXToyRequestFactory;
import kr.co.callalin.toy.session.NXToySession;

public class NPLoginActivity extends NPActivity {
    /**
     * Extra holding the session as a JSON string; onCreate reads it, and Join and processGoNXAuth
     * pass a session on under the same key.
     */
    public static final String EXTRA_TOY_SESSION = "toySession";
    /**
     * Used both for the incoming mode extra and to tag the Intent that Recovery returns.
     */
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_NEED_FULL_BACKGROUND_ALPHA = "NeedFullBackgroundAlpha";
    /**
     * Keys of the Intent handed back to the caller; every finishing branch fills both with JSON.
     */
    public static final String DATA_RESULT = "result";
    public static final String DATA_TOYSESSION = "toysession";
    /**
     * In this mode the join button is hidden and Login asks for an NPSN instead of logging in.
     */
    public static final String MODE_GET_NPSN = "getNpsn";
    public static final String MODE_RECOVERY = "recovery";

    private NXProgressDialog progressDialog;
    private EditText etID, etPW;
    /**
     * Two localized entries for the ID/PW search dialog, rebuilt by textViewSetting; index 0 is
     * the ID search and index 1 the password search.
     */
    private CharSequence[] items;
    /**
     * Read once in onCreate; every localized string in the screen is looked up with this code.
     */
    private String localeCode;
    public LinearLayout nploginBox;
    /**
     * Stays null unless the caller asked for getNpsn mode; Login compares against the constant, so
     * null selects a normal login.
     */
    private String mode = null;
    /**
     * Either deserialized from the extra or a fresh session; serialized into every result Intent
     * and into the join screen's Intent.
     */
    private NXToySession session = null;

    /**
     * Keys under which Recovery returns the raw ID and password to the caller.
     */
    private final static String EXTRA_ID = "id";
    private final static String EXTRA_PW = "pw";


    /**
     * Fills the ID field only when a stored ID exists; an empty stored value, which is also the
     * default, leaves the field as is. Focus then moves to the password field.
     */
    private void setupLastNexonComID() {
        Intent reqData = getIntent();

        if(reqData != null) {
            String lastNXComId = getLastNexonComID();
            if(lastNXComId.length() > 0) {
                etID.setText(lastNXComId);
                etPW.requestFocus();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent reqData = getIntent();

        // localeCode must be set before textViewSetting runs, because that method reads it for
        // every label.
        NXLocale.LOCALE locale = NXToyPlatformInfo.getDefaultPlatformInfo().getLocale();
        localeCode = locale.getLocaleCode();

        setContentView(R.layout.nplogin);
        textViewSetting();

        nploginBox = (LinearLayout)findViewById(R.id.nplogin_box);

        etID = (EditText)findViewById(R.id.nplogin_id);
        etPW = (EditText)findViewById(R.id.nplogin_pw);

        etID.setPrivateImeOptions("defaultInputmode=english;");

        // Must run after etID and etPW are looked up, since it writes to and focuses them.
        setupLastNexonComID();

        progressDialog = new NXProgressDialog(this);

        // The flags are ORed into the window's current attributes, so flags already set are kept.
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        getWindow().setAttributes(wlp);

        // The caller's class name decides the background: when launched from either of the two
        // login selection screens, the root layout is made transparent.
        String parentClassName = getCallingActivity().getClassName();
        if(parentClassName.contains("NXToyLoginSelectActivity") || parentClassName.contains("NXToyLoginATypeSelectActivity")) {
            ((LinearLayout)findViewById(R.id.nplogin_layout)).setBackgroundColor(Color.TRANSPARENT);
        }

        // Without the extra a new empty session is used, so later requests and results still have
        // a session to carry.
        if(reqData.hasExtra(EXTRA_TOY_SESSION)) {
            String tmpSessionString = reqData.getStringExtra(EXTRA_TOY_SESSION);
            session = NXJsonUtil.fromObject(tmpSessionString, NXToySession.class);
        } else {
            session = new NXToySession();
        }

        // Comparing from the constant side means a missing mode extra (null) just leaves the
        // normal login mode.
        if(MODE_GET_NPSN.equals(reqData.getStringExtra(EXTRA_MODE))) {
            mode = MODE_GET_NPSN;

            findViewById(R.id.nplogin_join_btn).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The login box is hidden while paused and shown again in onResume.
        nploginBox.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Labels are refreshed and the password is cleared on every resume, so coming back to this
        // screen shows an empty password with the last stored ID refilled.
        textViewSetting();

        nploginBox.setVisibility(View.VISIBLE);
        etPW.setText("");

        setupLastNexonComID();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for changes the activity handles itself, so the views stay and
        // only their texts are reapplied.
        textViewSetting();
    }

    /**
     * Click handler; closing returns RESULT_CANCELED with no data.
     */
    public void Close(View v)
    {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The ID is checked first, so with both fields empty only the ID toast appears; returns true
     * only when neither field counts as null to NXStringUtil.isNull.
     */
    private boolean checkIDPW()
    {
        boolean isCorrect = false;
        String id = etID.getText().toString();
        String pw = etPW.getText().toString();
        if(NXStringUtil.isNull(id))
        {
            Toast toast = Toast.makeText(this, NXLocalizedString.getText(getApplicationContext(), localeCode, R.string.nplogin_need_id), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        else if (NXStringUtil.isNull(pw))
        {
            Toast toast = Toast.makeText(this, NXLocalizedString.getText(getApplicationContext(), localeCode, R.string.nplogin_need_pw), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        else
        {
            isCorrect = true;
        }
        return isCorrect;
    }

    /**
     * Sends no request: the typed credentials go straight back to the caller tagged as recovery
     * mode, and the caller decides what to do with them.
     */
    public void Recovery(View v)
    {
        if(checkIDPW())
        {
            Intent data = new Intent();

            data.putExtra(EXTRA_ID, etID.getText().toString());
            data.putExtra(EXTRA_PW, etPW.getText().toString());
            data.putExtra(EXTRA_MODE, MODE_RECOVERY);

            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Started without a result request, so this login screen stays open underneath and is resumed
     * when the join flow returns.
     */
    public void Join(View v)
    {
        Intent joinSelectIntent = new Intent(this, NXJoinSelectActivity.class);

        joinSelectIntent.putExtra(EXTRA_TOY_SESSION, NXJsonUtil.toJsonString(session));
        startActivity(joinSelectIntent);
    }

    /**
     * Builds a list dialog from items; the close button's listener is empty, so it only dismisses
     * the dialog.
     */
    public void SearchIDPW(View v)
    {
        new AlertDialog.Builder(this)
                .setTitle(NXLocalizedString.getText(getApplicationContext(), localeCode, R.string.nplogin_searchidpw_desc))
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        Intent intent = new Intent(NPLoginActivity.this, NXSearchIDPWActivity.class);
                        // Only indices 0 and 1 can arrive, matching the two entries in items.
                        if(item == 0)
                            intent.putExtra("SearchType", "ID");
                        else if(item == 1)
                            intent.putExtra("SearchType", "PW");
                        startActivity(intent);
                    }
                })
                .setNegativeButton(NXLocalizedString.getText(getApplicationContext(), localeCode, R.string.nplogin_searchidpw_close_btn),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }

                })
                .create()
                .show();
    }

    /**
     * Also invoked with a null view from onActivityResult, where it re-reads whatever the fields
     * still hold.
     */
    public void Login(View v)
    {
        String id = etID.getText().toString();
        String pw = etPW.getText().toString();

        if(checkIDPW()) {
            if(MODE_GET_NPSN.equals(mode)) {
                getNXUserNPSN(id, pw);
            } else {
                nxLoginAfterDelay(id, pw);
            }
        }
    }

    /**
     * Shows the dialog, then sends the NPSN request with the activity's session; the listener
     * decides whether the screen finishes.
     */
    private void getNXUserNPSN(String id, String pw) {
        progressDialog.show();

        NXToyGetNpsnRequest npRequest = (NXToyGetNpsnRequest)NXToyRequestFactory.createRequest(NXToyRequestType.GetNpsnWithNX, session);
        assert(npRequest != null);

        npRequest.set(id, pw, NXToyRequestType.LoginTypeNXCom);
        npRequest.setListener(new NXToyRequestListener() {
            @Override
            public void onComplete(final NXToyResult result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                final Intent resultIntent = new Intent();
                // The result is cast to NXToyNpsnResult before serializing, since this request
                // type reports that result class.
                resultIntent.putExtra(DATA_RESULT, NXJsonUtil.toJsonString((NXToyNpsnResult) result));
                resultIntent.putExtra(DATA_TOYSESSION, NXJsonUtil.toJsonString(session));

                // Code 0 finishes with RESULT_OK; code 1203 finishes with 1203 itself as the
                // result code so the caller can tell it apart; any other code leaves the form open
                // and shows the server's error text.
                if (result.errorCode == 0) {
                    setResult(RESULT_OK, resultIntent);
                    NPLoginActivity.this.finish();
                } else if(result.errorCode == 1203) {
                    setResult(result.errorCode, resultIntent);
                    NPLoginActivity.this.finish();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(NPLoginActivity.this, result.errorText, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });

        npRequest.execAsync();
    }

    /**
     * The dialog appears at once; a background thread sleeps 2000 ms and then posts nxLogin to the
     * UI thread, which nxLogin needs because it touches the dialog. If the sleep is interrupted
     * the login simply starts early.
     */
    private void nxLoginAfterDelay(final String id, final String pw) {
        //progressdialog로 넘기고 잠시 지연후에 진행
        progressDialog.show();
        Thread waitThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nxLogin(id, pw);
                    }
                });
            }
        });

        waitThread.start();
    }

    /**
     * Shared preferences file "nxinfo", key "nxid"; apply writes in the background, and reads fall
     * back to an empty string.
     */
    private void saveLastNexonComID(String id) {
        getSharedPreferences("nxinfo", Context.MODE_PRIVATE).edit().putString("nxid", id).apply();
    }

    private String getLastNexonComID() {
        return getSharedPreferences("nxinfo", Context.MODE_PRIVATE).getString("nxid", "");
    }

    private void nxLogin(final String id, final String pw) {
        // The dialog is normally already up from nxLoginAfterDelay. The check avoids calling show
        // twice on it.
        if(progressDialog.isShowing() == false) {
            progressDialog.show();
        }

        // The request is built from the activity's session, the same object later serialized into
        // the result.
        NXToyLoginRequest request = (NXToyLoginRequest)NXToyRequestFactory.createRequest(NXToyRequestType.LoginWithNX, session);
        assert(request != null);

        request.set(id, pw, NXToyRequestType.LoginTypeNXCom);
        request.setListener(new NXToyRequestListener() {
            @Override
            public void onComplete(final NXToyResult result) {
                // Everything in the handler runs on the UI thread, since it dismisses the dialog,
                // shows dialogs and toasts, and finishes the activity.
                NPLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (result.errorCode == 0) {
                            // Only a fully successful login stores the ID for refilling next time.
                            saveLastNexonComID(id);

                            // setResult
                            Intent intent = new Intent();
                            intent.putExtra(DATA_RESULT, NXJsonUtil.toJsonString(result));
                            intent.putExtra(DATA_TOYSESSION, NXJsonUtil.toJsonString(session));

                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (result.errorCode == 2012) { //이용자 인증 필요
                            String alertTitle = NXLocalizedString.getText(getApplicationContext(), localeCode, R.string.alert);
                            String alertMessage = NXLocalizedString.getText(getApplicationContext(), localeCode, R.string.nxauth2_text);

                            String alertNo = NXLocalizedString.getText(getApplicationContext(), localeCode, R.string.no);
                            String alertYes = NXLocalizedString.getText(getApplicationContext(), localeCode, R.string.yes);

                            // Choosing yes reopens the progress dialog and starts processGoNXAuth;
                            // choosing no just closes the alert and leaves the form open.
                            AlertDialog alert = new AlertDialog.Builder(NPLoginActivity.this).setTitle(alertTitle).setMessage(alertMessage)
                                    .setNegativeButton(alertNo, null)
                                    .setNeutralButton(alertYes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressDialog.show();

                                            processGoNXAuth(result);

                                        }
                                    }).create();
                            alert.show();
                        } else if(result.errorCode == 1301 ||
                                result.errorCode == 1202 ||
                                result.errorCode == 1201) {
                            Intent intent = new Intent();
                            intent.putExtra(DATA_RESULT, NXJsonUtil.toJsonString(result));
                            intent.putExtra(DATA_TOYSESSION, NXJsonUtil.toJsonString(session));

                            setResult(result.errorCode, intent);
                            finish();
                        } else {
                            // Any other code keeps the form open and shows the server's error
                            // text.
                            Toast.makeText(NPLoginActivity.this, result.errorText, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

        request.execAsync();
    }

    /**
     * Builds a separate session from the failed login's NPSN, token and UM key, keeping the
     * current session's service ID. It then requests an encrypted value, which is passed to the
     * web auth activity together with that session. The cast assumes the login request returned an
     * NXToyLoginResult.
     */
    private void processGoNXAuth(NXToyResult result) {
        NXToyLoginResult loginResult = (NXToyLoginResult)result;

        final NXToySession toySession = new NXToySession();
        toySession.setNpsn(loginResult.result.npSN);
        toySession.setNPToken(loginResult.result.npToken);
        toySession.setUMKey(loginResult.result.umKey);
        toySession.setType(NXToyRequestType.LoginTypeNXCom);
        toySession.setServiceId(session.getServiceId());

        NXToyEncryptForNXKRealNameAuthentication request = (NXToyEncryptForNXKRealNameAuthentication)NXToyRequestFactory.createRequest(NXToyRequestType.EncryptForNXKRealNameAuthentication, toySession);
        if(request != null) {
            request.setListener(new NXToyRequestListener() {
                @Override
                public void onComplete(NXToyResult result) {
                    final NXToyNXKEncryptResult encryptResult = (NXToyNXKEncryptResult)result;
                    NPLoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is dismissed before either branch, so it is gone whether
                            // the web auth screen opens or an error toast shows.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            if(encryptResult.errorCode == 0) {
                                Intent intent = new Intent(NPLoginActivity.this, NXUserAuthWebActivity.class);
                                intent.putExtra("appcrypt", encryptResult.result.encrypt);
                                intent.putExtra(EXTRA_TOY_SESSION, NXJsonUtil.toJsonString(toySession));

                                // request code checked in onActivityResult
                                startActivityForResult(intent, NXUserAuthWebActivity.REQ_NXAUTH_CODE);
                            } else {

                                Toast.makeText(NPLoginActivity.this, encryptResult.errorText, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });

            request.execAsync();
        }
    }

    /**
     * Back is ignored while the progress dialog shows, so the screen is not closed while a request
     * it started is still pending.
     */
    @Override
    public void onBackPressed() {
        if(progressDialog == null || progressDialog.isShowing() == false) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("NPLoginActivity", requestCode + " resultCode " + resultCode);

        // Clears any dialog left showing by the auth flow before the result is checked.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Only a successful return from the web auth screen retries the login, using the ID and
        // password still in the fields.
        if (requestCode == NXUserAuthWebActivity.REQ_NXAUTH_CODE && resultCode == RESULT_OK) {
            Login(null);
        }
    }

    /**
     * Sets every visible label from localeCode and rebuilds items, so the search dialog follows
     * the current locale; the title and the login button share the same string.
     */
    public void textViewSetting()
    {
        TextView tv=(TextView)findViewById(R.id.nplogin_title);
        tv.setText(NXLocalizedString.getText(getApplicationContext(), localeCode, R.string.nplogin_login));

        EditText et=(EditText)findViewById(R.id.nplogin_id);
        et.setHint(NXLocalizedString.getText(getApplicationContext(), localeCode, R.string.nplogin_id_hint));

        EditText et1=(EditText)findViewById(R.id.nplogin_pw);
        et1.setHint(NXLocalizedString.getText(getApplicationContext(), localeCode, R.string.nplogin_pw_hint));

        Button btn=(Button)findViewById(R.id.nplogin_login_btn);
        btn.setText(NXLocalizedString.getText(getApplicationContext(), localeCode, R.string.nplogin_login));

        Button btn1=(Button)findViewById(R.id.nplogin_recovery_btn);
        btn1.setText(NXLocalizedString.getText(getApplicationContext(), localeCode, R.string.nxlogin_recover_btn));

        Button btn2=(Button)findViewById(R.id.nplogin_join_btn);
        btn2.setText(NXLocalizedString.getText(getApplicationContext(), localeCode, R.string.nxjoin_description));

        Button btn3=(Button)findViewById(R.id.nplogin_searchidpw_btn);
        btn3.setText(NXLocalizedString.getText(getApplicationContext(), localeCode, R.string.nplogin_searchidpw_btn));
        items = new CharSequence[]{NXLocalizedString.getText(getApplicationContext(), localeCode, R.string.nplogin_searchid_btn), NXLocalizedString.getText(getApplicationContext(), localeCode, R.string.nplogin_searchpw_btn)};
    }
}
