/*
 * Signs in with email by launching NPEmailLoginCheckActivity for a result, then turns the JSON it
 * returns into listener callbacks. login and queryNpsn only start the activity; the host activity
 * must forward the results to onActivityResult together with a listener. A successful login's JSON
 * is kept in the shared preferences under "email", which isConnect checks and logout blanks.
 * getUserInfo asks the server through a toy request built from the session JSON in extraData.
 */
package kr.co.callalin.android.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kr.co.callalin.android.sns.ui.NPEmailLoginCheckActivity;
import kr.co.callalin.mdev.log.NXLog;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.mdev.util.NXStringUtil;
import kr.co.callalin.toy.api.request.NXToyGetEmailUserInfoRequest;
import kr.co.callalin.toy.api.request.NXToyRequestListener;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyEmailUserInfoResult;
import kr.co.callalin.toy.api.result.NXToyLoginResult;
import kr.co.callalin.toy.api.result.NXToyNpsnResult;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.app.NXToyRequestFactory;
import kr.co.callalin.toy.session.NXToySession;

public class NXEmail  extends NXAuthPlugin {

    public static String SERVICE_NAME = "email";

    /**
     * Request codes that onActivityResult uses to pick a handler; only REQ_EMAIL_LOGIN and
     * REQ_GET_NPSN_CODE have one.
     */
    public static final int REQ_EMAIL_LOGIN = 38941;
    public static final int REQ_EMAIL_SIGNUP = 38942;
    public static final int REQ_GET_NPSN_CODE = 38945;

    public static final int RESULT_CLOSE = 1000;

    private NXAuthListener loginListener;

    /**
     * Preference key for the stored login JSON; logout and isConnect use the same literal "email".
     */
    private static final String NPSNS_PREF_EMAIL = "email";

    /**
     * Bundle keys for the session string and the raw result JSON handed back to listeners.
     */
    public static final String KEY_TOY_SESSION = "toysession";
    public static final String KEY_TOY_RESULT = "toyresult";

    public NXEmail(Context context) {
        super(context);
    }

    @Override
    public void login(Activity activity, NXAuthListener listener) {
        this.loginListener = listener;


        // extraData goes to the activity as its "toySession" extra, and the outcome comes back
        // with REQ_EMAIL_LOGIN.
        Intent nxLoginIntent = new Intent(activity, NPEmailLoginCheckActivity.class);
        nxLoginIntent.putExtra("loginType", NXToyRequestType.LoginTypeEmail);
        nxLoginIntent.putExtra("toySession", this.extraData);
        activity.startActivityForResult(nxLoginIntent, REQ_EMAIL_LOGIN);
    }

    @Override
    public void logout(Context context, NXAuthListener listener) {
        // Overwrites the stored login with an empty string rather than removing it; commit writes
        // synchronously before the listener is told 0.
        getEditor().putString("email", "").commit();
        if (listener != null) listener.onResult(0, null, null);
    }

    @Override
    public void getUserInfo(Context context, final NXAuthListener listener) {
        NXToySession session;

        // Without extraData, the request uses a new empty session.
        if (NXStringUtil.isNotNull(this.extraData)) {
            session = NXJsonUtil.fromObject(this.extraData, NXToySession.class);
        } else {
            session = new NXToySession();
        }


        NXToyGetEmailUserInfoRequest request = (NXToyGetEmailUserInfoRequest)
                NXToyRequestFactory.createRequest(NXToyRequestType.GetEmailUserInfo, session);
        assert request != null;
        request.setListener(new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                Bundle bundle = new Bundle();
                // The bundle is always passed but holds the id and email only when errorCode is 0,
                // the only case in which the cast is made.
                if (result.errorCode == 0) {
                	NXToyEmailUserInfoResult userInfoResult = (NXToyEmailUserInfoResult)result;
                    bundle.putString(KEY_ID, userInfoResult.extend.id);
                    bundle.putString(KEY_EMAIL, userInfoResult.email);
                }
                // Uses errorText as the detail, while the activity-result paths pass errorDetail.
                listener.onResult(result.errorCode, result.errorText, bundle);
            }
        });
        // Runs asynchronously, and the listener is called from onComplete.
        request.execAsync();

    }

    @Override
    public void getFriends(Context context, boolean nextPage, NXAuthFriendsListener listener) {
        // Reports CODE_NOT_SUPPORT with hasNext false, so getFriendsAll stops after this call.
        listener.onResult(CODE_NOT_SUPPORT, null, false, null);
    }

    @Override
    public void getAccessToken(Context context, NXAuthListener listener) {
        Bundle bundle = new Bundle();
        // Both tokens are empty strings, and the call reports 0.
        bundle.putString(KEY_ACCESSTOKEN, "");
        bundle.putString(KEY_SECRETTOKEN, "");

        listener.onResult(0, null, bundle);
    }

    @Override
    public void isConnect(Context context, NXAuthListener listener) {
        // The default here is an empty string. When NXStringUtil.isNull accepts the stored value,
        // the listener gets CODE_NOT_SUPPORT; otherwise it gets 0.
        if (NXStringUtil.isNull(getPref().getString("email", ""))) {
            listener.onResult(CODE_NOT_SUPPORT, null, null);
            return;
        }

        listener.onResult(0, null, null);
    }

    @Override
    public boolean isConnected() {
        // Always false, whatever is stored; isConnect is the call that checks the saved login.
        return false;
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }


    /**
     * Returns true whenever a listener is given, even for a request code it has no branch for, in
     * which case no listener call is made. With a null listener nothing is processed and it
     * returns false.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, NXAuthListener listener) {
        boolean finished = false;

        NXLog.debug("OnActivityResult " + resultCode);

        if (listener != null) {
            finished = true;
            // A cancel is reported for any request code: CODE_USER_CANCEL with a null detail and a
            // bundle whose KEY_TOY_RESULT holds an NXToyResult as JSON.
            if (resultCode == Activity.RESULT_CANCELED) {
                NXToyResult result = new NXToyResult();
                result.errorCode = CODE_USER_CANCEL;
                result.errorDetail = "user canceled";

                Bundle bundle = new Bundle();
                bundle.putString(KEY_TOY_RESULT, NXJsonUtil.toJsonString(result));

                listener.onResult(CODE_USER_CANCEL, null, bundle);
            } else {
                switch (requestCode) {
                    case REQ_EMAIL_LOGIN: {
                        processEmailLoginProcess(data, listener);
                    }
                    break;
                    case REQ_GET_NPSN_CODE: {
                        processGetNpsn(data, listener);
                    }
                    break;
                }
            }
        }

        return finished;
    }

    /**
     * Opens the same activity in "getNpsn" mode; its result comes back as REQ_GET_NPSN_CODE and
     * goes to processGetNpsn.
     */
    public void queryNpsn(Activity activity) {
        Intent nxLoginIntent = new Intent(activity, NPEmailLoginCheckActivity.class);
        nxLoginIntent.putExtra("toySession", this.extraData);
        nxLoginIntent.putExtra("loginType", NXToyRequestType.LoginTypeEmail);
        nxLoginIntent.putExtra("mode", "getNpsn");
        activity.startActivityForResult(nxLoginIntent, REQ_GET_NPSN_CODE);
    }

    private void processEmailLoginProcess(Intent data, NXAuthListener listener) {
        // A missing intent or a missing "result" extra gives CODE_UNKNOWN_ERROR and a null bundle.
        if (data == null || !data.hasExtra("result")) {
            listener.onResult(CODE_UNKNOWN_ERROR, "return data is null", null);
        } else {

            String jsonString = data.getStringExtra("result");
            NXToyLoginResult result = NXJsonUtil.fromObject(jsonString, NXToyLoginResult.class);

            Bundle bundle = new Bundle();
            // Only a successful login is saved, which lets isConnect see it afterwards; a failed
            // login leaves any earlier saved login in place.
            if (result.errorCode == 0) {
                getEditor()
                        .putString(NPSNS_PREF_EMAIL, jsonString)
                        .commit();

            }
            // The bundle carries the returned "toysession" extra and the raw JSON even when the
            // login failed.
            bundle.putString(KEY_TOY_SESSION, data.getStringExtra("toysession"));
            bundle.putString(KEY_TOY_RESULT, jsonString);
            listener.onResult(result.errorCode, result.errorDetail, bundle);
        }
    }

    /**
     * Reads the same extras as the login path, but saves nothing to preferences.
     */
    private void processGetNpsn(Intent data, NXAuthListener listener) {
        if (data == null || !data.hasExtra("result")) {
            listener.onResult(CODE_UNKNOWN_ERROR, "return data is null", null);
            return;
        }
        Bundle bundle = new Bundle();
        String result = data.getStringExtra("result");
        NXToyNpsnResult npsnResult = NXJsonUtil.fromObject(result, NXToyNpsnResult.class);
        bundle.putString(KEY_TOY_RESULT, result);
        bundle.putString(KEY_TOY_SESSION, data.getStringExtra("toysession"));
        listener.onResult(npsnResult.errorCode, npsnResult.errorDetail, bundle);
    }
}
