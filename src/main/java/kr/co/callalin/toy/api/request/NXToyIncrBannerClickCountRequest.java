package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.session.NXToySession;

/** Counts one click on a banner, by its serial number. */
public class NXToyIncrBannerClickCountRequest extends NXToyRequest {

    public NXToyIncrBannerClickCountRequest(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyResult.class);
    }

    public void set(int sn) {
        addParam("sn", sn);
    }
}
