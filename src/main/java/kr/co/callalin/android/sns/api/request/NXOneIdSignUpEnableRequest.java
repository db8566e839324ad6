/*
 * Sends one email, set through setEmail before exec, as the only POST form field to the sign-up
 * enable endpoint. The reply is parsed as a plain NXOneIdResult, and the listener reads its
 * error_code.
 */
package kr.co.callalin.android.sns.api.request;

import android.content.Context;

import kr.co.callalin.android.sns.Session.NXOneIdSession;
import kr.co.callalin.android.sns.api.result.NXOneIdResult;

/**
 * 회원 가입 시 , 이메일이 중복되었는지 체크한다.
 */

public class NXOneIdSignUpEnableRequest extends NXOneIdRequest {

    public String email;

    public NXOneIdSignUpEnableRequest(Context context, NXOneIdSession session) {
        super(context, NXOneIdRequestType.signUpEnable, session);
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
