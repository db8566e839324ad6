// Stand-in for the toy API's data backup and restore paths (part of AccountServer, which can't be had
// here): migration tokens (backup codes) made for a signed-in account, backups of an account to an
// email account, and restores by either, answering the restored account's new session.
package accountserver;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kr.co.callalin.toy.api.request.NXToyRequestType;

import static accountserver.AccountServer.map;
import static accountserver.AccountServer.toy;

public class ToyBackupPaths {
    public static final int CODE_EMAIL_USED = 1201;
    public static final int CODE_NO_BACKUP = 2301;
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private final SecureRandom random = new SecureRandom();
    /** Migration token to the NPSN of the account it restores. */
    public final Map<String, Long> mgTokens = new ConcurrentHashMap<String, Long>();
    /** Email account's NPSN (as sent) to the NPSN of the account backed up to it. */
    public final Map<String, Long> backups = new ConcurrentHashMap<String, Long>();

    ToyBackupPaths(final AccountServer server) {
        server.on(NXToyRequestType.CreateMGToken, call -> {
            AccountServer.User user = server.bySession(call);
            if (user == null) return invalidSession();
            mgTokens.values().remove(user.npsn);
            String token = newCode();
            mgTokens.put(token, user.npsn);
            return toy(0, "", map("mgToken", token));
        });
        server.on(NXToyRequestType.ValidateMGToken, call -> mgTokens.containsKey(call.param("mgToken"))
                ? toy(0, "", null) : toy(CODE_NO_BACKUP, "No backup has this code.", null));
        server.on(NXToyRequestType.DataBackup, call -> {
            AccountServer.User user = server.bySession(call);
            Long email = server.tokens.get(call.param("emailNpToken"));
            if (user == null || email == null || !String.valueOf(email).equals(call.param("emailNpsn"))) return invalidSession();
            Long kept = backups.putIfAbsent(call.param("emailNpsn"), user.npsn);
            return kept == null || kept == user.npsn ? toy(0, "", null)
                    : toy(CODE_EMAIL_USED, "This email account already keeps another backup.", null);
        });
        server.on(NXToyRequestType.DataRestore, call -> {
            Long npsn = call.param("mgToken").isEmpty() ? backups.get(call.param("emailNpsn"))
                    : mgTokens.remove(call.param("mgToken"));
            for (AccountServer.User user : server.users.values()) {
                if (npsn != null && user.npsn == npsn) {
                    return toy(0, "", map("npSN", user.npsn, "npToken", server.newToken(user), "umKey", "um" + user.npsn));
                }
            }
            return toy(CODE_NO_BACKUP, "No backup was found.", null);
        });
    }

    private static Object invalidSession() {
        return toy(ToyNexonComPaths.CODE_INVALID_SESSION, "Invalid session.", null);
    }

    private String newCode() {
        StringBuilder code = new StringBuilder();
        while (code.length() < 16) code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        return mgTokens.containsKey(code.toString()) ? newCode() : code.toString();
    }
}
