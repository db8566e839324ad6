/*
 * Sends one email, set through setEmail before exec, as the only POST form field to the
 * password-find endpoint. The reply is parsed as a plain NXOneIdResult and passed to the listener
 * unchanged.
 */
package kr.co.callalin.android.sns.api.request;

import android.content.Context;

import kr.co.callalin.android.sns.Session.NXOneIdSession;
import kr.co.callalin.android.sns.api.result.NXOneIdResult;

/**
 *  이메일로 비밀번호 찾기를 요청한다.
 */

public class NXOneIdFindPasswordRequest extends NXOneIdRequest {

    public String email;

    public NXOneIdFindPasswordRequest(Context context, NXOneIdSession session) {
        super(context, NXOneIdRequestType.findPassword, session);
    }

    @Override
    public boolean onPreExec() {

        setHttpMethod(HttpMethod.POST);

        addParam("email", email);

        return true;
    }

    @Override
    public void onPostExec(NXOneIdResult result) {
        super.onPostExec(result);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
