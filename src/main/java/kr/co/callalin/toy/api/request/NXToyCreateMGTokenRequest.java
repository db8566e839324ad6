package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyMGTokenResult;
import kr.co.callalin.toy.session.NXToySession;

/** A new migration token (the backup code) for the session's account. */
public class NXToyCreateMGTokenRequest extends NXToyRequest {

    public NXToyCreateMGTokenRequest(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyMGTokenResult.class);
    }
}
