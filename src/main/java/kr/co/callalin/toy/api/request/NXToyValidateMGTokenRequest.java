package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.session.NXToySession;

/** Whether a migration token (the backup code) is in use; errorCode 0 when it is. */
public class NXToyValidateMGTokenRequest extends NXToyRequest {

    public NXToyValidateMGTokenRequest(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyResult.class);
    }

    public void set(String mgToken) {
        addParam("mgToken", mgToken);
    }
}
