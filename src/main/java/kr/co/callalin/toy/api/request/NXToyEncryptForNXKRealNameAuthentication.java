package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyNXKEncryptResult;
import kr.co.callalin.toy.session.NXToySession;

/** The sealed token the real-name check page takes, for the signed-in session. */
public class NXToyEncryptForNXKRealNameAuthentication extends NXToyRequest {

    public NXToyEncryptForNXKRealNameAuthentication(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyNXKEncryptResult.class);
    }
}
