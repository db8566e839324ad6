/*
 * Runs the email sign-in flow end to end against an AccountServer started for each test.
 * NXEmail.login or queryNpsn starts NPEmailLoginCheckActivity for result. EmailScreens starts each
 * following screen from the intent its parent asked for, types and clicks as a user would, and
 * hands each child's result back to its parent. handToEmail then gives the check screen's result
 * to NXEmail.onActivityResult, whose listener fills answer. Server calls finish on other threads,
 * so steps wait with waitFor, which idles the main looper until a condition holds. setUp gives
 * NXEmail the NPAccount session as JSON extra data before any call.
 */
package kr.co.callalin.android.sns;

import static kr.co.callalin.MainLooper.waitFor;
import static kr.co.callalin.android.sns.EmailScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.callalin.npaccount.R;
import com.callalin.npasdktest.NPAUnityActivity;

import accountserver.AccountServer;
import kr.co.callalin.android.sns.ui.NPEmailLoginActivity;
import kr.co.callalin.android.sns.ui.NPEmailLoginCheckActivity;
import kr.co.callalin.android.sns.ui.NPEmailSignUpActivity;
import kr.co.callalin.android.sns.ui.NXEmailWebActivity;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.session.NXToySessionManager;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyLoginResult;
import kr.co.callalin.toy.api.result.NXToyNpsnResult;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.session.NXToySession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NXEmailTest {
    private AccountServer server;
    private AccountServer.User user;
    private Activity game;
    private NXEmail email;
    /**
     * Holds the code, detail and Bundle of the latest listener call. Tests set answer[0] to null
     * when they must wait for a new answer.
     */
    private final Object[] answer = new Object[3];
    private final NXAuthListener listener = (code, detail, bundle) -> { answer[0] = code; answer[1] = detail; answer[2] = bundle; };

    @Before
    public void setUp() throws Exception {
        // Drops the process-wide email manager so it binds to this test's application.
        reset();
        server = AccountServer.start();
        // Each test starts with a single registered user, whose password is "secret1".
        user = server.addUser("player@example.com", "secret1");
        game = Robolectric.buildActivity(NPAUnityActivity.class).setup().get();
        email = new NXEmail(game.getApplicationContext());
        NPAccount.getInstance(game); // puts the game's service ID on the session
        // The session is handed over as JSON, with the service ID that NPAccount set.
        email.setExtraData(NXJsonUtil.toJsonString(NXToySessionManager.getInstance(game).getSession()));
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp. The offline test restarts one, so there is always a
        // server to stop here.
        server.stop();
    }

    /** Hands the email screen's answer to NXEmail, as the game's onActivityResult does. */
    private Bundle handToEmail(Activity check, int requestCode) {
        assertTrue(check.isFinishing());
        assertTrue(email.onActivityResult(game, requestCode, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent(), listener));
        return (Bundle) answer[2];
    }

    @Test
    public void registeredEmailSignsInAndIsConnectedUntilLogout() throws Exception {
        // The listener is null here; the answer comes through the listener handToEmail passes on.
        email.login(game, null);
        NPEmailLoginCheckActivity check = started(game, NPEmailLoginCheckActivity.class);
        enterEmail(check, "player@example.com");
        // A registered email leads to the password screen, which shows the typed address.
        NPEmailLoginActivity login = started(check, NPEmailLoginActivity.class);
        assertEquals("player@example.com", text(login, R.id.tvEmail));
        enterPassword(login, "secret1");
        // The password screen's result goes to the check screen, which then finishes with it.
        handBack(check, login);

        Bundle bundle = handToEmail(check, NXEmail.REQ_EMAIL_LOGIN);
        assertEquals(0, answer[0]);
        NXToyLoginResult result = NXJsonUtil.fromObject(bundle.getString(NXEmail.KEY_TOY_RESULT), NXToyLoginResult.class);
        // The returned npSN is the user's, and the token in the result is one the server issued
        // for that npsn.
        assertEquals(user.npsn, result.result.npSN);
        assertEquals((Long) user.npsn, server.tokens.get(result.result.npToken));
        // The session in the Bundle keeps the service ID "100" set by NPAccount in setUp.
        assertEquals("100", NXJsonUtil.fromObject(bundle.getString(NXEmail.KEY_TOY_SESSION), NXToySession.class).getServiceId());
        email.isConnect(game, listener);
        assertEquals(0, answer[0]);

        // After logout, isConnect answers CODE_NOT_SUPPORT instead of 0.
        email.logout(game, listener);
        assertEquals(0, answer[0]);
        email.isConnect(game, listener);
        assertEquals(NXAuthPlugin.CODE_NOT_SUPPORT, answer[0]);
    }

    @Test
    public void newEmailSignsUpOnTheSignUpScreen() throws Exception {
        email.login(game, null);
        NPEmailLoginCheckActivity check = started(game, NPEmailLoginCheckActivity.class);
        enterEmail(check, "new@example.com");
        // An unknown email leads to the sign-up screen, not to the password screen.
        NPEmailSignUpActivity signUp = started(check, NPEmailSignUpActivity.class);
        assertEquals("new@example.com", text(signUp, R.id.tvEmail));
        type(signUp, R.id.etPasswordInput, "abcdef");
        signUp.findViewById(R.id.btSignUp).performClick();
        waitFor(signUp::isFinishing);
        handBack(check, signUp);

        Bundle bundle = handToEmail(check, NXEmail.REQ_EMAIL_LOGIN);
        assertEquals(0, answer[0]);
        AccountServer.User made = server.users.get("new@example.com");
        // The server keeps the account with the typed password, and its npsn is the one returned
        // to NXEmail.
        assertEquals("abcdef", made.pw);
        assertEquals(made.npsn, NXJsonUtil.fromObject(bundle.getString(NXEmail.KEY_TOY_RESULT), NXToyLoginResult.class).result.npSN);
    }

    @Test
    public void queryNpsnAnswersTheNpsnOrNotFoundForANewEmail() throws Exception {
        email.queryNpsn(game);
        NPEmailLoginCheckActivity check = started(game, NPEmailLoginCheckActivity.class);
        enterEmail(check, "nobody@example.com");
        // For an unknown email, queryNpsn closes the check screen directly, with no sign-up, and
        // the answer code is 1203.
        waitFor(check::isFinishing);
        handToEmail(check, NXEmail.REQ_GET_NPSN_CODE);
        assertEquals(1203, answer[0]);

        email.queryNpsn(game);
        check = started(game, NPEmailLoginCheckActivity.class);
        enterEmail(check, "player@example.com");
        NPEmailLoginActivity login = started(check, NPEmailLoginActivity.class);
        enterPassword(login, "secret1");
        handBack(check, login);
        Bundle bundle = handToEmail(check, NXEmail.REQ_GET_NPSN_CODE);
        assertEquals(0, answer[0]);
        assertEquals(user.npsn, NXJsonUtil.fromObject(bundle.getString(NXEmail.KEY_TOY_RESULT), NXToyNpsnResult.class).result.npSN);
        // The npsn query signs in to read the npsn, but leaves no token on the server.
        assertTrue(server.tokens.isEmpty());
        // An unexpected result code with an empty intent is still claimed, and it gives
        // CODE_UNKNOWN_ERROR.
        assertTrue(email.onActivityResult(game, NXEmail.REQ_GET_NPSN_CODE, 1301, new Intent(), listener));
        assertEquals(NXAuthPlugin.CODE_UNKNOWN_ERROR, answer[0]);
    }

    @Test
    public void getUserInfoReadsTheSessionsAccount() throws Exception {
        // A session is built by hand with the user's npsn and a fresh server token, so getUserInfo
        // can read that account.
        NXToySession session = new NXToySession();
        session.setNpsn(user.npsn);
        session.setNPToken(server.newToken(user));
        email.setExtraData(NXJsonUtil.toJsonString(session));
        email.getUserInfo(game, listener);
        // getUserInfo answers from another thread, hence the wait.
        waitFor(() -> answer[0] != null);
        assertEquals(0, answer[0]);
        assertEquals("player@example.com", ((Bundle) answer[2]).getString(NXAuthPlugin.KEY_EMAIL));
        // The email doubles as the ID.
        assertEquals("player@example.com", ((Bundle) answer[2]).getString(NXAuthPlugin.KEY_ID));

        email.getAccessToken(game, listener);
        // The access token is an empty string.
        assertEquals("", ((Bundle) answer[2]).getString(NXAuthPlugin.KEY_ACCESSTOKEN));

        answer[0] = null;
        // With no extra data, getUserInfo answers 2002 and gives a Bundle without an email.
        email.setExtraData(null);
        email.getUserInfo(game, listener);
        waitFor(() -> answer[0] != null);
        assertEquals(2002, answer[0]);
        assertNull(((Bundle) answer[2]).getString(NXAuthPlugin.KEY_EMAIL));
    }

    @Test
    public void findPasswordMailsTheAccountOrTellsWhyNot() throws Exception {
        // The password screen is built directly from its intent extras, "email" and loginType 4,
        // without the check screen.
        Intent intent = new Intent(game, NPEmailLoginActivity.class).putExtra("email", "player@example.com").putExtra("loginType", 4);
        NPEmailLoginActivity login = Robolectric.buildActivity(NPEmailLoginActivity.class, intent).setup().get();
        login.findViewById(R.id.tvFindPassword).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("We sent you a mail to reset your password.", ShadowToast.getTextOfLatestToast());
        // The server records one reset mail, for this address.
        assertEquals("player@example.com", server.email.resetMails.get(0));

        ShadowToast.reset();
        // With no users left, the same click gives a different toast, and the screen stays open.
        server.users.clear();
        login.findViewById(R.id.tvFindPassword).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No account has this email.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void cancelsAndWrongPasswordsAreHandled() throws Exception {
        email.login(game, null);
        NPEmailLoginCheckActivity check = started(game, NPEmailLoginCheckActivity.class);
        enterEmail(check, "player@example.com");
        NPEmailLoginActivity login = started(check, NPEmailLoginActivity.class);
        type(login, R.id.etPasswordInput, "wrong");
        login.findViewById(R.id.btLogin).performClick();
        // A wrong password shows the server's message in tvMessageArea, and the screen stays open.
        waitFor(() -> login.findViewById(R.id.tvMessageArea).getVisibility() == View.VISIBLE);
        assertEquals("Incorrect email or password.", text(login, R.id.tvMessageArea));
        assertFalse(login.isFinishing());

        // Back from the password screen returns to the check screen, which stays open for another
        // try.
        login.onBackBtnClick(null);
        handBack(check, login);
        assertFalse(check.isFinishing());
        enterEmail(check, "player@example.com");
        NPEmailLoginActivity again = started(check, NPEmailLoginActivity.class);
        // Close, unlike Back, ends the whole flow. NXEmail gets CODE_USER_CANCEL and a result
        // whose errorCode is 90401.
        again.onCloseBtnClick(null);
        handBack(check, again);
        handToEmail(check, NXEmail.REQ_EMAIL_LOGIN);
        assertEquals(NXAuthPlugin.CODE_USER_CANCEL, answer[0]);
        assertEquals(90401, NXJsonUtil.fromObject(((Bundle) answer[2]).getString(NXEmail.KEY_TOY_RESULT), NXToyResult.class).errorCode);

        // RESULT_OK with no data gives CODE_UNKNOWN_ERROR. With a null listener, the call returns
        // false.
        email.onActivityResult(game, NXEmail.REQ_EMAIL_LOGIN, Activity.RESULT_OK, null, listener);
        assertEquals(NXAuthPlugin.CODE_UNKNOWN_ERROR, answer[0]);
        assertFalse(email.onActivityResult(game, NXEmail.REQ_EMAIL_LOGIN, Activity.RESULT_OK, null, null));

        // With the server down, the check screen shows a toast and starts no further screen.
        server.stop();
        ShadowToast.reset();
        email.login(game, null);
        NPEmailLoginCheckActivity offline = started(game, NPEmailLoginCheckActivity.class);
        enterEmail(offline, "player@example.com");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNull(shadowOf(offline).peekNextStartedActivityForResult());
        // Restarted so that tearDown has a running server to stop.
        server = AccountServer.start();
    }

    @Test
    public void signUpScreenRefusesShortPasswordsGoesBackClosesAndShowsTheTerms() throws Exception {
        Intent intent = new Intent(game, NPEmailSignUpActivity.class).putExtra("email", "new@example.com").putExtra("loginType", 4);
        NPEmailSignUpActivity signUp = Robolectric.buildActivity(NPEmailSignUpActivity.class, intent).setup().get();
        // Five characters are refused on the screen itself, with a message, and no account is
        // made.
        type(signUp, R.id.etPasswordInput, "abcde");
        signUp.findViewById(R.id.btSignUp).performClick();
        assertEquals("Use 6 or more characters for your password.", text(signUp, R.id.tvMessageArea));
        assertFalse(signUp.isFinishing());
        assertFalse(server.users.containsKey("new@example.com"));

        // Clearing the field disables the button and hides the message.
        type(signUp, R.id.etPasswordInput, "");
        assertFalse(signUp.findViewById(R.id.btSignUp).isEnabled());
        assertEquals(View.GONE, signUp.findViewById(R.id.tvMessageArea).getVisibility());

        type(signUp, R.id.etPasswordInput, "abcdef");
        // An address that already exists gives a toast, and the screen stays open.
        server.addUser("new@example.com", "other1");
        signUp.findViewById(R.id.btSignUp).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This email already has an account.", ShadowToast.getTextOfLatestToast());
        assertFalse(signUp.isFinishing());

        // The terms link opens NXEmailWebActivity with the page server URL followed by "/term/3".
        signUp.findViewById(R.id.tvTermsPolicy).performClick();
        Intent terms = shadowOf(signUp).getNextStartedActivity();
        assertEquals(NXEmailWebActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(NXToyRequestType.getPageServerURL() + "/term/3", terms.getStringExtra(NXEmailWebActivity.EXTRA_URL));

        // Back finishes with RESULT_CANCELED. A new screen is built to show that Close finishes
        // with NXEmail.RESULT_CLOSE.
        signUp.onBackBtnClick(null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(signUp).getResultCode());
        NPEmailSignUpActivity closed = Robolectric.buildActivity(NPEmailSignUpActivity.class, intent).setup().get();
        closed.onCloseBtnClick(null);
        assertEquals(NXEmail.RESULT_CLOSE, shadowOf(closed).getResultCode());
        assertTrue(closed.isFinishing());
    }

    @Test
    public void termsPageLoadsInTheSdkLocaleAndReportsLoadErrors() {
        Intent intent = new Intent(game, NXEmailWebActivity.class).putExtra(NXEmailWebActivity.EXTRA_URL, "https://pages.example/term/3");
        NXEmailWebActivity page = Robolectric.buildActivity(NXEmailWebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.npcommon_webview);
        assertEquals("https://pages.example/term/3", shadowOf(web).getLastLoadedUrl());
        // The page is loaded with an "x-toy-locale" header carrying the SDK locale, "en-US".
        assertEquals("en-US", shadowOf(web).getLastAdditionalHttpHeaders().get("x-toy-locale"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A host lookup error shows a network toast and hides the WebView, but keeps the screen
        // open.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", "https://pages.example/term/3");
        assertEquals("Check your network connection and try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, web.getVisibility());
        assertFalse(page.isFinishing());
        // A followed link is loaded in the same WebView, and the view shows again when that page
        // finishes.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://pages.example/term/2"));
        assertEquals("https://pages.example/term/2", shadowOf(web).getLastLoadedUrl());
        client.onPageStarted(web, "https://pages.example/term/2", null);
        client.onPageFinished(web, "https://pages.example/term/2");
        assertEquals(View.VISIBLE, web.getVisibility());

        // Any other error opens an alert titled with the error's description. OK finishes the
        // screen once the looper runs.
        client.onReceivedError(web, WebViewClient.ERROR_FILE_NOT_FOUND, "not found", "https://pages.example/term/3");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("not found", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
