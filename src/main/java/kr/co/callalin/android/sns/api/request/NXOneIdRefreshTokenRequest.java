/*
 * Exchanges the refresh token for new tokens. onPreExec sends the current access token as a Bearer
 * header and the refresh token as a form field. On a success code, onPostExec writes the returned
 * access and refresh tokens into the same session object and then asks NXOneIdSessionManager to
 * save. Parsed replies and locally built errors share NXOneIdRefreshTokenResult.
 */
package kr.co.callalin.android.sns.api.request;

import android.content.Context;

import com.google.gson.Gson;

import kr.co.callalin.android.sns.Session.NXOneIdSession;
import kr.co.callalin.android.sns.Session.NXOneIdSessionManager;
import kr.co.callalin.android.sns.api.result.NXOneIdRefreshTokenResult;
import kr.co.callalin.android.sns.api.result.NXOneIdResult;

/**
 * 갱신 토큰으로 엑세스 토큰을 재 발급 받는다.
 */

public class NXOneIdRefreshTokenRequest extends NXOneIdRequest {

    public NXOneIdRefreshTokenRequest(Context context, NXOneIdSession session) {
        super(context, NXOneIdRequestType.refreshToken, session);
    }

    @Override
    public boolean onPreExec() {

        setHttpMethod(HttpMethod.POST);

        // session must be non-null; onPostExec also writes to it without checking.
        addHeader("Authorization", "Bearer " + session.accessToken);

        addParam("refresh_token", session.refreshToken);
        return true;
    }

    @Override
    public void onPostExec(NXOneIdResult result) {
        // Parsed answers and locally built errors are both NXOneIdRefreshTokenResult.
        NXOneIdRefreshTokenResult refreshTokenResult = (NXOneIdRefreshTokenResult) result;

        if(refreshTokenResult.error_code == CODE_SUCCESS) {

            NXOneIdSessionManager sessionManager = NXOneIdSessionManager.getInstance(context);

            // The fields are set directly on the passed session; unlike sign-in, setSession is not
            // called before save.
            session.accessToken = refreshTokenResult.access_token;
            session.refreshToken = refreshTokenResult.refresh_token;

            sessionManager.save();
        }

        // Runs after the save, so the listener sees the updated tokens already on the session.
        super.onPostExec(result);
    }



    @Override
    public NXOneIdResult makeResult(String jsonString) {
        return new Gson().fromJson(jsonString, NXOneIdRefreshTokenResult.class);
    }

    @Override
    public NXOneIdResult makeDefaultResult(int code, String text, String detail) {
        // locally built errors (network, parse) come in the same class as parsed answers
        return new NXOneIdRefreshTokenResult(code, text, detail);
    }
}
