/*
 * Sends an email and a nickname as form fields and reads the sealed data back into an
 * NXToyNXKEncryptResult.
 */
package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyNXKEncryptResult;
import kr.co.callalin.toy.session.NXToySession;

/** The sealed Google account data the join page takes. */
public class NXToyEncryptForJoinNXKWithGPlus extends NXToyRequest {

    public NXToyEncryptForJoinNXKWithGPlus(NXToyRequestType type, NXToySession session) {
        super(type, session, NXToyNXKEncryptResult.class);
    }

    /**
     * Both values are sent as given; a null becomes an empty field.
     */
    public void set(String email, String nickname) {
        addParam("email", email);
        addParam("nickname", nickname);
    }
}
