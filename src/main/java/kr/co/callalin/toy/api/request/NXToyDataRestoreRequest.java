package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyLoginResult;
import kr.co.callalin.toy.session.NXToySession;

/**
 * Restores a backed-up account, by its migration token or by the NPSN of the email account it was
 * backed up to; answers the restored account's session.
 */
public class NXToyDataRestoreRequest extends NXToyRequest {

    public NXToyDataRestoreRequest(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyLoginResult.class);
    }

    public void setMGToken(String mgToken) {
        addParam("mgToken", mgToken);
    }

    public void setEmailNpsn(long npsn) {
        addParam("emailNpsn", npsn);
    }
}
