package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.session.NXToySession;

/** Asks the server to mail a password reset to an email account. */
public class NXToyEmailAccountResetPasswordRequest extends NXToyRequest {

    public NXToyEmailAccountResetPasswordRequest(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyResult.class);
    }

    public void setUserID(String id) {
        addParam("id", id);
    }
}
