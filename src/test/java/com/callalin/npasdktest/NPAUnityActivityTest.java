/*
 * Drives the account SDK's logins from the game activity against a local AccountServer, and checks
 * each answer the game's callback gets and the session the SDK keeps afterwards. Every login goes
 * through npAccount with results::add as the callback, so answers collect in results and answer()
 * takes them out in arrival order. The screens a login opens are reached and filled in through the
 * statically imported screen helpers. Each test hands a screen's result back to the activity that
 * started it before it waits for the game's answer.
 */
package com.callalin.npasdktest;

import static kr.co.callalin.MainLooper.waitFor;
import static kr.co.callalin.android.sns.EmailScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.callalin.android.ui.NPLoginActivity;
import com.callalin.npaccount.R;

import java.util.ArrayList;
import java.util.List;

import accountserver.AccountServer;
import kr.co.callalin.android.sns.ui.NPEmailLoginActivity;
import kr.co.callalin.android.sns.ui.NPEmailLoginCheckActivity;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.session.NXToySessionManager;
import kr.co.callalin.toy.android.ui.auth.NXToyLoginSelectActivityTest;
import kr.co.callalin.toy.android.ui.board.NXToyFAQActivity;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.session.NXToySession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The game's sign-ins as it calls them, from the launcher, whose activity results go on to NPAccount. */
@RunWith(RobolectricTestRunner.class)
public class NPAUnityActivityTest {
    private AccountServer server;
    private Activity game;
    private NPAccount npAccount;
    /**
     * Holds callback results in arrival order; answer() removes them from the front, so a test
     * reads its logins' answers in the order it made the logins.
     */
    private final List<NXToyResult> results = new ArrayList<NXToyResult>();

    @Before
    public void setUp() throws Exception {
        reset();
        server = AccountServer.start();
        game = Robolectric.buildActivity(NPAUnityActivity.class).setup().get();
        npAccount = NPAccount.getInstance(game);
    }

    @After
    public void tearDown() {
        // Stops the server this test's setUp started, so the next test runs against the one its
        // own setUp starts.
        server.stop();
    }

    private NXToyResult answer() throws InterruptedException {
        // Waits until some login has answered, then hands back the oldest answer.
        waitFor(() -> !results.isEmpty());
        return results.remove(0);
    }

    private NXToySession session() {
        // The session manager is asked anew on each call, so the result reflects the latest login
        // rather than a session captured earlier.
        return NXToySessionManager.getInstance(game).getSession();
    }

    /** The nexon.com login screen of the game's login, with the ID and password typed. */
    private NPLoginActivity nexonComScreen(String id, String pw) throws InterruptedException {
        // Login type 1 opens the ID and password screen, and a session made through it later
        // reports type 1.
        npAccount.login(game, 1, results::add);
        NPLoginActivity login = started(game, NPLoginActivity.class);
        type(login, R.id.nplogin_id, id);
        type(login, R.id.nplogin_pw, pw);
        // No button is pressed here, so the caller chooses between login and recovery on the same
        // filled-in screen.
        return login;
    }

    @Test
    public void nexonComAndGoogleLoginsAnswerTheGameAndKeepTheSessionWithTheServiceId() throws Exception {
        // Type 103 goes through the account chooser, and choosing 1077 signs in as the server's
        // Google user with that id.
        npAccount.login(game, 103, results::add);
        NXToyLoginSelectActivityTest.chooseGoogleAccount(game, "1077");
        assertEquals(0, answer().errorCode);
        assertEquals(server.login.googleUser("1077").npsn, session().getNpsn());
        assertEquals("100", session().getServiceId());

        // This second login replaces the Google session: npsn and type become the new user's,
        // while the service id stays 100.
        AccountServer.User user = server.addUser("tester", "secret");
        NPLoginActivity login = nexonComScreen("tester", "secret");
        login.findViewById(R.id.nplogin_login_btn).performClick();
        // The screen finishes only after the server has answered, and only then does it have a
        // result to hand back to the game.
        waitFor(login::isFinishing);
        handBack(game, login);
        assertEquals(0, answer().errorCode);
        assertEquals(user.npsn, session().getNpsn());
        assertEquals(1, session().getType());
        assertEquals("100", session().getServiceId());
    }

    @Test
    public void aGuestOfTheGameSeesTheFaqOfItsService() throws Exception {
        // Type 9999 answers with no screen to fill in, so a session exists before the FAQ opens.
        npAccount.login(game, 9999, results::add);
        assertEquals(0, answer().errorCode);
        npAccount.showFAQ(game);
        // showFAQ only starts the FAQ activity, so the test builds that activity itself from the
        // started intent.
        Intent intent = shadowOf(game).getNextStartedActivity();
        NXToyFAQActivity faq = Robolectric.buildActivity(NXToyFAQActivity.class, intent).setup().get();
        WebView page = (WebView) faq.findViewById(R.id.npcommon_webview);
        // The page URL carries the session's service id 100 as svcID, which ties the FAQ to the
        // game's service.
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("https://board.example/view/noticeList.nx?language=ko&svcID=100&boardID=2",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void emailLoginKeepsTheEmailAsTheAccountIdAndAnAddressWithoutAtIsRefused() throws Exception {
        server.addUser("player@example.com", "secret1");
        npAccount.login(game, 4, results::add);
        NPEmailLoginCheckActivity check = started(game, NPEmailLoginCheckActivity.class);
        // An empty address and an address without @ get the same toast and open no password
        // screen.
        for (String address : new String[] {"", "player"}) {
            enterEmail(check, address);
            waitFor(() -> "Enter a valid email address.".equals(ShadowToast.getTextOfLatestToast()));
            // Clearing the toast makes the next round wait for its own toast instead of matching
            // the one this round left.
            ShadowToast.reset();
            assertNull(shadowOf(check).peekNextStartedActivityForResult());
        }
        enterEmail(check, "player@example.com");
        // A valid address opens the password screen, and the check screen starts it rather than
        // the game.
        NPEmailLoginActivity login = started(check, NPEmailLoginActivity.class);
        enterPassword(login, "secret1");
        // Results go back innermost first, password screen to check screen and then check screen
        // to game, and only after that does the game answer.
        handBack(check, login);
        handBack(game, check);
        assertEquals(0, answer().errorCode);
        // The email becomes the session's account id, and the session type is the 4 the login was
        // made with.
        assertEquals("player@example.com", session().getAccountId());
        assertEquals(4, session().getType());
    }

    @Test
    public void recoverOnTheNexonComScreenRecoversAKnownAccountAndReportsAnUnknownOne() throws Exception {
        AccountServer.User user = server.addUser("tester", "secret");
        NPLoginActivity recovery = nexonComScreen("tester", "wrong");
        recovery.findViewById(R.id.nplogin_recovery_btn).performClick();
        handBack(game, recovery);
        NXToyResult refused = answer();
        // With a wrong password, recovery answers error 2001 with the server's message and keeps
        // no session, so npsn stays 0.
        assertEquals(2001, refused.errorCode);
        assertEquals("Incorrect ID or password.", refused.errorText);
        assertEquals(0, session().getNpsn());

        recovery = nexonComScreen("tester", "secret");
        recovery.findViewById(R.id.nplogin_recovery_btn).performClick();
        handBack(game, recovery);
        assertEquals(0, answer().errorCode);
        assertEquals(user.npsn, session().getNpsn());
        // Boxing npsn selects the object overload so it is compared with the map value, which
        // shows that the server issued the session's token to this user.
        assertEquals((Long) user.npsn, server.tokens.get(session().getNptoken()));
        assertEquals("100", session().getServiceId());
    }
}
