/*
 * Login form that sends an ID and password, together with a session, as a GetNexonSN request and
 * returns the serial number it yields. onCreate builds the layout and the session, taken from the
 * "toySession" JSON extra or created empty. textViewSetting fills the labels and the search-dialog
 * items from the platform locale and is rerun on resume and on configuration change. Login checks
 * the input, shows a progress dialog and runs the request asynchronously; on success it finishes
 * with RESULT_OK and a "nexonSN" extra. Close finishes with RESULT_CANCELED.
 */
package com.callalin.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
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
import kr.co.callalin.toy.api.request.NXToyGetNexonSNRequest;
import kr.co.callalin.toy.api.request.NXToyRequestListener;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.request.tools.platforminfo.NXToyPlatformInfo;
import kr.co.callalin.toy.api.result.NXToyNexonSNResult;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.app.NXToyRequestFactory;
import kr.co.callalin.toy.session.NXToySession;

public class NPGetNexonSNActivity extends NPActivity {

	// Layout
	private EditText etID, etPW;

	/**
	 * Hidden in onPause and shown again in onResume.
	 */
	public LinearLayout nploginBox;

	// Data
	public static final String EXTRA_TOY_SESSION = "toySession";

	// Session
	private NXToySession session = null;

	// Alert
	private CharSequence[] items;

	/**
	 * Visible while a Login request is running; back presses are ignored while it shows.
	 */
	private NXProgressDialog progressDialog;

	/**
	 * Cached in onCreate for the dialog and toast texts; textViewSetting reads its own copy of the
	 * locale instead.
	 */
	private String localeCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent reqData = getIntent();

		// Locale
		NXLocale.LOCALE locale = NXToyPlatformInfo.getDefaultPlatformInfo().getLocale();
		localeCode = locale.getLocaleCode();

		// Set Layout from xml
		setContentView(R.layout.npgetnexonsn);

		// Init Textview
		textViewSetting();

		// Init Layout
		nploginBox = (LinearLayout) findViewById(R.id.nplogin_box);
		etID = (EditText) findViewById(R.id.nplogin_id);
		etPW = (EditText) findViewById(R.id.nplogin_pw);
		// IME hint asking for an English default input mode in the ID field.
		etID.setPrivateImeOptions("defaultInputmode=english;");

		// Set session from extra
		if (reqData.hasExtra(EXTRA_TOY_SESSION)) {
			String tmpSessionString = reqData.getStringExtra(EXTRA_TOY_SESSION);
			// The session arrives as JSON in the extra; without that extra, a blank NXToySession
			// is used for the request.
			session = NXJsonUtil.fromObject(tmpSessionString,
					NXToySession.class);
		} else {
			session = new NXToySession();
		}

		// Progress Dialog
		progressDialog = new NXProgressDialog(this);

		// Clear window flags such as dim-behind
		WindowManager.LayoutParams wlp = getWindow().getAttributes();
		// ANDing with this mask keeps at most the FULLSCREEN and LAYOUT_INSET_DECOR bits and
		// clears every other flag. For example, a DIM_BEHIND bit set on entry becomes 0.
		wlp.flags &= WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
		getWindow().setAttributes(wlp);
	}

	@Override
	protected void onPause() {
		super.onPause();
		nploginBox.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the texts from the current platform locale each time the screen returns.
		textViewSetting();
		nploginBox.setVisibility(View.VISIBLE);
		// The password is wiped on every resume, while the ID is kept.
		etPW.setText("");
	}

	// Set Screen ( Portrait / Landscape )
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Labels are reapplied from the locale after a rotation or other configuration change.
		textViewSetting();
	}

	// Block Backkey during progressDialog is showing
	@Override
	public void onBackPressed() {
		// While a request is in flight the back key does nothing, so the activity cannot finish
		// before onComplete runs.
		if (!progressDialog.isShowing()) {
			super.onBackPressed();
		}
	}

	// User actions

	public void Close(View v) {
		// The caller's onActivityResult treats this as a user cancel.
		setResult(RESULT_CANCELED);
		finish();
	}

	public void SearchIDPW(View v) {

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(NXLocalizedString.getText(
					getApplicationContext(), localeCode,
					R.string.nplogin_searchidpw_desc));

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int item) {
					// Show ID/PW Activity
					Intent intent = new Intent(NPGetNexonSNActivity.this,
							NXSearchIDPWActivity.class);
					// The index follows the order of items in textViewSetting: 0 is the ID entry
					// and 1 the password entry. Any other index starts the activity without a
					// SearchType extra.
					if (item == 0) {
						intent.putExtra("SearchType", "ID");
					} else if (item == 1) {
						intent.putExtra("SearchType", "PW");
					}
					startActivity(intent);
				}
			};
			// items must already be filled, which onCreate ensures by calling textViewSetting.
			alert.setItems(items, listener);

			alert.setNegativeButton(
					NXLocalizedString.getText(getApplicationContext(),
							localeCode, R.string.nplogin_searchidpw_close_btn),
					new DialogInterface.OnClickListener() {
						// The negative button only closes the dialog.
						public void onClick(DialogInterface dialog, int which) {
							// Canceled.
						}
					});

			alert.create().show();
	}

	public void Login(View v) {
		// Both checks run before any request is made. An empty ID is reported first, and each
		// failure shows a centered toast and returns.
		String id = etID.getText().toString();
		String pw = etPW.getText().toString();

		// Check Input
		if (NXStringUtil.isNull(id)) {
			// message
			Toast toast = Toast.makeText(
					this,
					NXLocalizedString.getText(getApplicationContext(),
							localeCode, R.string.nplogin_need_id),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}

		if (NXStringUtil.isNull(pw)) {
			// message
			Toast toast = Toast.makeText(
					this,
					NXLocalizedString.getText(getApplicationContext(),
							localeCode, R.string.nplogin_need_pw),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}

		// Start process
			progressDialog.show();
			// The factory returns a generic request that is cast to the GetNexonSN type; the
			// session from onCreate goes into it.
			NXToyGetNexonSNRequest getNexonSNRequest = (NXToyGetNexonSNRequest)NXToyRequestFactory.createRequest(NXToyRequestType.GetNexonSN, session);
			assert (getNexonSNRequest != null);
			getNexonSNRequest.set(id, pw);
			NXToyRequestListener listener = new NXToyRequestListener() {
				@Override
				public void onComplete(NXToyResult toyResult) {
					 
						// Dismissed first, so the back key works again whatever the outcome.
						if( progressDialog != null && progressDialog.isShowing())					
						{
							progressDialog.dismiss();
						}
						if( toyResult.errorCode == 0 ){
							// Error code 0 is taken to mean the result is the NXToyNexonSNResult
							// subtype, which carries result.nexonSN.
							final NXToyNexonSNResult accountResult = (NXToyNexonSNResult)toyResult;							
							NXToyNexonSNResult.ResultSet getNexonSNResult = accountResult.result;
							Intent intent = new Intent();
							 
							// The serial number goes back under "nexonSN" with RESULT_OK, and then
							// the activity finishes.
							intent.putExtra("nexonSN", getNexonSNResult.nexonSN);							 
							setResult(RESULT_OK, intent);
							finish();
							
						}else{
							// The error toast is posted to the UI thread, so it is shown even if
							// onComplete runs on a background thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(NPGetNexonSNActivity.this, toyResult.errorText, Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
			};
			getNexonSNRequest.set(id, pw);
			getNexonSNRequest.setListener(listener);
			// Returns at once; the outcome arrives only through the listener above.
			getNexonSNRequest.execAsync();
	}

	// Set display text
	public void textViewSetting() {
		NXLocale.LOCALE locale = NXToyPlatformInfo.getDefaultPlatformInfo().getLocale();
		// A local locale code is read afresh, so the labels follow the current platform locale
		// rather than the one cached in onCreate.
		String localeCode = locale.getLocaleCode();

		TextView titleView = (TextView) findViewById(R.id.getnexonsn_title);
		titleView
				.setText(NXLocalizedString.getText(getApplicationContext(),
						localeCode, R.string.nplogin_login));

		EditText etIdHint = (EditText) findViewById(R.id.nplogin_id);
		etIdHint.setHint(NXLocalizedString.getText(getApplicationContext(),
				localeCode, R.string.nplogin_id_hint));

		EditText etPwHint = (EditText) findViewById(R.id.nplogin_pw);
		etPwHint.setHint(NXLocalizedString.getText(getApplicationContext(),
				localeCode, R.string.nplogin_pw_hint));

		Button loginButton = (Button) findViewById(R.id.nplogin_login_btn);
		loginButton.setText(NXLocalizedString.getText(getApplicationContext(),
				localeCode, R.string.nplogin_login));

		// The dialog items built below use the same locale as the buttons. They list ID search
		// first and password search second, the order the SearchIDPW listener relies on.
		Button searchIdPwButton = (Button) findViewById(R.id.nplogin_searchidpw_btn);
		searchIdPwButton.setText(NXLocalizedString.getText(
				getApplicationContext(), localeCode,
				R.string.nplogin_searchidpw_btn));

		// Set Alert Text

		items = new CharSequence[] {
				NXLocalizedString.getText(getApplicationContext(), localeCode,
						R.string.nplogin_searchid_btn),
				NXLocalizedString.getText(getApplicationContext(), localeCode,
						R.string.nplogin_searchpw_btn) };

	}
}
