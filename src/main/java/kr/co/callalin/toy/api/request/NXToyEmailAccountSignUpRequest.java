package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyLoginResult;
import kr.co.callalin.toy.session.NXToySession;

/** Makes an email account and signs it in: answers as a sign-in does. */
public class NXToyEmailAccountSignUpRequest extends NXToyRequest {

    public NXToyEmailAccountSignUpRequest(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyLoginResult.class);
    }

    public void set(String id, String pw) {
        addParam("id", id);
        addParam("pw", pw);
    }
}
