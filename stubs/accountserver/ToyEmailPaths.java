// Stand-in for the toy API's email account paths (part of AccountServer, which can't be had here):
// whether an email has an account, sign-up, sign-in and NPSN by email and password, the password
// reset mail, and the account of a session. Email accounts are the server's users, by address; an
// address that is empty or has no '@' is refused at the check and at sign-up.
package accountserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kr.co.callalin.toy.api.request.NXToyRequestType;

import static accountserver.AccountServer.map;
import static accountserver.AccountServer.toy;

public class ToyEmailPaths {
    public static final int CODE_REGISTERED = 2003;
    public static final int CODE_SHORT_PASSWORD = 2004;
    public static final int CODE_NO_ACCOUNT = 2005;
    public static final int CODE_INVALID_EMAIL = 2006;
    /** The addresses a password reset mail was sent to, in order. */
    public final List<String> resetMails = new CopyOnWriteArrayList<String>();

    ToyEmailPaths(final AccountServer server) {
        server.on(NXToyRequestType.CheckEmailAccountRegistered, call -> !call.param("id").contains("@") ? invalidEmail()
                : toy(0, "", map("isRegistered", server.users.containsKey(call.param("id")) ? 1 : 0)));
        server.on(NXToyRequestType.LoginWithEmail, call -> {
            if (!call.param("loginType").equals("4")) return null;
            AccountServer.User user = server.byPassword(call);
            return user == null ? wrongPassword() : signedIn(server, user);
        });
        server.on(NXToyRequestType.GetNpsnWithEmail, call -> {
            if (!call.param("loginType").equals("4")) return null;
            AccountServer.User user = server.byPassword(call);
            return user == null ? wrongPassword() : toy(0, "", map("npSN", user.npsn));
        });
        server.on(NXToyRequestType.EmailAccountSignUp, call -> {
            if (!call.param("id").contains("@")) return invalidEmail();
            if (server.users.containsKey(call.param("id"))) return toy(CODE_REGISTERED, "This email already has an account.", null);
            if (call.param("pw").length() < 6) return toy(CODE_SHORT_PASSWORD, "The password is too short.", null);
            return signedIn(server, server.addUser(call.param("id"), call.param("pw")));
        });
        server.on(NXToyRequestType.EmailAccountResetPassword, call -> {
            if (!server.users.containsKey(call.param("id"))) return toy(CODE_NO_ACCOUNT, "No account has this email.", null);
            resetMails.add(call.param("id"));
            return toy(0, "", null);
        });
        server.on(NXToyRequestType.GetEmailUserInfo, call -> {
            AccountServer.User user = server.bySession(call);
            if (user == null) return toy(ToyNexonComPaths.CODE_INVALID_SESSION, "Invalid session.", null);
            java.util.Map<String, Object> answer = toy(0, "", null);
            answer.put("email", user.id);
            answer.put("extend", map("id", user.id));
            return answer;
        });
    }

    /** A sign-in answer for the user, with a new NP token. */
    static Object signedIn(AccountServer server, AccountServer.User user) {
        return toy(0, "", map("npSN", user.npsn, "npToken", server.newToken(user), "umKey", "um" + user.npsn));
    }

    private static Object invalidEmail() {
        return toy(CODE_INVALID_EMAIL, "Enter a valid email address.", null);
    }

    private static Object wrongPassword() {
        return toy(ToyNexonComPaths.CODE_WRONG_ID_PW, "Incorrect email or password.", null);
    }
}
