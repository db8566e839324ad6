/*
 * onCreate reads the login type, mode and session JSON. onNextBtnClick trims the typed email, asks
 * the login type's adapter whether it has an account, and on code 0 passes the email, type, mode,
 * session and the adapter's bundle to determineEmailLoginProcess, which starts the next screen
 * from this activity. Its answer comes back to onActivityResult, which decides whether this screen
 * stays or finishes.
 */
package kr.co.callalin.android.sns.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.npaccount.R;

import kr.co.callalin.android.sns.manager.NXToyEmailAdapter;
import kr.co.callalin.android.sns.manager.NXToyEmailListener;
import kr.co.callalin.android.sns.manager.NXToyEmailManager;
import kr.co.callalin.android.sns.manager.NXToyEmailParam;
import kr.co.callalin.android.sns.util.NXLocalizedStringWrapper;
import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.mdev.android.view.NXProgressDialog;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.mdev.util.NXStringUtil;
import kr.co.callalin.toy.session.NXToySession;

/**
 * Entry screen of the email and one-id sign-in (NXEmail loginType 4, NXOneId loginType 6): the
 * user types an email, the login type's adapter tells whether it has an account, and
 * NXToyEmailManager goes on to the password screen or the sign-up screen. What those screens
 * answer ("result" and "toysession") is handed back to the caller with the typed "email"; a
 * screen closed with RESULT_CLOSE ends the whole flow as a cancel, and back from it returns here.
 */
public class NPEmailLoginCheckActivity extends NPActivity {
	/**
	 * Must equal NPEmailLoginActivity's close code for onActivityResult to recognise it.
	 */
	private static final int RESULT_CLOSE = 1000;

	private EditText etEmail;
	private NXProgressDialog progressDialog;
	private NXLocalizedStringWrapper stringWrapper;
	private NXToySession session;
	private int loginType;
	private String mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.npemail_login_check);
		stringWrapper = new NXLocalizedStringWrapper(getApplicationContext());

		Intent intent = getIntent();
		loginType = intent.getIntExtra("loginType", -1);
		mode = intent.getStringExtra("mode");
		String sessionString = intent.getStringExtra("toySession");
		// A null or empty extra gives a new, empty session.
		session = NXStringUtil.isNotNull(sessionString) ? NXJsonUtil.fromObject(sessionString, NXToySession.class) : new NXToySession();

		etEmail = (EditText) findViewById(R.id.etEmailInput);
		((TextView) findViewById(R.id.title)).setText(stringWrapper.getString(R.string.np_email_login_title));
		etEmail.setHint(stringWrapper.getString(R.string.np_email_login_email_input_hint));
		((Button) findViewById(R.id.btNext)).setText(stringWrapper.getString(R.string.np_btn_next));
		progressDialog = new NXProgressDialog(this);
	}

	public void onNextBtnClick(View v) {
		// Trimmed here and again in onActivityResult, so the checked email and the returned one
		// match.
		final String email = etEmail.getText().toString().trim();
		progressDialog.show();

		final NXToyEmailManager toyEmailManager = NXToyEmailManager.getInstance(getApplicationContext());
		// The adapter is picked by loginType and gets the session before the check is sent.
		NXToyEmailAdapter adapter = toyEmailManager.getEmailAdapter(loginType);
		adapter.setToySession(session);
		// The Bundle this check returns is passed on unchanged to determineEmailLoginProcess.
		adapter.checkAccountRegistered(email, new Bundle(), new NXToyEmailListener() {
			@Override
			public void onComplete(final int errorCode, final String errorText, final Bundle bundle) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						// On an error the user stays on this screen with a toast and can correct
						// the email.
						if (errorCode != 0) {
							Toast.makeText(NPEmailLoginCheckActivity.this, errorText, Toast.LENGTH_LONG).show();
							return;
						}
						NXToyEmailParam params = new NXToyEmailParam();
						params.email = email;
						params.loginType = loginType;
						params.mode = mode;
						// This activity starts the next screen, so that screen's answer arrives in
						// onActivityResult here.
						toyEmailManager.determineEmailLoginProcess(NPEmailLoginCheckActivity.this, params, session, bundle);
					}
				});
			}
		});
	}

	public void onCloseBtnClick(View v) {
		// Closing on the entry screen is a plain cancel.
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onBackPressed() {
		if (!progressDialog.isShowing()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Back on the next screen leaves this one open; nothing is returned to the caller.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		// data can be null, for instance when NPEmailLoginActivity closes with only RESULT_CLOSE;
		// then no email is added.
		if (data != null) data.putExtra("email", etEmail.getText().toString().trim());
		// RESULT_CLOSE becomes RESULT_CANCELED; RESULT_OK, 1201, 1202 and 1301 pass through
		// unchanged.
		setResult(resultCode == RESULT_CLOSE ? RESULT_CANCELED : resultCode, data);
		finish();
	}
}
