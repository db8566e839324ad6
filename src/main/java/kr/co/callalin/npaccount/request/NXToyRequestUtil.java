package kr.co.callalin.npaccount.request;

import kr.co.callalin.npaccount.session.NXToySessionManager;
import kr.co.callalin.toy.api.request.NXToyRequest;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.app.NXToyRequestFactory;

/** Makes a request of a type on the session the manager holds. */
public class NXToyRequestUtil {

    public static NXToyRequest create(NXToyRequestType type, NXToySessionManager sessionManager) {
        return NXToyRequestFactory.createRequest(type, sessionManager.getSession());
    }
}
