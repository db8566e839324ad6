package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.session.NXToySession;

/** Backs the session's (guest) account up to a signed-in email account, given by its NPSN and NP token. */
public class NXToyDataBackupRequest extends NXToyRequest {

    public NXToyDataBackupRequest(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyResult.class);
    }

    public void set(long emailNpsn, String emailNpToken) {
        addParam("emailNpsn", emailNpsn);
        addParam("emailNpToken", emailNpToken);
    }
}
