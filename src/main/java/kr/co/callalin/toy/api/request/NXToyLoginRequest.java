package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyLoginResult;
import kr.co.callalin.toy.session.NXToySession;

/** Sign-in (LoginWith*) and account recovery (RecoverUser): the account's ID, password and login type. */
public class NXToyLoginRequest extends NXToyRequest {

    public NXToyLoginRequest(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyLoginResult.class);
    }

    public void set(String id, String pw, int loginType) {
        addParam("id", id);
        addParam("pw", pw);
        addParam("loginType", loginType);
    }
}
