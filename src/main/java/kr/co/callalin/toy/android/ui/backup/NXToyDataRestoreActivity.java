package kr.co.callalin.toy.android.ui.backup;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.mdev.android.view.NXSoftKeyboardDectectorView;
import kr.co.callalin.mdev.util.NXStringUtil;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.request.NXToyRequestUtil;
import kr.co.callalin.npaccount.session.NXToySessionManager;
import kr.co.callalin.toy.android.ui.constants.NXToyRequestCodes;
import kr.co.callalin.toy.api.request.NXToyRequestListener;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.request.NXToyValidateMGTokenRequest;
import kr.co.callalin.toy.api.result.NXToyResult;

/**
 * NXToyDataRestoreActivity.java
 * 
 * NXToyDataRestoreActivity는 백업된 데이터가 있는지를 확인하고, 이를 복구하는 작업을 수행한다.
 * 이 액티비티에서는 설명 코드를 입력하는 영역이 시작되는 타이밍이다.
 * 
 */
public class NXToyDataRestoreActivity extends NPActivity {
	
	/** 이메일을 통한 복구를 의미하는 restoreType 상수 변수 */
	public static final int RESTORE_TYPE_EMAIL													= 1;

	/** 설명 코드를 통한 복구를 의미하는 restoreType 상수 변수*/
	public static final int RESTORE_TYPE_CODE													= 0;
	
	/** 데이터 복구 성공 시에 Activity Result로 받는 코드 값을 의미하는 상수 변수*/
	public static final int RESULT_RESTORE_SUCCESS												= 112001;
	
	/** 설명 코드를 통해서 데이터 복구 진행 시, 실패 시의 Activity Result 로 받는 코드 값을 의미하는 상수 변수*/
	public static final int RESULT_RESTORE_FAIL_CODE											= 112002;
	
	/** 이미 로그인 유저가 존재하는 경우의 Activity Result 로서 받는 코드 값을 의미하는 상수 변수*/
	public static final int RESULT_RESTORE_FAIL_LOGIN_USER										= 112003;
	
	/** 이메일을 통해 복구하려 시도했으나 가입되지 않은 메일계정인 경우의 코드 값을 의미하는 상수 변수*/
	public static final int RESULT_RESTORE_FAIL_EMAIL_NOT_SIGNUP								= 112004;
	
	/** 사용되지 않은 코드가 입력된 경우에 대한 Activity Result로 받는 코드 값을 의미하는 상수 변수*/
	public static final int RESULT_RESTORE_FAIL_NOT_USING										= 112005;
	
	
	/** 설명 코드 최대 길이를 의미하는 상수 변수*/
	private static final int CODE_LENGTH																		= 16;
	
	/** 설명 코드를 의미하는 4개의 EditText 중 첫번째 */
	private EditText																		etMGTokenA;
	
	/** 설명 코드를 의미하는 4개의 EditText 중 두번째 */
	private EditText																		etMGTokenB;

	/** 설명 코드를 의미하는 4개의 EditText 중 세번째 */
	private EditText																		etMGTokenC;

	/** 설명 코드를 의미하는 4개의 EditText 중 네번째 */
	private EditText																		etMGTokenD;
	
	/** SDK 싱글톤 클래스 인스턴스 변수 */
	private NPAccount																npAccount;
	
	private String																		titleName;
	
	/** SDK 로컬 매니저 인스턴스 변수 */
	private NXToyLocaleManager																localeManager;
	
	private NXToySessionManager sessionManager;
	
	/** 버튼의 Back Space를 감지하는 인스턴스 변수 */
	private boolean																			backSpace;

	/** 설명 코드가 들어가는 자릿수 4자리를 의미하는 상수 변수*/
	private static final int																EDIT_TEXT_LENGTH_FILTER												= 4;

	/** 설명 코드가 들어가는 edittext에 대해서 최대 자릿수 및 대소문자 등의 에디트 텍스트를 제약하는 Filter 배열*/
	private InputFilter[]																	inputFilter															= {new InputFilter.LengthFilter(EDIT_TEXT_LENGTH_FILTER), new InputFilter.AllCaps()};

	/** 설명 코드가 들어가는 edittext에 대해서 현재 포커스 위치를 의미하는 변수*/
	private int 																			currentFocus;

	/** 키패드 크기 계산용 */
	private NXSoftKeyboardDectectorView 													softKeyboardDecector;

	/** Edit Text 의 값을 받아서, 이를 읽고 커서를 제어해주기 위한 Text Watcher 인스턴스 */
	private TextWatcher																		textWatcher															= new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) { }
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
		
		@Override
		public void afterTextChanged(Editable edit) {
			// Filling a field to 4 characters moves focus to the next one. D has no watcher, and
			// Enter there submits instead.
			int length = edit.toString().length();
			View cView = getCurrentFocus();
			
			if(cView.getId() == R.id.dataRestoreInputCodeA && length == EDIT_TEXT_LENGTH_FILTER)
			{
				etMGTokenB.requestFocus();
			}
			else if(cView.getId() == R.id.dataRestoreInputCodeB && length == EDIT_TEXT_LENGTH_FILTER)
			{
				etMGTokenC.requestFocus();
			}
			else if(cView.getId() == R.id.dataRestoreInputCodeC && length == EDIT_TEXT_LENGTH_FILTER)
			{
				etMGTokenD.requestFocus();
			}
		}
	};
	
	/* (non-Javadoc)
	 * @see kr.co.callalin.mdev.android.activity.NPActivity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		onCloseBtnClick(new View(this));
	}
	
	/**
	 * Java 측 onCreate 재정의 부분
	 * 
	 * <p> 초기화 후 윈도우 플래그는 0x10400 (FLAG_FULLSCREEN, FLAG_LAYOUT_INSET_DECOR) 에 해당하는 것만 남긴다.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_restore);
		
		npAccount = NPAccount.getInstance(this);
		
		localeManager = NXToyLocaleManager.getInstance();
		sessionManager = NXToySessionManager.getInstance(this);
		
		initialize();
		
		WindowManager.LayoutParams wlp = getWindow().getAttributes();
		// The AND keeps only FLAG_FULLSCREEN (0x400) and FLAG_LAYOUT_INSET_DECOR (0x10000) and
		// clears every other window flag. It runs after initialize, so it acts on the window as
		// set up by then.
		wlp.flags &= 0x10400;
		
		getWindow().setAttributes(wlp);
	}

	/**
	 * 액티비티가 생성되고 UI 구성하기 위한 초기화 작업 
	 * 
	 */
	private void initialize()
	{
		// Activity Layout Initiallized.
		// Parent Class 가 PlateActivity 인 경우, 디자인 변경에 필요한 부분에 대한 설정
		String parentClass = getIntent().getStringExtra("parentClass");
		
		if(parentClass.contains("NXToyPlateActivity"))
		{
			LinearLayout layoutBackup = (LinearLayout)findViewById(R.id.layout_data_restore);
			layoutBackup.setBackgroundColor(Color.BLACK);
		}
		
		RelativeLayout backBtn = (RelativeLayout)findViewById(R.id.backBtn);
		backBtn.setVisibility(View.GONE);
		
		// 타이틀 설정. SDK 측에서 제공하지만 GAME 측에서 타이틀이름을 지정해주었다면 이를 사용할 수 있다.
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
			title.setText(localeManager.getString(R.string.npres_data_restore_title));
		}
		
		TextView tvDescCode = (TextView)findViewById(R.id.descCode);
		tvDescCode.setText(localeManager.getString(R.string.npres_restore_description_code));
		
		// 입력 받는 Edit Text 들의 Watcher 설정
		etMGTokenA = (EditText)findViewById(R.id.dataRestoreInputCodeA);
		etMGTokenA.setPrivateImeOptions("defaultInputmode=english;");
		etMGTokenA.setFilters(inputFilter);
		etMGTokenA.addTextChangedListener(textWatcher);
		
		etMGTokenB = (EditText)findViewById(R.id.dataRestoreInputCodeB);
		etMGTokenB.setPrivateImeOptions("defaultInputmode=english;");
		etMGTokenB.setFilters(inputFilter);
		etMGTokenB.addTextChangedListener(textWatcher);
		
		etMGTokenC = (EditText)findViewById(R.id.dataRestoreInputCodeC);
		etMGTokenC.setPrivateImeOptions("defaultInputmode=english;");
		etMGTokenC.setFilters(inputFilter);
		etMGTokenC.addTextChangedListener(textWatcher);
		
		etMGTokenD = (EditText)findViewById(R.id.dataRestoreInputCodeD);
		etMGTokenD.setPrivateImeOptions("defaultInputmode=english;");
		etMGTokenD.setFilters(inputFilter);
		etMGTokenD.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-up is handled, so one Enter press submits once. Returning false lets
				// the field keep its normal key handling.
				if(event.getAction() == KeyEvent.ACTION_UP)
				{
					if(keyCode == KeyEvent.KEYCODE_ENTER)
					{
						onRestoreByCode(null);						
					}
				}
				
				return false;
			}
		});
	}
	
	/**
	 * 설명 코드 입력으로 데이터를 복구하는 메서드
	 * 
	 */
	public void onRestoreByCode(View v)
	{
		String typedCode = etMGTokenA.getText().toString();
		typedCode += etMGTokenB.getText().toString();
		typedCode += etMGTokenC.getText().toString();
		typedCode += etMGTokenD.getText().toString();
		
		// Spaces are removed before the length check, so a code typed with spaces counts only its
		// 16 code characters.
		final String mgToken = typedCode.replace(" ", "");
		
		// Exactly 16 characters are needed to send the request. Anything shorter shows message
		// type 3 with no network call.
		if(mgToken != null && mgToken.length() == CODE_LENGTH)
		{
			NXToyValidateMGTokenRequest validateMGTokenRequest = (NXToyValidateMGTokenRequest)NXToyRequestUtil.create(NXToyRequestType.ValidateMGToken, sessionManager);
			validateMGTokenRequest.setListener(new NXToyRequestListener() {
				@Override
				public void onComplete(NXToyResult validateMGTokenResult) {
					Intent intent = new Intent(NXToyDataRestoreActivity.this, NXToyDataRestoreMessageActivity.class);
					intent.putExtra("title", titleName);
					
					// A valid token opens message type 0 with the code restore type and the token,
					// awaiting result 110001. An invalid one shows type 3 with no result back.
					if(validateMGTokenResult.errorCode == 0)
					{
						intent.putExtra("messageType", NXToyDataRestoreMessageActivity.MESSAGE_TYPE_RESTORE_RESTORE);
						intent.putExtra("restoreType", NXToyDataRestoreActivity.RESTORE_TYPE_CODE);
						intent.putExtra("mgToken", mgToken);
						
						startActivityForResult(intent, NXToyRequestCodes.REQ_RESTORE_CHECK);
					}
					else
					{
						intent.putExtra("messageType", NXToyDataRestoreMessageActivity.MESSAGE_TYPE_RESTORE_FAIL_CODE);
						startActivity(intent);
					}
				}
			});
			// The listener is set before execAsync, so the completion cannot be missed.
			validateMGTokenRequest.set(mgToken);

			validateMGTokenRequest.execAsync();
		}
		else
		{
			Intent intent = new Intent(this, NXToyDataRestoreMessageActivity.class);
			intent.putExtra("title", titleName);
			intent.putExtra("messageType", NXToyDataRestoreMessageActivity.MESSAGE_TYPE_RESTORE_FAIL_CODE);
			startActivity(intent);
		}
	}
	
	/**
	 * 데이터 복구를 닫기 버튼으로 닫는 메서드
	 * 
	 * <p> backBtn으로 가는 것이 아니라, 닫기버튼을 추가해서 가능하도록 함.
	 * 	   닫기 버튼을 누르게 되면, onResult로 닫기 return이라는 의미의 취소(90105) 값이 간다.
	 * 
	 */
	public void onCloseBtnClick(View v)
	{
		if(npAccount.dataRestoreListener != null)
		{
			// A close here reports 90105 with the DataRestore tag, unlike the 90104 used by
			// backup.
			NXToyResult result = new NXToyResult(90105, localeManager.getString(R.string.npres_cancel), localeManager.getString(R.string.npres_cancel));
			result.requestTag = NXToyRequestType.DataRestore.getCode(); 
			npAccount.dataRestoreListener.onResult(result);
		}
		this.finish();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results for 110000 carry their outcome in an errorCode extra. A missing extra leaves 0,
		// which matches no branch and shows nothing.
		if(requestCode == NXToyRequestCodes.REQ_RESTORE_EMAIL_CHECK)
		{
			if(resultCode == RESULT_OK)
			{
				int errorCode = 0;
				
				if(data != null && data.hasExtra("errorCode"))
				{
					errorCode = data.getIntExtra("errorCode", 0);
				}
				
				if(errorCode == RESULT_RESTORE_SUCCESS)
				{
					Intent intent = new Intent(this, NXToyDataRestoreMessageActivity.class);
					intent.putExtra("title", titleName);
					intent.putExtra("messageType", NXToyDataRestoreMessageActivity.MESSAGE_TYPE_RESTORE_RESTORE);
					intent.putExtra("restoreType", NXToyDataRestoreActivity.RESTORE_TYPE_EMAIL);
					// npsn defaults to 0 when the result lacks it.
					intent.putExtra("npsn", data.getLongExtra("npsn", 0L));
					startActivityForResult(intent, NXToyRequestCodes.REQ_RESTORE_CHECK);
				}
				else if(errorCode == RESULT_RESTORE_FAIL_EMAIL_NOT_SIGNUP || errorCode == RESULT_RESTORE_FAIL_NOT_USING)
				{
					Intent intent = new Intent(this, NXToyDataRestoreMessageActivity.class);
					intent.putExtra("title", titleName);
					intent.putExtra("messageType", NXToyDataRestoreMessageActivity.MESSAGE_TYPE_RESTORE_FAIL_NOT_SIGNUP);
					startActivity(intent);
				}
			}
		}
		else if(requestCode == NXToyRequestCodes.REQ_RESTORE_CHECK)
		{
			if(resultCode == RESULT_OK)
			{
				int errorCode = 0;
				
				if(data != null && data.hasExtra("errorCode"))
				{
					errorCode = data.getIntExtra("errorCode", 0);
				}
				
				// Code 6 shows message type 6 with the returned errorText. Any other result,
				// including a missing code, shows type 2 and waits on 110002.
				if(errorCode == 6)
				{
					Intent intent = new Intent(this, NXToyDataRestoreMessageActivity.class);
					intent.putExtra("title", titleName);
					intent.putExtra("messageType", NXToyDataRestoreMessageActivity.MESSAGE_TYPE_RESTORE_SERVER_ERROR);
					intent.putExtra("message", data.getStringExtra("errorText"));
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(this, NXToyDataRestoreMessageActivity.class);
					intent.putExtra("title", titleName);
					intent.putExtra("messageType", NXToyDataRestoreMessageActivity.MESSAGE_TYPE_RESTORE_REBOOT);
					// The 110002 result finishes this activity, so closing that message ends the
					// whole restore screen.
					startActivityForResult(intent, NXToyRequestCodes.REQ_RESTORE_COMPLETE);
				}
			}
		}
		else if(requestCode == NXToyRequestCodes.REQ_RESTORE_COMPLETE)
		{
			// 액티비티를 종료 명령.
			finish();
		}
	}
}
