/*
 * Collects a password for an email address passed in the launching intent, sends it with the login
 * type and session to the email manager's sign-up call, and returns the outcome to the caller
 * through the activity result. onCreate reads the intent extras, binds the views, then adds a
 * keyboard detector that hides the top bar while the soft keyboard is up. The sign-up button, the
 * keyboard's Done action and the password field's text listener share the button, the message area
 * and the field background. A progress dialog shows from the moment a request is sent until its
 * callback arrives, and the back key is ignored while it shows.
 */
package kr.co.callalin.android.sns.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.npaccount.R;

import kr.co.callalin.android.sns.manager.NXToyEmailListener;
import kr.co.callalin.android.sns.manager.NXToyEmailManager;
import kr.co.callalin.android.sns.manager.NXToyEmailParam;
import kr.co.callalin.android.sns.util.NXLocalizedStringWrapper;
import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.mdev.android.view.NXCommmonButton;
import kr.co.callalin.mdev.android.view.NXEditText;
import kr.co.callalin.mdev.android.view.NXProgressDialog;
import kr.co.callalin.mdev.android.view.NXSoftKeyboardDectectorView;
import kr.co.callalin.mdev.locale.NXLocale;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.toy.api.request.NXToyRequestListener;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.request.tools.platforminfo.NXToyPlatformInfo;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.session.NXToySession;

public class NPEmailSignUpActivity extends NPActivity implements NXEditText.NPTextChangedListener, TextView.OnEditorActionListener, NXToyRequestListener{
	/**
	 * Result code for closing the whole flow; it differs from RESULT_OK (-1) and RESULT_CANCELED
	 * (0), so callers can tell a close from a back.
	 */
	private static final int RESULT_CLOSE = 1000;

	private TextView title;
	private NXEditText npEditText;
	private TextView tvEmail;
	private TextView tvMessageArea;
	private NXCommmonButton btSignUp;
	private NXProgressDialog progressDialog;
	private TextView tvTermsPolicy;
	private NXToyEmailManager toyEmailManager;
	private NXToySession session;
	private NXLocalizedStringWrapper stringWrapper;
	/**
	 * Stays -1 if the intent has no "loginType" extra, and is passed on unchanged in the sign-up
	 * parameters.
	 */
	private int loginType;
	private View topContainer;
	/**
	 * Created with the field, so it is tied to the thread that builds the activity; onDestroy
	 * removes its callbacks and nulls it.
	 */
	private Handler topLayoutHandler = new Handler();
	private NXSoftKeyboardDectectorView softKeyboardDecector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.npemail_signup);
		stringWrapper = new NXLocalizedStringWrapper(getApplicationContext());
		toyEmailManager = NXToyEmailManager.getInstance(getApplicationContext());
		Intent intent = getIntent();
		
		if (intent != null)
		{
			loginType = intent.getIntExtra("loginType",-1);

			// Without a toySession extra a fresh session is used, and if the intent is null,
			// session stays null when signUp is called.
			if (getIntent().hasExtra("toySession")) {
				String tmpSessionString = getIntent().getStringExtra("toySession");
				session = NXJsonUtil.fromObject(tmpSessionString, NXToySession.class);
			} else {
				session = new NXToySession();
			}
		}
		
		// Views must be bound here before the keyboard listener is set, because its runnables act
		// on topContainer.
		setInitData();
		setSoftKeyBoardListener();
		
		WindowManager.LayoutParams wlp = getWindow().getAttributes();
		// Adds the flags to whatever the window already has instead of replacing them.
		wlp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
		getWindow().setAttributes( wlp );
	}

	

	public void setInitData() {
		topContainer = findViewById(R.id.topContainer);
		tvEmail = (TextView) findViewById(R.id.tvEmail);
		tvMessageArea = (TextView) findViewById(R.id.tvMessageArea);		
		npEditText = (NXEditText) findViewById(R.id.etPasswordInput);
		btSignUp = (NXCommmonButton) findViewById(R.id.btSignUp);
		title = (TextView) findViewById(R.id.title);
		tvTermsPolicy = (TextView) findViewById(R.id.tvTermsPolicy);
		title.setText(stringWrapper.getString(R.string.np_email_sign_up_title));
		npEditText.setHint(stringWrapper.getString(R.string.np_email_login_create_password_input_hint));
		npEditText.setListener(this);
		npEditText.setEditorActionListener(this);
		npEditText.setImeOption(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		npEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		npEditText.setTransformationMethod();
		npEditText.setFocus();
		btSignUp.setText(stringWrapper.getString(R.string.np_btn_signup));
		tvTermsPolicy.setText(stringWrapper.getString(R.string.np_login_terms_and_policy));
		// The address is shown but not editable, and onSignUpBtnClick reads it back from this
		// TextView.
		String email = getIntent().getStringExtra("email");
		tvEmail.setText(email);
		tvMessageArea.setVisibility(View.GONE);
		// Built once and shared by the back-key check, the sign-up request and onActivityResult.
		progressDialog = new NXProgressDialog(this);
	}
	
//	get keyboard show UX
	private Runnable topLayoutShowRunnable = new Runnable(){
		@Override
		public void run() {
			topContainer.setVisibility(View.VISIBLE);
		}
	};
	
	private Runnable topLayoutGoneRunnable = new Runnable(){
		@Override
		public void run() {
			topContainer.setVisibility(View.GONE);
		}
	};

	public void setSoftKeyBoardListener()
	{
		softKeyboardDecector = new NXSoftKeyboardDectectorView(this);
		// The detector is added on top of the layout at full size so it can see the height changes
		// that reveal the keyboard.
		addContentView(softKeyboardDecector, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        softKeyboardDecector.setOnShownKeyboard(new NXSoftKeyboardDectectorView.OnShownKeyboardListener() {

            @Override
            public void onShowSoftKeyboard() {
            	// The 100 ms delay gives the keyboard time to settle before the top bar is hidden.
            	topLayoutHandler.postDelayed(topLayoutGoneRunnable, 100);
            }
        });
        softKeyboardDecector.setOnHiddenKeyboard(new NXSoftKeyboardDectectorView.OnHiddenKeyboardListener() {

            @Override
            public void onHiddenSoftKeyboard() {
            	topLayoutHandler.postDelayed(topLayoutShowRunnable, 100);
            }
        });
	}

	@Override
	public void onBackPressed() {
		// Back is swallowed while a request is in flight, so the result callback never arrives
		// after the activity has finished through back.
		if(!progressDialog.isShowing())
		{
			super.onBackPressed();
		}
	}

	public void onBackBtnClick(View v)
	{
		setResult(RESULT_CANCELED);
		finish();
	}
	
	public void onCloseBtnClick(View v)
	{
		setResult(RESULT_CLOSE);
		finish();
	}
	
	public void onSignUpBtnClick(View v)
	{
		// A password of up to 5 characters is rejected locally: "abcde" shows the warning and red
		// background, while "abcdef" is sent.
		if (npEditText.getText().length() <= 5)
		{
			tvMessageArea.setText(stringWrapper.getString(R.string.np_email_login_password_length_warning_msg));
			tvMessageArea.setVisibility(View.VISIBLE);
			npEditText.setBackgroundResource(R.drawable.form_fail);
		}
		else
		{
			tvMessageArea.setText("");
			tvMessageArea.setVisibility(View.GONE);
			npEditText.setBackgroundResource(R.drawable.form_nor);
			// Dismissed only in the callback below, so a request that never calls back leaves the
			// dialog and back lock in place.
			progressDialog.show();

			NXToyEmailParam params = new NXToyEmailParam();
			params.email = tvEmail.getText().toString();
			params.paswword= npEditText.getText().toString();
			params.loginType = loginType;

			toyEmailManager.signUp(params, session, new NXToyEmailListener() {
				@Override
				public void onComplete(int resultCode, String resultMessage, Bundle data) {
					
					progressDialog.dismiss();
					Intent intent = new Intent();
					// The session is returned on every outcome, including errors, because signUp
					// may have updated it.
					intent.putExtra("toysession", NXJsonUtil.toJsonString(session));
					String resultString = data.getString(NXToyEmailManager.KEY_RESULT_DATA);
					
					// Code 0 returns RESULT_OK with the result data; 1201, 1202 and 1301 are used
					// directly as the activity result code; any other code keeps the screen open
					// and only shows the message.
					switch(resultCode)
					{
						case 0 :
							intent.putExtra("result", resultString);
							setResult(RESULT_OK, intent);
							finish();
							break;
						case 1201:
						case 1202:
						case 1301:
							setResult(resultCode, intent);
							finish();
							break;
						default :
							showToastMessage(resultMessage);
							break;
					}
				}
			});
		}
	}

	public void onTermsPolicyBtnClick(View v)
	{

		Intent intent = new Intent(this, NXEmailWebActivity.class);
		// The terms page path depends on the platform locale: JA_JP opens /term/2 and every other
		// locale opens /term/3.
		if(NXToyPlatformInfo.getDefaultPlatformInfo().getLocale()== NXLocale.LOCALE.JA_JP){

			intent.putExtra("url", NXToyRequestType.getPageServerURL() + "/term/2");
		}else{
			intent.putExtra("url", NXToyRequestType.getPageServerURL() + "/term/3");
		}
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		progressDialog.dismiss();
		// A close from a child screen is passed up, so the whole flow closes, not just this
		// screen.
		if(resultCode == RESULT_CLOSE)
		{
			setResult(RESULT_CLOSE);
			finish();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty field disables sign-up and clears any earlier length warning; typing again only
		// re-enables the button.
		if (s.length() > 0)
		{
			btSignUp.setEnabled(true);
		}
		else
		{
			
			btSignUp.setEnabled(false);
			npEditText.setBackgroundResource(R.drawable.form_nor);
			tvMessageArea.setText("");
			tvMessageArea.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		 if (actionId == EditorInfo.IME_ACTION_DONE) {
			 // Done runs the same path as the button, including the length check; the null view is
			 // not used by that method.
			 onSignUpBtnClick(null);
		     handled = true;
		 }
		 return handled;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pending show or hide posts are removed so they cannot touch views after destroy.
		topLayoutHandler.removeCallbacks(topLayoutShowRunnable);
		topLayoutHandler.removeCallbacks(topLayoutGoneRunnable);
		topLayoutHandler = null;
	}

	@Override
	public void onComplete(final NXToyResult result) {
		progressDialog.dismiss();
		
		// Unlike the email manager path, 1201, 1202 and 1301 here finish with RESULT_CANCELED and
		// carry the result as JSON; only success returns the session.
		if (result.errorCode == 0)
		{
			Intent intent = new Intent();
			intent.putExtra("result", NXJsonUtil.toJsonString(result));
			intent.putExtra("toysession", NXJsonUtil.toJsonString(session));
			setResult(RESULT_OK, intent);
			finish();
		}
		else if( result.errorCode == 1201 || 
				 result.errorCode == 1202 ||
				 result.errorCode == 1301)
		{
			Intent intent = new Intent();
			intent.putExtra("result", NXJsonUtil.toJsonString(result));
			setResult(RESULT_CANCELED, intent);
			finish();
		}
		else
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(NPEmailSignUpActivity.this, result.errorText, Toast.LENGTH_LONG).show();
				}
			});
		}
	}
	
	/**
	 * Posts to the UI thread so it can be called from a callback running on another thread.
	 */
	public void showToastMessage(final String text)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(NPEmailSignUpActivity.this, text, Toast.LENGTH_LONG).show();
			}
		});
	}
}
