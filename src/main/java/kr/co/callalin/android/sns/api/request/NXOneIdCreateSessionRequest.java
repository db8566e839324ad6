/*
 * Sends the app's client id, package name, trimmed key hash and a fixed os value to the session
 * endpoint. On a success code the reply's access_token becomes the session token. Parsed replies
 * and locally built errors are both NXOneIdCreateSessionResult, which the cast in onPostExec
 * depends on. The token is kept only on this request's session object and is not given to the
 * session manager.
 */
package kr.co.callalin.android.sns.api.request;

import android.content.Context;

import com.google.gson.Gson;

import kr.co.callalin.android.sns.Session.NXOneIdSession;
import kr.co.callalin.android.sns.Settings;
import kr.co.callalin.android.sns.api.result.NXOneIdCreateSessionResult;
import kr.co.callalin.android.sns.api.result.NXOneIdResult;

public class NXOneIdCreateSessionRequest extends NXOneIdRequest {

    public NXOneIdCreateSessionRequest(Context context, NXOneIdSession session) {
        super(context, NXOneIdRequestType.createSession, session);
    }

    @Override
    public boolean onPreExec() {

        // Settings is initialized from the context before any of its getters are read.
        Settings.initialize(context);

        setHttpMethod(HttpMethod.POST);

        addParam("client_id", Settings.getClientId());
        addParam("package_name", Settings.getPackageName());
        // Trimmed so that whitespace around the stored key hash is not sent.
        addParam("key_hash", Settings.getHashKey().trim());
        addParam("os", "android");

        return true;
    }

    @Override
    public void onPostExec(NXOneIdResult result) {

        NXOneIdCreateSessionResult createSessionResult = (NXOneIdCreateSessionResult)result;

        // On any non-zero code the session is left as it was, and the listener still gets the
        // result.
        if(createSessionResult.error_code == CODE_SUCCESS) {
            if(session == null) {
                session = new NXOneIdSession();
            }

            session.setSessionToken(createSessionResult.access_token);
        }

        super.onPostExec(result);
    }

    @Override
    public NXOneIdResult makeResult(String jsonString) {
        return new Gson().fromJson(jsonString, NXOneIdCreateSessionResult.class);
    }

    @Override
    public NXOneIdResult makeDefaultResult(int code, String text, String detail) {
        // locally built errors (network, parse) come in the same class as parsed answers
        return new NXOneIdCreateSessionResult(code, text, detail);
    }
}
