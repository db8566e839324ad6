/*
 * Auth plugin that signs a user in through a login activity and keeps the returned login JSON in
 * shared preferences as its connected state. login, queryNpsn and getNexonSN each start an
 * activity for result and pass extraData as the "toySession" extra. The host must route the
 * activity result to onActivityResult, which reports cancels and sends REQ_NXCOM_CODE and
 * REQ_GET_NPSN_CODE to their processing methods. isConnect and getUserInfo look only at the stored
 * string, and logout blanks it. Friends are not supported, and access tokens come back empty.
 */
package com.callalin.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

import com.callalin.android.ui.NPGetNexonSNActivity;
import com.callalin.android.ui.NPLoginActivity;

import kr.co.callalin.android.sns.NXAuthFriendsListener;
import kr.co.callalin.android.sns.NXAuthListener;
import kr.co.callalin.android.sns.NXAuthPlugin;
import kr.co.callalin.mdev.log.NXLog;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.mdev.util.NXStringUtil;
import kr.co.callalin.toy.api.result.NXToyLoginResult;
import kr.co.callalin.toy.api.result.NXToyNpsnResult;
import kr.co.callalin.toy.api.result.NXToyResult;

public class NXNexonCom extends NXAuthPlugin {

	//callalin.com error code 900 ~ 999, not connect
	private static final int CODE_NX_NOT_CONNECT = 90901;
	//callalin.com error code 900 ~ 999, unknown error
	private static final int CODE_NX_UNKNOWN_ERR = 90900;

	/*
	 * REQ_NXCOM_CODE : 넥슨닷컴 로그인 과정
	 * REQ_GET_NPSN_CODE : 자동로그인 관련 NPSN 발급 과정
	 * */
	public static final int REQ_NXCOM_CODE = 38931;
	public static final int REQ_GET_NPSN_CODE = 38944;

	public static final String KEY_TOY_RESULT = "toyresult";
	public static final String KEY_TOY_SESSION = "toysession";
	public static final String KEY_NPSN = "nspn";

	public static String SERVICE_NAME = "nexon";
	
	/*
	 * KEY값으로 SharedPreferences에 넥슨닷컴 자동로그인 정보를 저장하기 위한 값. 
	 * */
	private static final String NPSNS_PREF_NXCOM = "nxcom";

	private NXAuthListener loginListener;

	public NXNexonCom(Context context) {
		super(context);
	}

	@Override
	public void isConnect(Context context, NXAuthListener listener) {
            // Connection is judged only from the login JSON that processNexonComLoginProcess
            // stores on success; the "" default covers the case where nothing has been saved yet.
            String sessionString = getPref().getString(NPSNS_PREF_NXCOM, "");
            if (NXStringUtil.isNull(sessionString)) {
		listener.onResult(CODE_NOT_SUPPORT, null, null);
            } else {
		listener.onResult(0, null, null);
            }
	}

	@Override
	public void login(Activity activity, NXAuthListener listener) {
		loginListener = listener;

		//이부분이 넥슨닷컴 로그인 팝업을 가동시키는 부분입니다. 
		Intent intent = new Intent(activity, NPLoginActivity.class);
		// extraData comes from NXAuthPlugin; the answer comes back through onActivityResult with
		// REQ_NXCOM_CODE.
		intent.putExtra("toySession", extraData);
		activity.startActivityForResult(intent, REQ_NXCOM_CODE);
	}

	@Override
	public void logout(Context context, NXAuthListener listener) {
		Editor editor = getEditor();
		// Blanking the entry makes isConnect see the same empty value it gets when nothing was
		// ever saved.
		editor.putString(NPSNS_PREF_NXCOM, "").commit();
		if (listener != null) {
			listener.onResult(0, null, null);
		}

	}

	@Override
	public void getUserInfo(Context context, final NXAuthListener listener) {
		// User info is just the connection check: its code, null detail and null bundle are passed
		// straight through.
		isConnect(context, new NXAuthListener() {

			@Override
			public void onResult(int errorCode, String errorDetail, Bundle param) {
				listener.onResult(errorCode, errorDetail, param);
			}
		});
	}

	@Override
	public void getFriends(Context context, boolean page, NXAuthFriendsListener listener) {
		listener.onResult(CODE_NOT_SUPPORT, null, false, null);
	}

	@Override
	public void getAccessToken(Context context,
			NXAuthListener listener) {
		Bundle result = new Bundle();
		// This plugin yields no tokens, so both keys carry empty strings together with a success
		// code.
		result.putString("KEY_ACCESSTOKEN", "");
		result.putString("KEY_SECRETTOKEN", "");
		listener.onResult(0, null, result);
	}

	@Override
	public boolean isConnected() {
		return false;
	}

	@Override
	public String getServiceName() {

		return SERVICE_NAME;
	}

	public boolean onActivityResult(Activity activity, int requestCode,
			int resultCode, final Intent data, NXAuthListener listener) {
		/*
		 * NPLoginActivity로부터 결과를 받아오는 곳입니다.
		 * */
		NXLog.debug("OnActivityResult " + resultCode);
		// Without a listener nothing can be reported, so the result is left unconsumed (false).
		if (listener == null) {
			return false;
		}
		// This check runs before the request code is examined, so a cancel from any started
		// activity is reported as CODE_USER_CANCEL, with a serialized NXToyResult under
		// KEY_TOY_RESULT. That includes one started by getNexonSN with the caller's own code.
		if (resultCode == Activity.RESULT_CANCELED) {
			NXToyResult result = new NXToyResult();
			result.errorCode = CODE_USER_CANCEL;
			result.errorDetail = "user canceled";
			Bundle resultData = new Bundle();
			resultData.putString(KEY_TOY_RESULT, NXJsonUtil.toJsonString(result));
			listener.onResult(CODE_USER_CANCEL, null, resultData);
			return true;
		}

		switch (requestCode) {
		case REQ_NXCOM_CODE:
			//넥슨닷컴 Toy서버 로그인 과정을 거치는 부분입니다.
			processNexonComLoginProcess(data, listener);
			return true;
		case REQ_GET_NPSN_CODE:
			//넥슨닷컴 자동로그인과 관련된 NPSN을 발급받는 부분입니다.
			processGetNpsn(data, listener);
			return true;
		default:

		}

		// Request codes other than the two handled above are not consumed.
		return false;
	}

	public void queryNpsn(Activity activity) {
		//넥슨닷컴의 로그인 팝업을 다시 가동시킵니다.
		Intent nxLoginIntent = new Intent(activity, NPLoginActivity.class);
		nxLoginIntent.putExtra("toySession", extraData);
		// This starts the same activity as login, told apart by the "mode" extra; the answer
		// arrives under REQ_GET_NPSN_CODE.
		nxLoginIntent.putExtra("mode", "getNpsn");
		activity.startActivityForResult(nxLoginIntent, REQ_GET_NPSN_CODE);
	}

	/*
	 * 현재 유저의 SN정보를 가져오는 부분입니다.
	 * */
	public void getNexonSN(Activity activity, int requestCode) {
		Intent nxGetNexonSNIntent = new Intent(activity, NPGetNexonSNActivity.class);
		nxGetNexonSNIntent.putExtra("toySession", extraData);
		// The caller picks the request code. On RESULT_OK the activity answers with a "nexonSN"
		// extra, which the switch in onActivityResult does not parse.
		activity.startActivityForResult(nxGetNexonSNIntent, requestCode);
	}

	/*
	 * 넥슨닷컴 로그인 팝업으로부터 나오는 결과를 토대로 넥톤닷컴 Toy서버에 로그인하는 과정입니다.
	 * */
	private void processNexonComLoginProcess(Intent data, final NXAuthListener listener) {
		if (data == null || !data.hasExtra("result")) {
			listener.onResult(CODE_NX_UNKNOWN_ERR, "return data is null", null);
			return;
		}

		String returnstring = data.getStringExtra("result");
		NXToyLoginResult loginResult = NXJsonUtil.fromObject(returnstring, NXToyLoginResult.class);
		Bundle result = new Bundle();
		// Only a successful login is persisted, and this stored JSON is what isConnect later
		// tests.
		if (loginResult.errorCode == 0) {
			Editor editor = getEditor();
			editor.putString(NPSNS_PREF_NXCOM, returnstring).commit();
		}
		// The session is read under KEY_TOY_SESSION ("toysession"), a different key from the
		// "toySession" extra sent to the activity.
		result.putString(KEY_TOY_SESSION, data.getStringExtra(KEY_TOY_SESSION));
		result.putString(KEY_TOY_RESULT, returnstring);
		listener.onResult(loginResult.errorCode, loginResult.errorDetail, result);
	}

	/*
	 * 자동로그인과 관련된 NPSN을 발급받아옵니다.
	 * */
	private void processGetNpsn(Intent data, NXAuthListener listener) {
		if (data == null || !data.hasExtra("result")) {
			listener.onResult(CODE_NX_UNKNOWN_ERR, "return data is null", null);
			return;
		}

		Bundle info = new Bundle();
		String returnStr = data.getStringExtra("result");
		NXToyNpsnResult result = NXJsonUtil.fromObject(returnStr, NXToyNpsnResult.class);
		info.putString(KEY_TOY_RESULT, returnStr);
		info.putString(KEY_TOY_SESSION, data.getStringExtra(KEY_TOY_SESSION));
		// Unlike the login path, nothing is stored here; the parsed result only supplies the code
		// and detail passed to the listener.
		listener.onResult(result.errorCode, result.errorDetail, info);
	}
}
