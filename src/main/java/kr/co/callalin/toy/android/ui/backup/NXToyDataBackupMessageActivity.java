package kr.co.callalin.toy.android.ui.backup;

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

/**
 * NXToyDataBackupMessageActivity.java
 * 
 * NXToyDataBackupMessageActivity는 데이터 백업과 관련된 모든 메시지를 통괄하여 가장 범위가 넓은 액티비티다.
 * 
 */
public class NXToyDataBackupMessageActivity extends NPActivity {

	/** 데이터 백업 성공시의 메시지에 해당하는 상수 변수 */
	public final static int MESSAGE_TYPE_BACKUP_SUCCESS 				= 0;

	/** Email로 백업시, 혹은 설명 코드로 백업 시 이미 로그인 되어있는 계정이 있는 경우를 의미하는 상수 변수 */
	public final static int MESSAGE_TYPE_BACKUP_FAIL_LOGIN_USER 		= 1;

	/** Email로 백업하기 시, 이미 백업되어 있는 Email 계정인 경우, 실패 후의 메시지를 의미하는 상수 변수 */
	public final static int MESSAGE_TYPE_BACKUP_FAIL_EMAIL_USING		= 2;

	/** Email로 백업이 아닌 로그인 계정일 경우 발생하는 메시지의 상수 변수 */
	public final static int MESSAGE_TYPE_BACKUP_FAIL_NOT_GUEST			= 3;
	
	/** Activity Result 값을 저장할 변수 */
	private NXToyResult 													result;
	
	/** SDK 싱글톤 클래스 인스턴스 변수 */
	private NPAccount												npAccount;

	/** SDK 로컬 매니저 인스턴스 변수 */
	private NXToyLocaleManager												localeManager;

	/** 메시지를 의미하는 TextView */
	private TextView														tvMessage;

	/** 한 개의 버튼을 의미하는 LinearLayout */
	private LinearLayout													buttonContainer;

	/** singleBtn을 의미하는 Button */
	private Button															singleBtn;

	/** 두개의 버튼 중 첫번째를 의미하는 Button. 아직 쓰이지 않는다. */
	private Button															doubleBtn_First;

	/** 두개의 버튼 중 두번째를 의미하는 Button. 아직 쓰이지 않는다. */
	private Button															doubleBtn_Second;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_backup_restore_message);

		npAccount = NPAccount.getInstance(this);

		localeManager = NXToyLocaleManager.getInstance();
		
		initialize();
	}
	
	/**
	 * Java 측의 UI사용 시 처리를 위한 초기화 메서드.
	 * 
	 * <p> 메시지 타입에 따라서 메시지 UI를 바꾸고, 버튼의 타입을 수정한다.
	 */
	private void initialize()
	{
		
		String title = getIntent().getStringExtra("title");
		// Without the extra, the type defaults to 0 and the success message is shown.
		int messageType = getIntent().getIntExtra("messageType", MESSAGE_TYPE_BACKUP_SUCCESS);
		
		TextView tvTitle = (TextView)findViewById(R.id.title);
		tvTitle.setText(title);
		
		RelativeLayout backBtn = (RelativeLayout)findViewById(R.id.backBtn);
		backBtn.setVisibility(View.GONE);
		
		// Activity Layout Initiallized.
		tvMessage = (TextView)findViewById(R.id.errorText);
		
		// Each branch builds the result that closing will hand to the listener. For a type outside
		// 0 to 3, result stays null and null is what gets delivered.
		if(messageType == MESSAGE_TYPE_BACKUP_SUCCESS) // 데이터 백업 성공 케이스
		{
			String messageFormat = localeManager.getString(R.string.npres_backup_success_email); // 백업되어있는 메일 계정으로 성공 시 문구.
			String resultMessage = String.format(messageFormat, getIntent().getStringExtra("email"));

			tvMessage.setText(resultMessage);
			
			// Success is reported as code 0 with the DataBackup tag.
			result = new NXToyResult(0, localeManager.getString(R.string.npres_restore_restore_success), localeManager.getString(R.string.npres_restore_restore_success));
			result.requestTag = NXToyRequestType.DataBackup.getCode();
		}
		else if(messageType == MESSAGE_TYPE_BACKUP_FAIL_LOGIN_USER) // 데이터 백업 실패, 로그인 유저 케이스
		{
			String messageFormat = localeManager.getString(R.string.npres_backup_fail_login_user);
			String resultMessage = String.format(messageFormat, getIntent().getStringExtra("accountType"));
			
			tvMessage.setText(resultMessage);
			
			// 10011 reports that a user is already logged in.
			result = new NXToyResult(10011, localeManager.getString(R.string.npres_already_login), localeManager.getString(R.string.npres_already_login));
			result.requestTag = NXToyRequestType.DataBackup.getCode();
		}
		else if(messageType == MESSAGE_TYPE_BACKUP_FAIL_EMAIL_USING)
		{
			String messageFormat = localeManager.getString(R.string.npres_backup_fail_email_using);
			String resultMessage = String.format(messageFormat, getIntent().getStringExtra("email"));
			
			tvMessage.setText(resultMessage);
			
			buttonContainer = (LinearLayout)findViewById(R.id.bottomContainer_btn_single);
			buttonContainer.setVisibility(View.VISIBLE);
			
			singleBtn = (Button)findViewById(R.id.singleBtn);
			// The tag is 1 although the type is 2. onBtnClick treats tags 0 to 3 the same, so the
			// prepared result is kept.
			singleBtn.setTag(1);
			singleBtn.setText(localeManager.getString(R.string.confirm));

			// 90107 reports that the email is already used for a backup.
			result = new NXToyResult(90107, localeManager.getString(R.string.npres_already_login), localeManager.getString(R.string.npres_backup_fail_email_using));
			result.requestTag = NXToyRequestType.DataBackup.getCode();
		}
		else if(messageType == MESSAGE_TYPE_BACKUP_FAIL_NOT_GUEST)
		{
			tvMessage.setText(localeManager.getString(R.string.npres_backup_fail_not_guest));
			
			buttonContainer = (LinearLayout)findViewById(R.id.bottomContainer_btn_single);
			buttonContainer.setVisibility(View.VISIBLE);
			
			singleBtn = (Button)findViewById(R.id.singleBtn);
			singleBtn.setTag(MESSAGE_TYPE_BACKUP_FAIL_NOT_GUEST);
			singleBtn.setText(localeManager.getString(R.string.confirm));

			// 90101 reports that the account is not a guest account.
			result = new NXToyResult(90101, localeManager.getString(R.string.npres_backup_fail_not_guest), localeManager.getString(R.string.npres_backup_fail_not_guest));
			result.requestTag = NXToyRequestType.DataBackup.getCode();
		}
	}
	
	/**
	 * 뒤로 가기로 Activity를 닫는 동작에 대해서의 처리를 수행한다.
	 * 
	 * <p> 닫기 버튼을 누른 경우와 동일하게 처리한다.
	 */
	@Override
	public void onBackPressed() {
		// A null view is passed because onCloseBtnClick never reads its argument.
		onCloseBtnClick(null);
	}
	
	
	/**
	 * Activity를 닫을 경우에 대한 처리이다.
	 * 
	 * <p> 메시지 타입에 따라 설정된 결과를 데이터 백업 Listener로 전달하고 Activity를 닫는다.
	 * 
	 * @param v : Activity의 닫기 버튼
	 */
	public void onCloseBtnClick(View v)
	{
		// The listener gets the prepared result once, and the screen then closes either way.
		if(npAccount.dataBackupListener != null)
		{	
			npAccount.dataBackupListener.onResult(result);
		}
		
		finish();
	}
	
	
	/**
	 * 실질적으로 닫기 버튼 동작과 함께 메시지 별로 결과 처리를 한다.
	 * 
	 * <p> Tag 0 ~ 3 : 메시지 타입에 따라 설정된 결과를 그대로 전달한다.
	 * 
	 * <p> Else : 그 외의 경우는 취소로 처리한다.
	 * 
	 * @param v
	 */
	public void onBtnClick(View v)
	{
		// The tag must be an Integer; a missing tag fails when it is unboxed. Tags 0 to 3 keep the
		// result built in initialize.
		switch((Integer)v.getTag())
		{
			case MESSAGE_TYPE_BACKUP_SUCCESS:
			case MESSAGE_TYPE_BACKUP_FAIL_LOGIN_USER:
			case MESSAGE_TYPE_BACKUP_FAIL_EMAIL_USING:
				break;
			
			case MESSAGE_TYPE_BACKUP_FAIL_NOT_GUEST:				
				break;
			
			default:
				// Any other tag replaces the result with the 90104 cancel before it is delivered.
				result = new NXToyResult(90104, localeManager.getString(R.string.npres_cancel), localeManager.getString(R.string.npres_cancel));
				result.requestTag = NXToyRequestType.DataBackup.getCode();
				break;
		}
		
		if(npAccount.dataBackupListener != null)
		{
			npAccount.dataBackupListener.onResult(result);
		}
		
		finish();
	}
}
