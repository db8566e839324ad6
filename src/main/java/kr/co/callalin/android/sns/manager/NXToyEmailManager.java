/*
 * Singleton facade that sends email sign-in, sign-up, NPSN lookup and password recovery to the
 * adapter matching a login type, and drives the screens that follow a registration check. Each
 * request method picks the adapter with getEmailAdapter and gives it the caller's NXToySession. It
 * then forwards the email and password from NXToyEmailParam together with a fresh bundle.
 * determineEmailLoginProcess reads the flag stored under KEY_EXTRA_ACCOUNT_REGISTERED and opens
 * the login screen or the sign-up screen, or in NPSN mode ends the activity with a not-found
 * result. The mode string decides both which flow runs and which request code the launched
 * activity reports back with.
 */
package kr.co.callalin.android.sns.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kr.co.callalin.android.sns.NXEmail;
import kr.co.callalin.android.sns.ui.NPEmailLoginActivity;
import kr.co.callalin.android.sns.ui.NPEmailSignUpActivity;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.session.NXToySession;

/*
이메일 계정으로 회원가입, 이메일 계정으로 로그인, 이메일 계정 비밀번호 찾기 기능을 담당하는 Manager Class
loginType에 따라 NXEmailManager / NXOneIdManager 중 하나로 요청을 전달한다.
*/
public class NXToyEmailManager {
	public static final String KEY_EXTRA_ACCOUNT_REGISTERED = "key_account_registered";
	
	public static final String KEY_RESULT_DATA = "key_result_data";
	public static final String KEY_LOGIN_TYPE = "key_login_type";
	public static final String KEY_TOY_SESSION = "key_toy_session";
	
	/**
	 * Mode value that switches the login flows to NPSN lookup. It is compared with equals, so a
	 * null mode means normal login.
	 */
	public static final String MODE_GET_NPSN = "getNpsn";
	
	public NXEmailManager emailManager;
	public NXOneIdManager nxOneIdManager;
	public Context mContext;
	
	/**
	 * Created lazily by getInstance, which keeps the Context from the first call for the life of
	 * the instance.
	 */
	public static NXToyEmailManager instance;
	
	private NXToyEmailManager(Context context) {
		mContext = context;
		emailManager = new NXEmailManager(context);
		nxOneIdManager = new NXOneIdManager(context);
	}
	
	/**
	 * Later calls return the existing instance and ignore their context argument.
	 */
	public static NXToyEmailManager getInstance(Context context) {
		if (instance == null) {
			synchronized (NXToyEmailManager.class) {
				if(instance == null) {
					instance = new NXToyEmailManager(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * Only LoginTypeEmail and LoginTypeNXOneId map to an adapter; any other value returns null.
	 */
	public NXToyEmailAdapter getEmailAdapter(int loginType) {
		NXToyEmailAdapter adapter = null;
		switch (loginType) {
			case NXToyRequestType.LoginTypeEmail:
				adapter = emailManager;
				break;

			case NXToyRequestType.LoginTypeNXOneId:
				adapter = nxOneIdManager;
				break;
		}
		
		return adapter;
	}
	
	public int getRequestCodeByInputMode(String mode) {
		// Example: mode "getNpsn" gives REQ_GET_NPSN_CODE, while null or any other string gives
		// REQ_EMAIL_LOGIN.
		if(MODE_GET_NPSN.equals(mode)) {
			return NXEmail.REQ_GET_NPSN_CODE;
		} else {
			return NXEmail.REQ_EMAIL_LOGIN;
		}
	}
	
	public void determineEmailLoginProcess(Activity activity, NXToyEmailParam params, NXToySession session, Bundle bundle) {
		// Bundle.getBoolean returns false when the key is absent, so a bundle without the
		// registered flag also leads to the not-registered flow.
		boolean isRegistered = bundle.getBoolean(KEY_EXTRA_ACCOUNT_REGISTERED);
		if (isRegistered) {
			moveToCaseRegisteredFlow(activity, params, session, bundle);
		} else {
			moveToCaseNotRegisteredFlow(activity, params, session, bundle);
		}
	}

	public void moveToCaseRegisteredFlow(Activity activity, NXToyEmailParam params, NXToySession session, Bundle bundle) {
		Intent intent = new Intent();

		intent.putExtra("email", params.email);
		// The session travels as a JSON string because the activity receives it through intent
		// extras.
		intent.putExtra("toySession", NXJsonUtil.toJsonString(session));
		intent.putExtra("loginType", params.loginType);
		intent.setClass(activity, NPEmailLoginActivity.class);
		// Mode is passed on so the login screen can run an NPSN lookup instead of a normal login,
		// and it also picks the request code.
		intent.putExtra("mode", params.mode);
		
		activity.startActivityForResult(intent, getRequestCodeByInputMode(params.mode));
	}

	public void moveToCaseNotRegisteredFlow(Activity activity, NXToyEmailParam params, NXToySession session, Bundle bundle) {
		Intent intent = new Intent();
		
		intent.putExtra("email", params.email);
		intent.putExtra("toySession", NXJsonUtil.toJsonString(session));
		intent.putExtra("loginType", params.loginType);

        /*
		 * 가입된 계정이 아닌경우  에러코드를 반환해야한다.
         */
		if (MODE_GET_NPSN.equals(params.mode)) {
			// In NPSN mode an unregistered email gets back a result with code 1203 tagged as a
			// GetNPSN request. It is returned as RESULT_OK, with the error carried inside the
			// JSON.
			NXToyResult result = new NXToyResult(1203, "npsn not found", "npsn not found");
			result.requestTag = NXToyRequestType.GetNPSN.getCode();
			intent.putExtra("result", NXJsonUtil.toJsonString(result));
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			// Otherwise the user goes to sign-up with the same email, session and login type.
			intent.setClass(activity, NPEmailSignUpActivity.class);
			activity.startActivityForResult(intent, NXEmail.REQ_EMAIL_SIGNUP);
		}
	}

	public void signIn(NXToyEmailParam params, NXToySession session, NXToyEmailListener listener) {
		NXToyEmailAdapter adapter = getEmailAdapter(params.loginType);
		// Each request method sets the session on the adapter first, because the NXOneId adapter
		// builds its toy requests from it.
		adapter.setToySession(session);
		Bundle bundle = new Bundle();
		adapter.signIn(params.email, params.paswword, bundle, listener);
	}

	public void queryNpsn(NXToyEmailParam params, NXToySession session, NXToyEmailListener listener) {
		NXToyEmailAdapter adapter = getEmailAdapter(params.loginType);
		adapter.setToySession(session);
		Bundle bundle = new Bundle();
		adapter.queryNpsn(params.email, params.paswword, bundle, listener);
	}

	public void signUp(NXToyEmailParam params, NXToySession session, NXToyEmailListener listener) {
		NXToyEmailAdapter adapter = getEmailAdapter(params.loginType);
		adapter.setToySession(session);
		Bundle bundle = new Bundle();
		adapter.signUp(params.email, params.paswword, bundle, listener);
	}
	
	public void findPassword(String email, int loginType, NXToySession session, NXToyEmailListener listener) {
		NXToyEmailAdapter adapter = getEmailAdapter(loginType);
		adapter.setToySession(session);
		Bundle bundle = new Bundle();
		adapter.findPassword(email, bundle, listener);
	}
}
