/*
 * Signs in with email and password against the migrate endpoint, using the session token that
 * NXOneIdCreateSessionRequest sets. Callers set email and password, then call exec. onPreExec adds
 * the client id and secret from Settings, plus fixed scope and response_type values. On a success
 * code, onPostExec copies the access token, refresh token and user id into the session, gives it
 * to NXOneIdSessionManager and saves it, all before the listener runs. Apart from the endpoint,
 * the steps match NXOneIdSignInRequest.
 */
package kr.co.callalin.android.sns.api.request;

import android.content.Context;

import com.google.gson.Gson;

import kr.co.callalin.android.sns.Session.NXOneIdSession;
import kr.co.callalin.android.sns.Session.NXOneIdSessionManager;
import kr.co.callalin.android.sns.Settings;
import kr.co.callalin.android.sns.api.result.NXOneIdResult;
import kr.co.callalin.android.sns.api.result.NXOneIdSignInResult;

/**
 *   유저정보를 이전하면서 로그인하여 엑세스 토큰을 발급 받는다.
 */

public class NXOneIdMigrateRequest extends NXOneIdRequest {

    private String email;

    private String password;

    public NXOneIdMigrateRequest(Context context, NXOneIdSession session) {
        super(context, NXOneIdRequestType.migrate, session);
    }

    @Override
    public boolean onPreExec() {

        // Settings is initialized from the context before the client id and secret are read.
        Settings.initialize(context);

        setHttpMethod(HttpMethod.POST);

        // Uses the Session scheme rather than Bearer; session must be non-null and have its
        // sessionToken set.
        addHeader("Authorization", "Session " + session.sessionToken);

        addParam("client_id", Settings.getClientId());
        addParam("client_secret", Settings.getClientSecret());
        addParam("scope", "email");
        addParam("response_type", "token");

        addParam("email", email);
        addParam("password", password);

        return true;
    }

    @Override
    public void onPostExec(NXOneIdResult result) {

        // Parsed answers and locally built errors are both NXOneIdSignInResult (makeResult,
        // makeDefaultResult).
        NXOneIdSignInResult signInResult = (NXOneIdSignInResult)result;

        // An empty 200 body also reaches this branch as CODE_SUCCESS, because it is built by
        // makeDefaultResult rather than parsed.
        if(signInResult.error_code == CODE_SUCCESS) {
            if(session == null) {
                session = new NXOneIdSession();
            }

            session.setAccessToken(signInResult.access_token);
            session.setRefreshToken(signInResult.refresh_token);
            session.setUserId(signInResult.user_id);

            NXOneIdSessionManager manager = NXOneIdSessionManager.getInstance(context);
            manager.setSession(session);
            manager.save();
        }

        // Called last, so the listener only sees the result after the session has been saved.
        super.onPostExec(result);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public NXOneIdResult makeResult(String jsonString) {
        return new Gson().fromJson(jsonString, NXOneIdSignInResult.class);
    }

    @Override
    public NXOneIdResult makeDefaultResult(int code, String text, String detail) {
        // locally built errors (network, parse) come in the same class as parsed answers
        return new NXOneIdSignInResult(code, text, detail);
    }
}
