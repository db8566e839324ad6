package kr.co.callalin.android.sns;

import static kr.co.callalin.MainLooper.waitFor;
import static kr.co.callalin.android.sns.EmailScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.callalin.npaccount.R;
import com.callalin.npasdktest.NPAUnityActivity;

import accountserver.AccountServer;
import accountserver.OneIdPaths;
import kr.co.callalin.android.sns.Session.NXOneIdSession;
import kr.co.callalin.android.sns.Session.NXOneIdSessionManager;
import kr.co.callalin.android.sns.api.request.NXOneIdCreateSessionRequest;
import kr.co.callalin.android.sns.api.request.NXOneIdMigrateRequest;
import kr.co.callalin.android.sns.api.request.NXOneIdRefreshTokenRequest;
import kr.co.callalin.android.sns.api.result.NXOneIdResult;
import kr.co.callalin.android.sns.manager.NXToyEmailManager;
import kr.co.callalin.android.sns.manager.NXToyEmailParam;
import kr.co.callalin.android.sns.ui.NPEmailLoginActivity;
import kr.co.callalin.android.sns.ui.NPEmailLoginCheckActivity;
import kr.co.callalin.android.sns.ui.NPEmailSignUpActivity;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.toy.api.result.NXToyLoginResult;
import kr.co.callalin.toy.api.result.NXToyNpsnResult;
import kr.co.callalin.toy.session.NXToySession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NXOneIdTest {
    private AccountServer server;
    private OneIdPaths.Account account;
    private Activity game;
    private NXOneId oneId;
    private NXOneIdSessionManager sessions;
    /**
     * Slot 0 holds the code, 1 the detail and 2 the bundle. Every listener call overwrites these
     * slots, so a test sets slot 0 back to null before waiting on a new answer; otherwise waitFor
     * would see the previous code and return at once.
     */
    private final Object[] answer = new Object[3];
    private final NXAuthListener listener = (code, detail, bundle) -> { answer[0] = code; answer[1] = detail; answer[2] = bundle; };

    @Before
    public void setUp() throws Exception {
        reset();
        server = AccountServer.start();
        // The account every test signs into; its userId is what the stored session, the server's
        // grants and the toy user key are checked against.
        account = server.oneId.addAccount("one@example.com", "secret1");
        game = Robolectric.buildActivity(NPAUnityActivity.class).setup().get();
        oneId = new NXOneId(game.getApplicationContext());
        oneId.setExtraData(NXJsonUtil.toJsonString(new NXToySession()));
        sessions = NXOneIdSessionManager.getInstance(game.getApplicationContext());
        // Clears any one-id session left in storage by an earlier test, so checks such as a null
        // access token after a wrong password start from an empty session.
        sessions.remove();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in through the email screens with loginType 6 and hands the answer to NXOneId. */
    private Bundle throughScreens(boolean npsn, String password) throws Exception {
        if (npsn) oneId.queryNpsn(game); else oneId.login(game, null);
        NPEmailLoginCheckActivity check = started(game, NPEmailLoginCheckActivity.class);
        enterEmail(check, "one@example.com");
        NPEmailLoginActivity login = started(check, NPEmailLoginActivity.class);
        enterPassword(login, password);
        handBack(check, login);
        // The listener has already filled answer by the time onActivityResult returns, which is
        // why answer[2] is read right after this call.
        assertTrue(oneId.onActivityResult(game, npsn ? NXOneId.REQ_GET_NPSN_CODE : NXOneId.REQ_EMAIL_LOGIN,
                shadowOf(check).getResultCode(), shadowOf(check).getResultIntent(), listener));
        return (Bundle) answer[2];
    }

    /** Signs in without the screens, as the password screen does; answers the sign-in's code. */
    private Object signIn() throws Exception {
        NXToyEmailParam params = new NXToyEmailParam();
        params.email = "one@example.com";
        params.paswword = "secret1";
        params.loginType = 6;
        NXToyEmailManager.getInstance(game).signIn(params, new NXToySession(), (code, text, bundle) -> answer[0] = code);
        // The sign-in answers asynchronously, so the test polls until the callback has stored its
        // code.
        waitFor(() -> answer[0] != null);
        Object code = answer[0];
        // Clears the slot so that a later waitFor on answer[0] cannot pass on this stale code.
        answer[0] = null;
        return code;
    }

    private NXOneIdResult userInfo() throws Exception {
        // A one-element array lets the lambda store the result, since a lambda can only capture
        // effectively final locals.
        NXOneIdResult[] result = new NXOneIdResult[1];
        oneId.getNXOneIdUserInfo(game.getApplicationContext(), r -> result[0] = r);
        waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void loginSignsInToOneIdThenToTheToyServer() throws Exception {
        Bundle bundle = throughScreens(false, "secret1");
        assertEquals(0, answer[0]);
        // The server keys the toy user linked to a one-id account as "nxoneid:" plus the account's
        // userId.
        AccountServer.User user = server.users.get("nxoneid:" + account.userId);
        NXToyLoginResult result = NXJsonUtil.fromObject(bundle.getString(NXOneId.KEY_TOY_RESULT), NXToyLoginResult.class);
        assertEquals(user.npsn, result.result.npSN);
        NXOneIdSession session = sessions.getSession();
        assertEquals(account.userId, session.getUserId());
        // grants maps each issued access token to the account it was issued for, so this proves
        // the stored token is one the server actually granted.
        assertEquals(account.userId, server.oneId.grants.get(session.getAccessToken()).userId);

        // isConnect and getAccessToken answer synchronously from the stored session; no waitFor is
        // needed.
        oneId.isConnect(game, listener);
        assertEquals(0, answer[0]);
        oneId.getAccessToken(game, listener);
        assertEquals(session.getAccessToken(), ((Bundle) answer[2]).getString(NXAuthPlugin.KEY_ACCESSTOKEN));

        // The npsn query runs through the same screens but answers an NXToyNpsnResult instead of a
        // login result, carrying the same npsn.
        bundle = throughScreens(true, "secret1");
        assertEquals(0, answer[0]);
        assertEquals(user.npsn, NXJsonUtil.fromObject(bundle.getString(NXOneId.KEY_TOY_RESULT), NXToyNpsnResult.class).result.npSN);
    }

    @Test
    public void getUserInfoRefreshesAnExpiredTokenAndKeepsTheNewOne() throws Exception {
        assertEquals(0, signIn());
        String expired = sessions.getSession().getAccessToken();
        // Marking the token expired makes the server reject it, so getUserInfo can only succeed
        // after refreshing it.
        server.oneId.expired.add(expired);
        oneId.getUserInfo(game, listener);
        waitFor(() -> answer[0] != null);
        assertEquals(0, answer[0]);
        assertEquals("one@example.com", ((Bundle) answer[2]).getString(NXAuthPlugin.KEY_EMAIL));
        assertEquals(account.userId, ((Bundle) answer[2]).getString(NXAuthPlugin.KEY_ID));
        String fresh = sessions.getSession().getAccessToken();
        assertNotEquals(expired, fresh);
        // load() rereads the stored session, proving the refreshed token was saved and not only
        // held in memory.
        sessions.load();
        assertEquals(fresh, sessions.getSession().getAccessToken());

        server.oneId.expired.add(fresh);
        // A refresh token the server never issued makes the refresh fail, and that failure
        // surfaces as CODE_INVALID_REFRESH_TOKEN.
        sessions.getSession().refreshToken = "stolen";
        assertEquals(OneIdPaths.CODE_INVALID_REFRESH_TOKEN, userInfo().error_code);
    }

    @Test
    public void logoutForgetsTheLoginAndExpiresTheToken() throws Exception {
        throughScreens(false, "secret1");
        String token = sessions.getSession().getAccessToken();
        answer[0] = null;
        oneId.logout(game, listener);
        assertEquals(0, answer[0]);
        oneId.isConnect(game, listener);
        assertEquals(NXAuthPlugin.CODE_NOT_SUPPORT, answer[0]);
        // The access token is cleared after logout has already answered, so the test polls for it.
        waitFor(() -> sessions.getSession().getAccessToken() == null);
        assertFalse(server.oneId.grants.containsKey(token));
        // With the grant gone, a user-info request fails as an invalid access token rather than
        // being refreshed.
        assertEquals(OneIdPaths.CODE_INVALID_ACCESS_TOKEN, userInfo().error_code);
    }

    @Test
    public void findPasswordMailsTheAccountOrTellsWhyNot() throws Exception {
        // Opens the password screen directly with the email and loginType 6 extras, skipping the
        // check screen.
        Intent intent = new Intent(game, NPEmailLoginActivity.class).putExtra("email", "one@example.com").putExtra("loginType", 6);
        NPEmailLoginActivity login = Robolectric.buildActivity(NPEmailLoginActivity.class, intent).setup().get();
        login.findViewById(R.id.tvFindPassword).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("We sent you a mail to reset your password.", ShadowToast.getTextOfLatestToast());
        assertEquals("one@example.com", server.oneId.resetMails.get(0));

        // Clears the first toast so the next waitFor waits for a new one.
        ShadowToast.reset();
        // With no accounts left, the same email is unknown and the reset answers 29003, shown with
        // its code in parentheses.
        server.oneId.accounts.clear();
        login.findViewById(R.id.tvFindPassword).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("not registered (29003)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void migrateSignsInAndKeepsTheSession() throws Exception {
        // Each request's result is read right after exec(), so the listener has been called by the
        // time exec() returns.
        new NXOneIdCreateSessionRequest(game, sessions.getSession()).exec();
        NXOneIdMigrateRequest migrate = new NXOneIdMigrateRequest(game, sessions.getSession());
        migrate.setEmail("one@example.com");
        migrate.setPassword("secret1");
        NXOneIdResult[] result = new NXOneIdResult[1];
        migrate.setListener(r -> result[0] = r);
        migrate.exec();
        assertEquals(0, result[0].error_code);
        assertEquals(account.userId, sessions.getSession().getUserId());
        assertEquals("one@example.com", server.oneId.migrated.get(0));

        server.stop();
        migrate.exec();
        assertEquals(10004, result[0].error_code);
        NXOneIdRefreshTokenRequest refresh = new NXOneIdRefreshTokenRequest(game, sessions.getSession());
        refresh.setListener(r -> result[0] = r);
        refresh.exec();
        assertEquals(10004, result[0].error_code);
        // Restarted so that tearDown has a running server to stop.
        server = AccountServer.start();
    }

    @Test
    public void wrongPasswordsNewEmailsAndNetworkFailuresAreReported() throws Exception {
        oneId.login(game, null);
        NPEmailLoginCheckActivity check = started(game, NPEmailLoginCheckActivity.class);
        enterEmail(check, "one@example.com");
        NPEmailLoginActivity login = started(check, NPEmailLoginActivity.class);
        // type and a click are used instead of enterPassword so the error shown on the password
        // screen can be checked before anything is handed back.
        type(login, R.id.etPasswordInput, "wrong1");
        login.findViewById(R.id.btLogin).performClick();
        waitFor(() -> text(login, R.id.tvMessageArea).length() > 0);
        assertEquals("wrong password (20003)", text(login, R.id.tvMessageArea));
        assertNull(sessions.getSession().getAccessToken());

        // Backing out of the password screen and handing its result back returns control to the
        // check screen for a second email.
        login.onBackBtnClick(null);
        handBack(check, login);
        enterEmail(check, "fresh@example.com");
        // An email the server does not know leads to the sign-up screen instead of the password
        // screen.
        NPEmailSignUpActivity signUp = started(check, NPEmailSignUpActivity.class);
        type(signUp, R.id.etPasswordInput, "abcdef");
        signUp.findViewById(R.id.btSignUp).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("not registered (29003)", ShadowToast.getTextOfLatestToast());
        // A result code of 1301 with an empty intent is handled, and the listener gets 90402.
        assertTrue(oneId.onActivityResult(game, NXOneId.REQ_GET_NPSN_CODE, 1301, new Intent(), listener));
        assertEquals(90402, answer[0]);

        server.stop();
        NXOneIdResult result = userInfo();
        assertEquals(10004, result.error_code);
        assertEquals("Request failed. Please check your network settings.", result.error_description);
        // Clears the stale code before signIn waits on slot 0.
        answer[0] = null;
        assertEquals(10004, signIn());
        server = AccountServer.start();
    }
}
