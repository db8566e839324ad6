/*
 * Implements the NXOneId version of the email adapter by chaining asynchronous requests, each
 * started from the completion callback of the one before. Sign-in, sign-up and NPSN lookup first
 * get a session token, then sign in to NXOneId with the email and password. They then use the user
 * id and access token held by the shared NXOneIdSessionManager session to call either the toy
 * login or the NPSN request. Any step that ends with a non-zero error code stops the chain and
 * hands that code and description to the caller's listener. The toy requests are built from the
 * NXToySession given to setToySession, so it has to be set before sign-in or lookup starts.
 */
package kr.co.callalin.android.sns.manager;

import android.content.Context;
import android.os.Bundle;

import kr.co.callalin.android.sns.Session.NXOneIdSessionManager;
import kr.co.callalin.android.sns.api.request.NXOneIdCreateSessionRequest;
import kr.co.callalin.android.sns.api.request.NXOneIdFindPasswordRequest;
import kr.co.callalin.android.sns.api.request.NXOneIdRequest;
import kr.co.callalin.android.sns.api.request.NXOneIdRequestListener;
import kr.co.callalin.android.sns.api.request.NXOneIdSignInRequest;
import kr.co.callalin.android.sns.api.request.NXOneIdSignUpEnableRequest;
import kr.co.callalin.android.sns.api.result.NXOneIdCreateSessionResult;
import kr.co.callalin.android.sns.api.result.NXOneIdResult;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.toy.api.request.NXToyGetNpsnRequest;
import kr.co.callalin.toy.api.request.NXToyLoginRequest;
import kr.co.callalin.toy.api.request.NXToyRequestListener;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.app.NXToyRequestFactory;
import kr.co.callalin.toy.session.NXToySession;

public class NXOneIdManager implements NXToyEmailAdapter {
	public Context mContext;
	/**
	 * Toy session used to build the login and NPSN requests; it is null until setToySession runs.
	 */
	private NXToySession session;

	public NXOneIdManager(Context context) {
		this.mContext = context;
	}

	@Override
	public void setToySession(NXToySession session) {
		this.session = session;
	}

	@Override
	public void checkAccountRegistered(String email, final Bundle extraData, final NXToyEmailListener listener) {
		final Bundle bundle = new Bundle();
		// Built with a null session, unlike the other NXOneId requests here, which take their
		// session from NXOneIdSessionManager.
		NXOneIdSignUpEnableRequest req = new NXOneIdSignUpEnableRequest(mContext, null);
		req.setListener(new NXOneIdRequestListener() {
			@Override
			public void onComplete(NXOneIdResult result) {
				// These defaults of 0 and empty text reach the listener for both the registered
				// and the not-registered outcome, e.g. a CODE_NXONEID_REGISTERED result yields (0,
				// "", registered=true).
				int errorCode = 0;
				String errorText = "";
				if (result.error_code == 0) {
					// 에러코드 0: 등록되지 않은 계정
					bundle.putBoolean(NXToyEmailManager.KEY_EXTRA_ACCOUNT_REGISTERED, false);
				} else { // 에러코드 29004: 이미 등록된 계정
					if (result.error_code == NXOneIdRequest.CODE_NXONEID_REGISTERED) {
						bundle.putBoolean(NXToyEmailManager.KEY_EXTRA_ACCOUNT_REGISTERED, true);
					} else {
						// Any other code is a real failure, and the bundle goes out without the
						// registered key.
						errorCode = result.error_code;
						errorText = result.error_description;
					}
				}
				listener.onComplete(errorCode, errorText, bundle);
			}
		});
		req.setEmail(email);
		req.execAsync();
	}

	/*
	세션 토큰을 먼저 발급받은 뒤 로그인을 요청한다.
	 */
	@Override
	public void signIn(final String id, final String password, final Bundle extraData, final NXToyEmailListener listener) {
		getSessionToken(new NXToyEmailListener() {
			@Override
			public void onComplete(int errorCode, String errorText, Bundle bundle) {
				if (errorCode == 0) {
					// An empty mode string makes signInNXOneId end in loginToy rather than the
					// NPSN lookup.
					signInNXOneId(id, password, "", listener);
				} else {
					listener.onComplete(errorCode, errorText, bundle);
				}
			}
		});
	}

	@Override
	public void signUp(final String id, final String password, final Bundle extraData, final NXToyEmailListener listener) {
		getSessionToken(new NXToyEmailListener() {
			@Override
			public void onComplete(int errorCode, String errorText, Bundle bundle) {
				if (errorCode == 0) {
					// Takes the same path as signIn: session token, then NXOneId sign-in, then toy
					// login.
					signInNXOneId(id, password, "", listener);
				} else {
					listener.onComplete(errorCode, errorText, bundle);
				}
			}
		});
	}
	
	@Override
	public void queryNpsn(final String id, final String password, final Bundle extraData, final NXToyEmailListener listener) {
		getSessionToken(new NXToyEmailListener() {
			@Override
			public void onComplete(int errorCode, String errorText, Bundle bundle) {
				if (errorCode == 0) {
					// MODE_GET_NPSN makes signInNXOneId end in queryNpsnByNXOneIdInfo instead of
					// the toy login.
					signInNXOneId(id, password, NXToyEmailManager.MODE_GET_NPSN, listener);
				} else {
					listener.onComplete(errorCode, errorText, bundle);
				}
			}
		});
	}
	
	/*
	 이메일 계정 비밀번호 찾기
	 email 에 해당하는 이메일 주소로 비밀번호 찾기를 요청하고, 결과를 listener 로 전달한다.
	 */
	@Override
	public void findPassword(String email, final Bundle extraData, final NXToyEmailListener listener) {
		final Bundle bundle = new Bundle();
		NXOneIdSessionManager oneIdSessionManager = NXOneIdSessionManager.getInstance(mContext);
		NXOneIdFindPasswordRequest req = new NXOneIdFindPasswordRequest(mContext, oneIdSessionManager.getSession());
		req.setListener(new NXOneIdRequestListener() {
			@Override
			public void onComplete(NXOneIdResult result) {
				// The request's code and description pass through unchanged, so 0 means success,
				// and the bundle stays empty.
				listener.onComplete(result.error_code, result.error_description, bundle);
			}
		});
		req.setEmail(email);
		req.execAsync();
	}



	/*
	 세션 토큰을 발급받아 session에 저장한다.
	 */
	private void getSessionToken(final NXToyEmailListener listener) {
		final NXOneIdSessionManager oneIdSessionManager = NXOneIdSessionManager.getInstance(mContext);
		final Bundle bundle = new Bundle();
		NXOneIdCreateSessionRequest request = new NXOneIdCreateSessionRequest(mContext, oneIdSessionManager.getSession());
		request.setListener(new NXOneIdRequestListener() {
			@Override
			public void onComplete(NXOneIdResult result) {
				int errorCode = 0;
				String errorText = "";
				if (result.error_code == 0) {
					NXOneIdCreateSessionResult createSessionResult = (NXOneIdCreateSessionResult) result;
					// Stored on the NXOneIdSessionManager session, from which the next NXOneId
					// sign-in request is built. The cast happens only on success, where the result
					// carries access_token.
					oneIdSessionManager.getSession().setSessionToken(createSessionResult.access_token);
				} else {
					errorCode = result.error_code;
					errorText = result.error_description;
				}
				// Called on both success and failure; callers treat errorCode 0 as the signal to
				// go on to the next step.
				listener.onComplete(errorCode, errorText, bundle);
			}
		});
		request.execAsync();
	}

	/*
	세션 토큰이 설정된 session으로 nxOneId 로그인을 요청한다.
	 */
	private void signInNXOneId(final String id, final String password, final String mode, final NXToyEmailListener listener) {
		final NXOneIdSessionManager oneIdSessionManager = NXOneIdSessionManager.getInstance(mContext);
		final Bundle bundle = new Bundle();
		NXOneIdSignInRequest request = new NXOneIdSignInRequest(mContext, oneIdSessionManager.getSession());
		request.setListener(new NXOneIdRequestListener() {
			@Override
			public void onComplete(NXOneIdResult result) {
				if (result.error_code == 0) {
					/*
					nxOneId로 인증처리가 되면 nxOneId의 정보(userid, access_token)를 가지고 nxToy인증 요청을 해야한다.
					 */
					if (NXToyEmailManager.MODE_GET_NPSN.equals(mode)) {
						// Reads the user id and access token from the NXOneIdSessionManager
						// session when sign-in completes and passes them on as the toy
						// credentials.
						queryNpsnByNXOneIdInfo(oneIdSessionManager.getSession().getUserId(), oneIdSessionManager.getSession().getAccessToken(), listener);
					} else {
						loginToy(oneIdSessionManager.getSession().getUserId(), oneIdSessionManager.getSession().getAccessToken(), listener);
					}
				} else {
					int errorCode = result.error_code;
					String errorText = result.error_description;
					
					// An NXOneId failure ends the chain here, and no toy request is made.
					listener.onComplete(errorCode, errorText, bundle);
				}
			}
		});
		request.setEmail(id);
		request.setPassword(password);
		request.execAsync();
	}

	/*
	nxOneId인증처리 후 인증받은 사용자 정보를 가지고 nxToy에 인증요청을 한다.
	 */
	private void loginToy(String id, String paswword, final NXToyEmailListener listener) {
		final Bundle bundle = new Bundle();
		NXToyLoginRequest loginRequest = (NXToyLoginRequest) NXToyRequestFactory.createRequest(NXToyRequestType.LoginWithNXOneId, session);
		// The NXOneId access token arrives in the paswword parameter and is sent as the credential
		// with login type LoginTypeNXOneId.
		loginRequest.set(id, paswword, NXToyRequestType.LoginTypeNXOneId);
		loginRequest.setListener(new NXToyRequestListener() {
			@Override
			public void onComplete(NXToyResult result) {
				// The whole toy result is serialized to JSON under KEY_RESULT_DATA on every
				// outcome, and the toy error code and text go to the listener unchanged.
				String resultString = NXJsonUtil.toJsonString(result);
				bundle.putString(NXToyEmailManager.KEY_RESULT_DATA, resultString);
				
				listener.onComplete(result.errorCode, result.errorText, bundle);
			}
		});
		loginRequest.execAsync();
	}
	
	/*
	nxOneId인증처리 후 인증받은 사용자 정보를 가지고 nxToy에 NPSN 정보 요청처리를 한다.
	 */
	private void queryNpsnByNXOneIdInfo(String id, String paswword, final NXToyEmailListener listener) {
		final Bundle bundle = new Bundle();

		NXToyGetNpsnRequest npsnRequest = (NXToyGetNpsnRequest) NXToyRequestFactory.createRequest(NXToyRequestType.GetNpsnWithNXOneId, session);
		npsnRequest.set(id, paswword, NXToyRequestType.LoginTypeNXOneId);
				npsnRequest.setListener(new NXToyRequestListener() {
			@Override public void onComplete(NXToyResult result) {
				// Unlike loginToy, success is reported as (0, "") with the JSON result attached
				// only then, while failures get a new empty bundle.
				if (result.errorCode == 0) {
					String resultString = NXJsonUtil.toJsonString(result);
					bundle.putString(NXToyEmailManager.KEY_RESULT_DATA, resultString);
					
					listener.onComplete(0, "", bundle);
				} else {
					listener.onComplete(result.errorCode, result.errorText, new Bundle());
				}
			}
		});
		
		npsnRequest.execAsync();
	}
}
