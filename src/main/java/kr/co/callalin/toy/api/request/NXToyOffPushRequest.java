package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.session.NXToySession;

/** Turns the account's push off, with its SMS choice. */
public class NXToyOffPushRequest extends NXToyOnPushRequest {

    public NXToyOffPushRequest(NXToyRequestType type, NXToySession session) {
        super(type, session);
    }
}
