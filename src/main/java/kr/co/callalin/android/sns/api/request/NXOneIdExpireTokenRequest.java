/*
 * Revokes tokens on the server: onPreExec sends the access token as a Bearer header and the
 * refresh token as a form field, and on a success code onPostExec removes the session through
 * NXOneIdSessionManager before the listener is told.
 */
package kr.co.callalin.android.sns.api.request;

import android.content.Context;

import kr.co.callalin.android.sns.Session.NXOneIdSession;
import kr.co.callalin.android.sns.Session.NXOneIdSessionManager;
import kr.co.callalin.android.sns.api.result.NXOneIdResult;

/**
 *  엑세스 토큰을 만료 시킨다.
 */

public class NXOneIdExpireTokenRequest extends NXOneIdRequest {

    public NXOneIdExpireTokenRequest(Context context, NXOneIdSession session) {
        super(context, NXOneIdRequestType.expireToken, session);
    }

    @Override
    public boolean onPreExec() {
        setHttpMethod(HttpMethod.POST);

        // session must be non-null here, since both tokens are read from it.
        addHeader("Authorization", "Bearer " + session.accessToken);

        addParam("refresh_token", session.refreshToken);

        return true;
    }

    @Override
    public void onPostExec(NXOneIdResult result) {

        if(result.error_code == CODE_SUCCESS) {
            NXOneIdSessionManager manager = NXOneIdSessionManager.getInstance(context);

            manager.remove();
        }

        super.onPostExec(result);
    }
}
