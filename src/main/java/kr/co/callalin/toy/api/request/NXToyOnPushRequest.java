package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.session.NXToySession;

/** Turns the account's push on, with its SMS choice (Y/N); NXToyOffPushRequest turns it off. */
public class NXToyOnPushRequest extends NXToyRequest {

    public NXToyOnPushRequest(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyResult.class);
    }

    public void setSms(boolean sms) {
        addParam("sms", sms ? "Y" : "N");
    }
}
