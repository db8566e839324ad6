/*
 * The screen reads its email, mode, login type and session JSON from the starting Intent once, in
 * onCreate. Each login tap, or Done on the keyboard, builds an NXToyEmailParam and hands it to the
 * manager with a listener that moves the answer to the UI thread. onLoginComplete then either
 * finishes with a result code or shows the message inline and stays open. The progress dialog is
 * up for every request, and while it shows the back key does nothing.
 */
package kr.co.callalin.android.sns.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.npaccount.R;

import kr.co.callalin.android.sns.manager.NXToyEmailListener;
import kr.co.callalin.android.sns.manager.NXToyEmailManager;
import kr.co.callalin.android.sns.manager.NXToyEmailParam;
import kr.co.callalin.android.sns.util.NXLocalizedStringWrapper;
import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.mdev.android.view.NXEditText;
import kr.co.callalin.mdev.android.view.NXProgressDialog;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.mdev.util.NXStringUtil;
import kr.co.callalin.toy.session.NXToySession;

/**
 * Password screen for an email that has an account: signs in, or in "getNpsn" mode asks for the
 * account's NPSN, through NXToyEmailManager, and can ask for a password reset mail. On success it
 * answers RESULT_OK with "result" (the result JSON) and "toysession"; back answers RESULT_CANCELED
 * and close RESULT_CLOSE, as the sign-up screen does.
 */
public class NPEmailLoginActivity extends NPActivity implements TextView.OnEditorActionListener {
	/**
	 * Differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell the close button
	 * from back; NPEmailLoginCheckActivity uses the same value and turns it into a cancel.
	 */
	private static final int RESULT_CLOSE = 1000;

	private NXEditText etPassword;
	private TextView tvMessageArea;
	private NXProgressDialog progressDialog;
	private NXLocalizedStringWrapper stringWrapper;
	private NXToyEmailManager toyEmailManager;
	/**
	 * Sent to every manager call and returned as JSON with every result that finishes the screen.
	 */
	private NXToySession session;
	private String email;
	private String mode;
	/**
	 * -1 when the Intent carries no "loginType".
	 */
	private int loginType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.npemail_login);
		stringWrapper = new NXLocalizedStringWrapper(getApplicationContext());
		toyEmailManager = NXToyEmailManager.getInstance(getApplicationContext());

		Intent intent = getIntent();
		email = intent.getStringExtra("email");
		mode = intent.getStringExtra("mode");
		loginType = intent.getIntExtra("loginType", -1);
		String sessionString = intent.getStringExtra("toySession");
		// NXStringUtil.isNotNull is false for both null and "", so either one starts from a new,
		// empty session.
		session = NXStringUtil.isNotNull(sessionString) ? NXJsonUtil.fromObject(sessionString, NXToySession.class) : new NXToySession();

		etPassword = (NXEditText) findViewById(R.id.etPasswordInput);
		tvMessageArea = (TextView) findViewById(R.id.tvMessageArea);
		((TextView) findViewById(R.id.title)).setText(stringWrapper.getString(R.string.np_email_login_title));
		((TextView) findViewById(R.id.tvEmail)).setText(email);
		((Button) findViewById(R.id.btLogin)).setText(stringWrapper.getString(R.string.nplogin_login));
		((TextView) findViewById(R.id.tvFindPassword)).setText(stringWrapper.getString(R.string.np_email_login_find_password));
		etPassword.setHint(stringWrapper.getString(R.string.np_email_login_password_input_hint));
		etPassword.setEditorActionListener(this);
		// Done lets onEditorAction submit the password; the no-extract flag keeps the keyboard
		// from replacing the layout with its full-screen editor.
		etPassword.setImeOption(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		etPassword.setTransformationMethod();
		etPassword.setFocus();
		// Stays hidden until showMessage reveals it.
		tvMessageArea.setVisibility(View.GONE);
		progressDialog = new NXProgressDialog(this);
	}

	public void onLoginBtnClick(View v) {
		// An empty password is refused here without a request, so no progress dialog opens.
		if (etPassword.getText().length() == 0) {
			showMessage(stringWrapper.getString(R.string.nplogin_need_pw));
			return;
		}
		// Clears the previous error: the message hides and the field loses its form_fail
		// background.
		tvMessageArea.setVisibility(View.GONE);
		etPassword.setBackgroundResource(R.drawable.form_nor);
		// Shown before the request so that onBackPressed ignores back until onLoginComplete
		// dismisses it.
		progressDialog.show();

		NXToyEmailParam params = new NXToyEmailParam();
		params.email = email;
		params.paswword = etPassword.getText().toString();
		params.loginType = loginType;
		params.mode = mode;

		NXToyEmailListener listener = new NXToyEmailListener() {
			@Override
			public void onComplete(final int resultCode, final String resultMessage, final Bundle data) {
				// The manager's callback may arrive off the UI thread; the views and finish must
				// be touched on it.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onLoginComplete(resultCode, resultMessage, data);
					}
				});
			}
		};
		// Calling equals on the constant means a null mode also takes the sign-in branch.
		if (NXToyEmailManager.MODE_GET_NPSN.equals(mode)) {
			toyEmailManager.queryNpsn(params, session, listener);
		} else {
			toyEmailManager.signIn(params, session, listener);
		}
	}

	private void onLoginComplete(int resultCode, String resultMessage, Bundle data) {
		progressDialog.dismiss();
		Intent intent = new Intent();
		// Added before the switch, so the session goes back with RESULT_OK and with the three
		// codes below alike.
		intent.putExtra("toysession", NXJsonUtil.toJsonString(session));
		switch (resultCode) {
			case 0:
				// Code 0 requires a non-null data bundle; its KEY_RESULT_DATA string becomes the
				// "result" extra.
				intent.putExtra("result", data.getString(NXToyEmailManager.KEY_RESULT_DATA));
				setResult(RESULT_OK, intent);
				finish();
				break;
			// These codes end the screen with the code itself as the result;
			// NPAccount.onActivityResult recognises 1201, 1202 and 1301 and reports them as the
			// error code.
			case 1201:
			case 1202:
			case 1301:
				setResult(resultCode, intent);
				finish();
				break;
			// Any other code keeps the screen open with the manager's message, so the user can
			// type the password again.
			default:
				showMessage(resultMessage);
				break;
		}
	}

	private void showMessage(String text) {
		tvMessageArea.setText(text);
		tvMessageArea.setVisibility(View.VISIBLE);
		// onLoginBtnClick resets this to form_nor on the next attempt.
		etPassword.setBackgroundResource(R.drawable.form_fail);
	}

	public void onFindPasswordBtnClick(View v) {
		progressDialog.show();
		// Asks for a reset mail for this screen's email; the screen stays open whatever the
		// answer.
		toyEmailManager.findPassword(email, loginType, session, new NXToyEmailListener() {
			@Override
			public void onComplete(final int resultCode, final String resultMessage, Bundle data) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						// Code 0 shows the localized sent text; anything else shows the manager's
						// message as it is.
						String text = resultCode == 0 ? stringWrapper.getString(R.string.np_email_login_find_password_sent) : resultMessage;
						Toast.makeText(NPEmailLoginActivity.this, text, Toast.LENGTH_LONG).show();
					}
				});
			}
		});
	}

	/**
	 * RESULT_CANCELED is ignored by NPEmailLoginCheckActivity, which stays up so the email can be
	 * retyped.
	 */
	public void onBackBtnClick(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * NPEmailLoginCheckActivity turns this code into a cancel of the whole email flow.
	 */
	public void onCloseBtnClick(View v) {
		setResult(RESULT_CLOSE);
		finish();
	}

	@Override
	public void onBackPressed() {
		// While a request runs, back is swallowed, so the screen is still there when the answer
		// arrives.
		if (!progressDialog.isShowing()) {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Done acts as a login tap; onLoginBtnClick does not read its view, so null is passed, and
		// true consumes the action.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			onLoginBtnClick(null);
			return true;
		}
		return false;
	}
}
