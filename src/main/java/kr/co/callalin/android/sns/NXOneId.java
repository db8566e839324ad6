/*
 * Adapts the NXOneId email login to the NXAuthPlugin contract. login and queryNpsn launch
 * NPEmailLoginCheckActivity for a result, and the host's forwarded onActivityResult routes the
 * returned JSON to processEmailLoginProcess or processGetNpsn, which pass it to the listener in a
 * Bundle. A successful login result is stored in preferences under the nxoneid key, and isConnect
 * and logout read and clear that entry. The token-based calls (user info, refresh, expire and
 * access token) instead use the session held by the NXOneIdSessionManager singleton and run
 * asynchronous requests that report through NXOneIdRequestListener callbacks.
 */
package kr.co.callalin.android.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kr.co.callalin.android.sns.Session.NXOneIdSessionManager;
import kr.co.callalin.android.sns.api.request.NXOneIdExpireTokenRequest;
import kr.co.callalin.android.sns.api.request.NXOneIdGetUserInfoRequest;
import kr.co.callalin.android.sns.api.request.NXOneIdRefreshTokenRequest;
import kr.co.callalin.android.sns.api.request.NXOneIdRequestListener;
import kr.co.callalin.android.sns.api.result.NXOneIdGetUserInfoResult;
import kr.co.callalin.android.sns.api.result.NXOneIdResult;
import kr.co.callalin.android.sns.ui.NPEmailLoginCheckActivity;
import kr.co.callalin.mdev.log.NXLog;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.mdev.util.NXStringUtil;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyLoginResult;
import kr.co.callalin.toy.api.result.NXToyNpsnResult;
import kr.co.callalin.toy.api.result.NXToyResult;

public class NXOneId extends NXAuthPlugin {

    /**
     * Bundle keys under which onActivityResult and its helpers pass the raw result JSON and the
     * returned session text to listeners.
     */
    public static final String KEY_TOY_RESULT = "toyresult";
    public static final String KEY_TOY_SESSION = "toysession";
    public static final int RESULT_CLOSE = 1000;
    public static final int CODE_NXONEID_INVAILD_ACCESS_TOKEN = 20015;
    public static final int CODE_NXONEID_INVAILD_REFRESH_TOKEN = 20017;
    public static final int CODE_NXONEID_NOT_REGISTERED = 29003;
    public static String SERVICE_NAME = "nxoneid";

    /**
     * Preference key holding the JSON of the last successful login result; isConnect treats an
     * empty value as not connected.
     */
    private static final String NPSNS_PREF_NXONEID = "nxoneid";
    /**
     * Request codes given to startActivityForResult; the host must forward onActivityResult with
     * the same code so the switch there can route it.
     */
    public static final int REQ_GET_NPSN_CODE = 38946;
    public static final int REQ_EMAIL_LOGIN = 38947;
    public static final int REQ_EMAIL_SIGNUP = 38948;

    private NXAuthListener loginListener;

    public NXOneId(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    public void login(Activity activity, NXAuthListener listener) {
        loginListener = listener;

        // Login runs entirely in NPEmailLoginCheckActivity, so the outcome reaches a listener only
        // when the host forwards its onActivityResult with REQ_EMAIL_LOGIN to this class.
        Intent intent = new Intent(activity, NPEmailLoginCheckActivity.class);

        intent.putExtra("loginType", NXToyRequestType.LoginTypeNXOneId);
        intent.putExtra("toySession", extraData);

        activity.startActivityForResult(intent, REQ_EMAIL_LOGIN);
    }

    @Override
    public void logout(Context applicationContext, NXAuthListener listener) {
        // Clearing the stored login result first makes isConnect report not connected even if the
        // expire request below fails.
        getEditor().putString(NPSNS_PREF_NXONEID, "").commit();
        // The listener is told of success right away, before the asynchronous expire request
        // finishes, so it learns nothing of that request's outcome.
        if (listener != null) {
            listener.onResult(0, null, null);
        }

        final NXOneIdSessionManager sessionManager = NXOneIdSessionManager.getInstance(applicationContext);
        final NXOneIdExpireTokenRequest expireTokenRequest = new NXOneIdExpireTokenRequest(applicationContext, sessionManager.getSession());

        expireTokenRequest.setListener(new NXOneIdRequestListener() {
            @Override
            public void onComplete(NXOneIdResult result) {
                // The local session is wiped only when the server returns a zero error code;
                // otherwise the old tokens stay in the session manager.
                if(result.error_code == 0){
                    sessionManager.remove();
                }
            }
        });

        expireTokenRequest.execAsync();
    }

    @Override
    public void getUserInfo(final Context applicationContext, final NXAuthListener listener) {

        getNXOneIdUserInfo(applicationContext, new NXOneIdRequestListener() {
            @Override
            public void onComplete(NXOneIdResult result) {
                // The cast assumes that a zero-error result from the user-info request is an
                // NXOneIdGetUserInfoResult; email and user id are returned under KEY_EMAIL and
                // KEY_ID.
                if (result.error_code == 0) {
                    NXOneIdGetUserInfoResult getUserInfoResult = (NXOneIdGetUserInfoResult) result;
                    Bundle b = new Bundle();
                    b.putString("KEY_EMAIL", getUserInfoResult.email);
                    b.putString("KEY_ID", getUserInfoResult.user_id);
                    if (listener != null) {
                        listener.onResult(0, "", b);
                    }
                } else {
                    if (listener != null) {
                        listener.onResult(result.error_code, result.error_description, null);
                    }
                }
            }
        });
    }

    /**
     * Fetches user info with the stored session. On error 20016 it refreshes the token and, if
     * that succeeds, calls itself again, so the retry gets the same 20016 handling. Any other
     * code, or a failed refresh, goes straight to listener.
     */
    public void getNXOneIdUserInfo(final Context applicationContext, final NXOneIdRequestListener listener) {

        final NXOneIdSessionManager sessionManager = NXOneIdSessionManager.getInstance(applicationContext);
        final NXOneIdGetUserInfoRequest getUserInfoRequest = new NXOneIdGetUserInfoRequest(applicationContext, sessionManager.getSession());

        getUserInfoRequest.setListener(new NXOneIdRequestListener() {
            @Override
            public void onComplete(NXOneIdResult result) {

                // expired access token: refresh it and retry once the refresh succeeded
                if (result.error_code == 20016) {
                    refreshToken(applicationContext, new NXOneIdRequestListener() {
                        @Override
                        public void onComplete(NXOneIdResult result) {
                            if(result.error_code  == 0){
                                // Recursing builds a new request from the session manager's
                                // current session instead of reusing the one built before the
                                // refresh.
                                getNXOneIdUserInfo(applicationContext,listener);
                            }else{
                                listener.onComplete(result);
                            }
                        }
                    });
                } else {
                    listener.onComplete(result);
                }
            }
        });
        getUserInfoRequest.execAsync();
    }

    @Override
    public void getFriends(Context applicationContext, boolean nextPage, NXAuthFriendsListener listener) {
        // Friend lists are not offered for this provider; the listener gets CODE_NOT_SUPPORT
        // synchronously, with no next page and no data.
        listener.onResult(CODE_NOT_SUPPORT, null, false, null);

    }

    @Override
    public void getAccessToken(Context applicationContext, NXAuthListener listener) {
        final NXOneIdSessionManager sessionManager = NXOneIdSessionManager.getInstance(applicationContext);

        Bundle bundle = new Bundle();
        // Returns whatever access token the persisted session holds, without checking or
        // refreshing it; the secret token key is always empty.
        bundle.putString("KEY_ACCESSTOKEN", sessionManager.getSession().getAccessToken());
        bundle.putString("KEY_SECRETTOKEN", "");
        listener.onResult(0, null, bundle);
    }

    @Override
    public void isConnect(Context applicationContext, NXAuthListener listener) {
        // Connection is judged only from the stored login result: an empty entry, as after logout,
        // yields CODE_NOT_SUPPORT, and anything else yields 0.
        if (NXStringUtil.isNull(getPref().getString(NPSNS_PREF_NXONEID, ""))) {
            listener.onResult(CODE_NOT_SUPPORT, null, null);
        } else {
            listener.onResult(0, null, null);
        }
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    /**
     * Returns false only when no listener is given and true otherwise, even for request codes that
     * no branch handles.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, NXAuthListener listener) {
        boolean ret = true;

        NXLog.debug("OnActivityResult " + resultCode);

        if (listener == null) {
            return false;
        }

        // A cancel is reported the same way for both request codes: CODE_USER_CANCEL plus a
        // serialized NXToyResult under KEY_TOY_RESULT, so callers can read the bundle in one way.
        if (resultCode == Activity.RESULT_CANCELED) {

            NXToyResult result = new NXToyResult();
            result.errorCode = CODE_USER_CANCEL;
            result.errorDetail = "user canceled";

            Bundle bundle = new Bundle();
            bundle.putString(KEY_TOY_RESULT, NXJsonUtil.toJsonString(result));

            listener.onResult(CODE_USER_CANCEL, null, bundle);

            return ret;
        }

        // Only REQ_GET_NPSN_CODE and REQ_EMAIL_LOGIN are routed; any other code, REQ_EMAIL_SIGNUP
        // included, calls no listener.
        switch (requestCode) {
            case REQ_GET_NPSN_CODE:
                processGetNpsn(data, listener);
                break;

            case REQ_EMAIL_LOGIN:
                processEmailLoginProcess(data, listener);
                break;

        }

        return ret;
    }

    /**
     * Reuses the login activity in getNpsn mode; its answer comes back with REQ_GET_NPSN_CODE and
     * is parsed as an NXToyNpsnResult.
     */
    public void queryNpsn(Activity activity) {
        Intent intent = new Intent(activity, NPEmailLoginCheckActivity.class);
        intent.putExtra("toySession", extraData);
        intent.putExtra("loginType", NXToyRequestType.LoginTypeNXOneId);
        intent.putExtra("mode", "getNpsn");

        activity.startActivityForResult(intent, REQ_GET_NPSN_CODE);
    }

    private void processEmailLoginProcess(Intent data, NXAuthListener listener) {
        // The activity must return its JSON under the result extra; without it the listener gets
        // CODE_UNKNOWN_ERROR and nothing is stored.
        if (data == null || data.hasExtra("result") == false) {
            listener.onResult(CODE_UNKNOWN_ERROR, "return data is null", null);
            return;
        }

        String resultText = data.getStringExtra("result");
        NXToyLoginResult result = NXJsonUtil.fromObject(resultText, NXToyLoginResult.class);

        Bundle bundle = new Bundle();

        // Only a successful login is persisted, and that entry is what later makes isConnect
        // answer 0; failures are still forwarded with their code and detail.
        if (result.errorCode == 0) {
            getEditor().putString(NPSNS_PREF_NXONEID, resultText).commit();
        }

        bundle.putString(NXOneId.KEY_TOY_SESSION, data.getStringExtra(NXOneId.KEY_TOY_SESSION));
        bundle.putString(NXOneId.KEY_TOY_RESULT, resultText);

        listener.onResult(result.errorCode, result.errorDetail, bundle);
    }

    private void processGetNpsn(Intent data, NXAuthListener listener) {
        if (data == null || data.hasExtra("result") == false) {
            listener.onResult(CODE_UNKNOWN_ERROR, "return data is null", null);
            return;
        }

        // Unlike the login path, this result is never persisted, so querying the npsn does not
        // change what isConnect reports.
        Bundle bundle = new Bundle();

        String resultText = data.getStringExtra("result");
        NXToyNpsnResult result = NXJsonUtil.fromObject(resultText, NXToyNpsnResult.class);

        bundle.putString(NXOneId.KEY_TOY_RESULT, resultText);
        bundle.putString(NXOneId.KEY_TOY_SESSION, data.getStringExtra(NXOneId.KEY_TOY_SESSION));

        listener.onResult(result.errorCode, result.errorDetail, bundle);
    }

    /**
     * Sends a refresh request built from the current session and hands its result to listener
     * unchanged; getNXOneIdUserInfo uses it to recover from error 20016.
     */
    public void refreshToken(final Context applicationContext, final NXOneIdRequestListener listener) {

        final NXOneIdSessionManager sessionManager = NXOneIdSessionManager.getInstance(applicationContext);

        NXOneIdRefreshTokenRequest refreshTokenRequest = new NXOneIdRefreshTokenRequest(applicationContext, sessionManager.getSession());
        refreshTokenRequest.setListener(new NXOneIdRequestListener() {
            @Override
            public void onComplete(NXOneIdResult result) {
                listener.onComplete(result);
            }
        });
        refreshTokenRequest.execAsync();
    }
}
