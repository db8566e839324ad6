package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyServiceInfoResult;
import kr.co.callalin.toy.session.NXToySession;

/** The service's settings, for the session's service ID. */
public class NXToyGetSvcInfoRequest extends NXToyRequest {

    public NXToyGetSvcInfoRequest(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyServiceInfoResult.class);
    }
}
