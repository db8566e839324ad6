package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyNpsnResult;
import kr.co.callalin.toy.session.NXToySession;

/** The NPSN of an account (GetNpsnWith*), from its ID, password and login type. */
public class NXToyGetNpsnRequest extends NXToyRequest {

    public NXToyGetNpsnRequest(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyNpsnResult.class);
    }

    public void set(String id, String pw, int loginType) {
        addParam("id", id);
        addParam("pw", pw);
        addParam("loginType", loginType);
    }
}
