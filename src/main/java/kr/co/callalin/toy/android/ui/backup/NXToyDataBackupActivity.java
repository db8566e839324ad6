package kr.co.callalin.toy.android.ui.backup;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.mdev.util.NXStringUtil;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.android.ui.constants.NXToyRequestCodes;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.listener.NPListener;

/**
 * NXToyDataBackupActivity.java
 *
 * NXToyDataBackupActivity는 데이터 백업과 관련된 핵심적인 데이터 백업을 처리한다.
 * 설명 코드를 통한 백업, 혹은 이메일을 통한 데이터 백업을 처리한다.
 *
 */
public class NXToyDataBackupActivity extends NPActivity {

	/** Email을 통한 백업 성공을 의미하는 결과 코드 */
	public static final int RESULT_BACKUP_SUCCESS							= 111001;
	
	/** Email을 통한 백업 실패 시, 이미 사용중인 메일계정 에러에 대한 결과 코드 */
	public static final int RESULT_BACKUP_FAIL_EMAIL_ALREDY_USING 			= 111002;

	/** Email을 입력 받았을 때의 Email 정보를 담아놓은 변수 */
	private String																	    email;
	
	/** SDK 싱글톤 클래스 인스턴스 변수 */
	private NPAccount														    		npAccount;

	/** SDK 로컬 매니저 인스턴스 변수 */
	private NXToyLocaleManager														    localeManager;
	
	private String																		titleName;
	
	/**
	 * Email 로그인을 통한 처리결과를 받아 Result Code에 따라 다르게 처리한다.
	 * 
	 * <p> Case 0 : 로그인 성공 시, 성공을 알리는 데이터 백업 메시지 액티비티를 호출한다.
	 * 
	 * <p> Case 1201, 1202 : 이미 백업 되어있는 Email 계정으로 백업 시도 시, 혹은 이미 로그인 된 계정으로 백업 시도 시,
	 * 				   실패를 안내하는 메시지 액티비티를 호출한다.
	 */
	private NPListener																	emailLoginListener					= new NPListener() {			

		@Override
		public void onResult(NXToyResult result) {
		
			// Error codes other than 0, 1201 and 1202 open no message screen, and this screen
			// stays open.
			if(result.errorCode == 0)
			{
				Intent intent = new Intent(NXToyDataBackupActivity.this, NXToyDataBackupMessageActivity.class);
				intent.putExtra("title", titleName);
				intent.putExtra("messageType", NXToyDataBackupMessageActivity.MESSAGE_TYPE_BACKUP_SUCCESS);
				intent.putExtra("email", email);
				
				// Request code 100001 is routed in onActivityResult to close this screen once the
				// success message closes.
				startActivityForResult(intent, NXToyRequestCodes.REQ_BACKUP_EMAIL_SUCCESS);
			}
			else if(result.errorCode == 1201 
					|| result.errorCode == 1202)
			{
				Intent intent = new Intent(NXToyDataBackupActivity.this, NXToyDataBackupMessageActivity.class);
				intent.putExtra("title", titleName);
				intent.putExtra("messageType", NXToyDataBackupMessageActivity.MESSAGE_TYPE_BACKUP_FAIL_EMAIL_USING);
				intent.putExtra("email", email);
				
				// Request code 100002 makes onActivityResult do nothing, so the user returns here
				// and can try again.
				startActivityForResult(intent, NXToyRequestCodes.REQ_BACKUP_EMAIL_FAIL);
			}
		}
	};
	
	/* (non-Javadoc)
	 * @see kr.co.callalin.mdev.android.activity.NPActivity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Back goes through the close handler, so the listener still gets the 90104 cancel result.
		onCloseBtnClick(new View(NXToyDataBackupActivity.this));
	}

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle) */
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_backup);
		
		npAccount = NPAccount.getInstance(this);
		
		localeManager = NXToyLocaleManager.getInstance();
		
		initialize();
	}
	
	/**
	 * 데이터 백업 Activity에 대한 초기화 메서드이다.
	 * Intent 받는 값에 따라 UI를 초기화 한다. 제약되는 파라미터는 title, parentClass, mgToken 이다.
	 */
	private void initialize()
	{
		// Activity Layout Initiallized.
		String parentClass = getIntent().getStringExtra("parentClass");
		
		if(parentClass.contains("NXToyPlateActivity"))
		{
			LinearLayout layoutBackup = (LinearLayout)findViewById(R.id.layout_data_backup);
			layoutBackup.setBackgroundColor(Color.BLACK);
		}
		
		RelativeLayout backBtn = (RelativeLayout)findViewById(R.id.backBtn);
		backBtn.setVisibility(View.GONE);
		
		TextView title = (TextView)findViewById(R.id.title);
		if(getIntent().hasExtra("title"))
		{
			titleName = getIntent().getStringExtra("title");
		}
		
		if(NXStringUtil.isNotNull(titleName))
		{
			title.setText(titleName);
		}
		else
		{
			title.setText(localeManager.getString(R.string.npres_data_backup_title));			
		}
		
		TextView tvDescCode = (TextView)findViewById(R.id.descCode);
		tvDescCode.setText(localeManager.getString(R.string.npres_backup_description_code));
		
		TextView tvMGToekn = (TextView)findViewById(R.id.mgToken);
		
		StringBuilder mgToken = new StringBuilder();
		mgToken.append(getIntent().getStringExtra("mgToken"));
		// Each insert index counts the spaces added before it, so a 16-character token becomes
		// "ABCD EFGH IJKL MNOP". The token must have at least 12 characters, or the last insert at
		// 14 throws StringIndexOutOfBoundsException.
		mgToken.insert(4, " ");
		mgToken.insert(9, " ");
		mgToken.insert(14, " ");
		
		tvMGToekn.setText(mgToken.toString());
	}
	
	/**
	 * 이메일을 통한 백업에 대해서 EmailLogin을 호출한다.
	 * 
	 * @param v
	 */
	public void onBackupByEmail(View v)
	{
		// The result of this login comes back through emailLoginListener. Here it comes either
		// directly or through onActivityResult's default branch.
		npAccount.login(this, NXToyRequestType.LoginTypeEmail, emailLoginListener);
	}

	/**
	 * Activity를 닫을 때의 처리에 관한 함수이다.
	 * 
	 * <p> 닫기 버튼을 눌렀을 시에 데이터 백업 Listener를 통해서 결과를 준다.
	 * 
	 * @param v
	 */
	public void onCloseBtnClick(View v)
	{
		if(npAccount.dataBackupListener != null)
		{
			// 90104 marks a user cancel of the backup, and the DataBackup tag tells the listener
			// which request it answers.
			NXToyResult result = new NXToyResult(90104, localeManager.getString(R.string.npres_cancel), localeManager.getString(R.string.npres_cancel));
			result.requestTag = NXToyRequestType.DataBackup.getCode(); 
			
			npAccount.dataBackupListener.onResult(result);
		}
		
		finish();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode)
		{
			case NXToyRequestCodes.REQ_BACKUP_EMAIL_FAIL: // 이미 사용중인 이메일.
				break;
			case NXToyRequestCodes.REQ_BACKUP_EMAIL_SUCCESS: // 데이터 백업 성공.
				finish();
				break;
			// Every request code other than the two message screens is treated as the login flow.
			// The email is stored first so the success or failure screen can show it. Without the
			// extra, the email becomes an empty string.
			default:
				if(data != null && data.hasExtra("email"))
				{
					email = data.getStringExtra("email");
				}
				else
				{
					email = "";
				}
				// The same listener is passed so the forwarded login result reaches the branches
				// above.
				npAccount.onActivityResult(this, requestCode, resultCode, data, emailLoginListener);
				
				break;
		}
	}
}
