/*
 * Shows one data-restore message chosen by the int "messageType" extra and sets its text, title
 * and buttons. initialize fills the view once per creation and tags each visible button with a
 * message-type constant, and onBtnClick dispatches on that tag. The restore button starts a code
 * or email restore and finishes with RESULT_OK plus an "errorCode" extra. Some types report a
 * result to npAccount.dataRestoreListener while the dialog is built. clickType records the type
 * shown, and the result field holds a cancel result that onBtnClick can create and onCloseBtnClick
 * sends again.
 */
package kr.co.callalin.toy.android.ui.backup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.listener.NPListener;

public class NXToyDataRestoreMessageActivity extends NPActivity{
	/**
	 * These values serve both as the message type read from the intent and as button tags, so one
	 * constant names a screen and the action of its button.
	 */
	public static final int MESSAGE_TYPE_RESTORE_RESTORE = 0;
	public static final int MESSAGE_TYPE_RESTORE_RESTROE_CANCEL = 1;
	public static final int MESSAGE_TYPE_RESTORE_REBOOT = 2;
	public static final int MESSAGE_TYPE_RESTORE_FAIL_CODE = 3;
	public static final int MESSAGE_TYPE_RESTORE_FAIL_LOGIN_USER = 4;
	public static final int MESSAGE_TYPE_RESTORE_FAIL_NOT_SIGNUP = 5;
	public static final int MESSAGE_TYPE_RESTORE_SERVER_ERROR = 6;

	private NPAccount npAccount;
	private NXToyLocaleManager localeManager;

	/**
	 * The message type being shown; onCloseBtnClick reads it to decide whether closing leaves
	 * RESULT_OK.
	 */
	private int clickType;

	private TextView tvTitle;
	private TextView tvMessage;
	private LinearLayout buttonContainer;

	private Button doubleBtn_First;
	private Button doubleBtn_Second;
	private Button singleBtn;

	/**
	 * Set only by the default branch of onBtnClick and read by onCloseBtnClick; the locals named
	 * result in initialize shadow it.
	 */
	private NXToyResult result;

	@Override
	public void onBackPressed() {
		// back 버튼을 무시하고 exit 버튼을 처리하도록 한다.
		onCloseBtnClick(new View(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_backup_restore_message);


		npAccount = NPAccount.getInstance(this);
		localeManager = NXToyLocaleManager.getInstance();
		initialize();

	}
	/**
	 * 데이터 백업 복구 관련 메시지를 표시하는 창.
	 * messageType 과 title 을 intent 로 받아 처리한다.
	 */
	private void initialize() {
		String title = getIntent().getStringExtra("title");
		// With no extra the restore prompt is shown; a value matching no branch leaves the message
		// empty, shows no button and keeps clickType at its default of 0.
		int messageType = getIntent().getIntExtra("messageType", MESSAGE_TYPE_RESTORE_RESTORE);

		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(title);
		RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.backBtn);
		// The header back button is hidden, so leaving goes through the dialog buttons or the
		// system back key.
		backBtn.setVisibility(View.GONE);

		// 각 메세지타입에 따른 메세지 처리.
		tvMessage = (TextView) findViewById(R.id.errorText);
		if(messageType == MESSAGE_TYPE_RESTORE_RESTORE){
			this.clickType = MESSAGE_TYPE_RESTORE_RESTORE;
			tvMessage.setText(localeManager.getString(R.string.npres_restore_restore));
			buttonContainer = (LinearLayout) findViewById(R.id.bottomContainer_btn_double);
			buttonContainer.setVisibility(View.VISIBLE);

			doubleBtn_First = (Button) findViewById(R.id.doubleBtn_first);
			// Cancel is tagged with the cancel type and Restore with the restore type, so
			// onBtnClick tells the two apart by tag alone.
			doubleBtn_First.setTag(MESSAGE_TYPE_RESTORE_RESTROE_CANCEL);
			doubleBtn_First.setText(localeManager.getString(R.string.npres_cancel));

			doubleBtn_Second = (Button) findViewById(R.id.doubleBtn_second);
			doubleBtn_Second.setTag(MESSAGE_TYPE_RESTORE_RESTORE);
			doubleBtn_Second.setText(localeManager.getString(R.string.npres_restore));
		}else if(messageType == MESSAGE_TYPE_RESTORE_REBOOT){
			this.clickType = MESSAGE_TYPE_RESTORE_REBOOT;
			tvMessage.setText(localeManager.getString(R.string.npres_restore_restore_success));
			buttonContainer = (LinearLayout) findViewById(R.id.bottomContainer_btn_single);
			buttonContainer.setVisibility(View.VISIBLE);

			singleBtn = (Button) findViewById(R.id.singleBtn);
			singleBtn.setTag(MESSAGE_TYPE_RESTORE_REBOOT);
			singleBtn.setText(localeManager.getString(R.string.confirm));

			// Error code 0 marks success for the listener, and both texts are the same localized
			// success string.
			NXToyResult result = new NXToyResult(0,
					localeManager.getString(R.string.npres_restore_restore_success),
					localeManager.getString(R.string.npres_restore_restore_success));

            result.requestTag = NXToyRequestType.DataRestore.getCode();

            // This reports success to the listener, when one is set, as soon as the dialog is
            // built; the result is not kept, so onCloseBtnClick does not send it again.
            if(npAccount.dataRestoreListener != null){
                npAccount.dataRestoreListener.onResult(result);
            }
		}else if(messageType == MESSAGE_TYPE_RESTORE_FAIL_CODE){
			this.clickType = MESSAGE_TYPE_RESTORE_FAIL_CODE;
			tvMessage.setText(localeManager.getString(R.string.npres_restore_fail_code));
			buttonContainer = (LinearLayout) findViewById(R.id.bottomContainer_btn_single);
			buttonContainer.setVisibility(View.VISIBLE);

			singleBtn = (Button) findViewById(R.id.singleBtn);
			singleBtn.setTag(MESSAGE_TYPE_RESTORE_FAIL_CODE);
			singleBtn.setText(localeManager.getString(R.string.confirm));
		}else if(messageType == MESSAGE_TYPE_RESTORE_FAIL_LOGIN_USER){
			this.clickType = MESSAGE_TYPE_RESTORE_FAIL_LOGIN_USER;
			String messageFormat = localeManager.getString(R.string.npres_backup_fail_login_user);
			// The "accountType" extra fills the format's placeholder; a missing extra is passed to
			// format as null.
			String resultMessage = String.format(messageFormat, getIntent().getStringExtra("accountType"));
			tvMessage.setText(resultMessage);

			// Code 10011 is reported with the localized already-logged-in text as both its texts.
			NXToyResult result = new NXToyResult(10011,
					localeManager.getString(R.string.npres_already_login),
					localeManager.getString(R.string.npres_already_login));

			result.requestTag = NXToyRequestType.DataRestore.getCode();

			// This branch never makes a button container visible, so the dialog can only be left
			// through back, which calls onCloseBtnClick; the result is reported here alone.
			if(npAccount.dataRestoreListener != null){
				npAccount.dataRestoreListener.onResult(result);
			}
		}else if(messageType == MESSAGE_TYPE_RESTORE_FAIL_NOT_SIGNUP){
			this.clickType = MESSAGE_TYPE_RESTORE_FAIL_NOT_SIGNUP;
			tvMessage.setText(localeManager.getString(R.string.npres_restore_fail_email_not_signup));
			buttonContainer = (LinearLayout) findViewById(R.id.bottomContainer_btn_single);
			buttonContainer.setVisibility(View.VISIBLE);

			singleBtn = (Button) findViewById(R.id.singleBtn);
			singleBtn.setTag(MESSAGE_TYPE_RESTORE_FAIL_NOT_SIGNUP);
			singleBtn.setText(localeManager.getString(R.string.confirm));
		} else if(messageType == MESSAGE_TYPE_RESTORE_SERVER_ERROR){
			this.clickType = MESSAGE_TYPE_RESTORE_SERVER_ERROR;

			tvMessage.setText(getIntent().getStringExtra("message"));
			buttonContainer = (LinearLayout) findViewById(R.id.bottomContainer_btn_single);
			buttonContainer.setVisibility(View.VISIBLE);

			singleBtn = (Button) findViewById(R.id.singleBtn);
			// This button carries the not-signed-up tag rather than the server-error tag;
			// onBtnClick finishes for both, so the click behaves the same.
			singleBtn.setTag(MESSAGE_TYPE_RESTORE_FAIL_NOT_SIGNUP);
			singleBtn.setText(localeManager.getString(R.string.confirm));
		}
	}

	/**
	 *  닫기 버튼을 눌렀을때 처리.
	 *  결과가 있으면 리스너에 전달하고 창을 닫는다.
	 */
	public void onCloseBtnClick(View view){
		// The reboot and already-logged-in types report their result as they are built, so only a
		// cancel kept by onBtnClick is sent here.
		if(npAccount.dataRestoreListener != null && result != null){
			// After the listener gets the result it is kept in the field, so a later close sends
			// it once more.
			npAccount.dataRestoreListener.onResult(result);
		}

		// 재부팅이 필요한 경우에는 RESULT_OK 를 결과로 남기고 닫는다.
		if(clickType == MESSAGE_TYPE_RESTORE_REBOOT){
			// Only the reboot type sets a result code here; other types finish with none, so the
			// caller gets Android's default RESULT_CANCELED.
			setResult(RESULT_OK);
			finish();
		}else {
			finish();
		}
	}

	/**
	 * 백업 복구 관련한 버튼을 눌렀을때 처리함.
	 * 버튼의 tag 와 restoreType (0: 코드, 1: 이메일) 에 따라 처리한다.
	 */
	public void onBtnClick(View view){
		// Every view passed here must carry an Integer tag, because a missing tag fails when it is
		// unboxed.
		switch ((Integer)view.getTag()) {
		case MESSAGE_TYPE_RESTORE_RESTORE:
			// With no "restoreType" extra the code path is taken; a value matching neither
			// constant sends no request and leaves the dialog open.
			int restoreType = getIntent().getIntExtra("restoreType", NXToyDataRestoreActivity.RESTORE_TYPE_CODE);
			if(restoreType == NXToyDataRestoreActivity.RESTORE_TYPE_CODE){

				// An absent "mgToken" extra is passed on as an empty string rather than null.
				String mgToken = "";
				if(getIntent().hasExtra("mgToken")){
					mgToken = getIntent().getStringExtra("mgToken");
				}

				npAccount.dataRestoreByCode(this,
											mgToken,
											new NPListener() {
					@Override
					public void onResult(NXToyResult result) {
						if(result.errorCode == 0){
							Intent resultIntent = new Intent();
							// Success and failure both return RESULT_OK, so the caller must read
							// the "errorCode" extra to tell them apart: 0 on success, 6 on
							// failure.
							resultIntent.putExtra("errorCode", 0);

							setResult(RESULT_OK, resultIntent);
							finish();
						}else{
							Intent resultIntent = new Intent();
							// Failure is sent as code 6, the value of
							// MESSAGE_TYPE_RESTORE_SERVER_ERROR, with the server's errorText
							// attached.
							resultIntent.putExtra("errorCode", 6);
							resultIntent.putExtra("errorText", result.errorText);

							setResult(RESULT_OK, resultIntent);
							finish();
						}
					}
				});
			}else if(restoreType == NXToyDataRestoreActivity.RESTORE_TYPE_EMAIL){
				// An absent "npsn" extra is sent as 0.
				long npsn = getIntent().getLongExtra("npsn", 0);
				npAccount.dataRestoreByEmail(this, npsn, new NPListener() {
					@Override
					public void onResult(NXToyResult result) {
						if(result.errorCode == 0){
							Intent resultIntent = new Intent();
							resultIntent.putExtra("errorCode", 0);

							setResult(RESULT_OK, resultIntent);
							finish();
						}else{
							Intent resultIntent = new Intent();
							resultIntent.putExtra("errorCode", 6);
							resultIntent.putExtra("errorText", result.errorText);

							setResult(RESULT_OK, resultIntent);
							finish();
						}
					}
				});
			}
			break;
		case MESSAGE_TYPE_RESTORE_RESTROE_CANCEL:
		case MESSAGE_TYPE_RESTORE_FAIL_CODE:
		case MESSAGE_TYPE_RESTORE_FAIL_LOGIN_USER:
		case MESSAGE_TYPE_RESTORE_FAIL_NOT_SIGNUP:
		case MESSAGE_TYPE_RESTORE_SERVER_ERROR:
			// These types only close the dialog and set no result code.
			finish();
			break;
		case MESSAGE_TYPE_RESTORE_REBOOT:
			setResult(RESULT_OK);
			finish();
			break;
		default:
			if(npAccount.dataRestoreListener != null){
				// For a tag matching no case, a cancel result with code 90105 is stored in the
				// field and reported, but only when a listener is set; the dialog stays open.
				result = new NXToyResult(90105,
						localeManager.getString(R.string.npres_cancel),
						localeManager.getString(R.string.npres_cancel));

				result.requestTag = NXToyRequestType.DataRestore.getCode();

				npAccount.dataRestoreListener.onResult(result);
			}
			break;
		}
	}
}
