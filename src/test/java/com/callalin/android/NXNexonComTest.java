/*
 * Drives NXNexonCom's account calls end to end against a local AccountServer. Each test has the
 * game activity make a call, builds the screen that call started for result with started, types
 * into it, and waits for the server's answer. It then feeds the screen's result code and intent
 * back through handBack into onActivityResult and checks what the callback left in answer. setUp
 * gives each test a fresh server with one user, a game activity and the session JSON as extra
 * data, and tearDown stops the server. The tests cover login, the real-name check, the NPSN and SN
 * lookups, the join pages and the ID/password search.
 */
package com.callalin.android;

import static kr.co.callalin.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.callalin.android.ui.NPGetNexonSNActivity;
import com.callalin.android.ui.NPLoginActivity;
import com.callalin.android.ui.NXJoinSelectActivity;
import com.callalin.android.ui.NXJoinUserAuthWebActivity;
import com.callalin.android.ui.NXJoinWebActivity;
import com.callalin.android.ui.NXSearchIDPWActivity;
import com.callalin.android.ui.NXUserAuthWebActivity;
import com.callalin.npaccount.R;
import com.callalin.npasdktest.NPAUnityActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import java.util.ArrayList;
import java.util.Base64;

import accountserver.AccountServer;
import kr.co.callalin.mdev.android.view.NXProgressDialog;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.session.NXToySessionManager;
import kr.co.callalin.toy.api.result.NXToyLoginResult;
import kr.co.callalin.toy.api.result.NXToyNpsnResult;
import kr.co.callalin.toy.session.NXToySession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NXNexonComTest {
    private AccountServer server;
    private AccountServer.User user;
    private Activity game;
    private NXNexonCom nexonCom;
    /**
     * Slots 0, 1 and 2 take the callback's code, detail and bundle. handBack fills all three, but
     * the isConnect and getUserInfo lambdas set only slot 0, so slots 1 and 2 keep the values of
     * an earlier answer.
     */
    private final Object[] answer = new Object[3];

    @Before
    public void setUp() throws Exception {
        server = AccountServer.start();
        // The one account the tests sign in with. Tests compare its npsn and nexonSN and set
        // loginCode, the code the server answers its next logins with.
        user = server.addUser("tester", "secret");
        // setup() runs the activity to resumed, so it can stand as the caller of the screens
        // NXNexonCom starts for result.
        game = Robolectric.buildActivity(NPAUnityActivity.class).setup().get();
        nexonCom = new NXNexonCom(game.getApplicationContext());
        NPAccount.getInstance(game); // puts the game's service ID on the session
        // The session is serialised only after NPAccount.getInstance has run, so these two lines
        // must keep their order.
        nexonCom.setExtraData(NXJsonUtil.toJsonString(NXToySessionManager.getInstance(game).getSession()));
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, so each one is stopped here.
        server.stop();
    }


    /** The screen the game's call started for result, started as Android does. */
    private <T extends Activity> T started(Class<T> type) {
        // Fails the test if the call started a different screen, or nothing, for result.
        Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        shadowOf(game).getNextStartedActivity(); // one app-wide list: take it off, so the screens' own starts come next
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Without this the built screen has no calling activity, unlike one really started for
        // result by the game.
        shadowOf(controller.get()).setCallingActivity(game.getComponentName());
        return controller.setup().get();
    }

    /**
     * Fills the fields only. Tests that press another button than Login use it.
     */
    private void type(Activity screen, String id, String pw) {
        ((EditText) screen.findViewById(R.id.nplogin_id)).setText(id);
        ((EditText) screen.findViewById(R.id.nplogin_pw)).setText(pw);
    }

    private void typeAndLogin(Activity screen, String id, String pw) {
        type(screen, id, pw);
        screen.findViewById(R.id.nplogin_login_btn).performClick();
    }

    /** Presses the button that shows this text. */
    static void clickText(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<View>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Presses the first match in view-tree order. It throws IndexOutOfBoundsException when no
        // view shows the text.
        found.get(0).performClick();
    }

    private void handBack(Activity screen, int requestCode) {
        // Hands the screen's recorded result to NXNexonCom as Android would. The requestCode the
        // test passes must be the one NXNexonCom started that screen with, or the answer differs.
        nexonCom.onActivityResult(game, requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent(),
                (code, detail, bundle) -> { answer[0] = code; answer[1] = detail; answer[2] = bundle; });
    }

    @Test
    public void loginReturnsTheSignedInSessionAndRemembersTheId() throws Exception {
        nexonCom.login(game, null);
        NPLoginActivity login = started(NPLoginActivity.class);
        typeAndLogin(login, "tester", "secret");
        // The login goes to the server off the main thread, so the test polls until the screen has
        // finished.
        waitFor(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        handBack(login, NXNexonCom.REQ_NXCOM_CODE);
        assertEquals(0, answer[0]);
        // The answer bundle holds, under KEY_TOY_RESULT, the login result as JSON.
        NXToyLoginResult result = NXJsonUtil.fromObject(((Bundle) answer[2]).getString(NXNexonCom.KEY_TOY_RESULT), NXToyLoginResult.class);
        assertEquals(user.npsn, result.result.npSN);
        // server.tokens maps each token the server issued to its NPSN, so this proves the token is
        // the server's own and belongs to this user.
        assertEquals((Long) user.npsn, server.tokens.get(result.result.npToken));
        nexonCom.isConnect(game, (code, detail, bundle) -> answer[0] = code);
        assertEquals(0, answer[0]);
        nexonCom.getUserInfo(game, (code, detail, bundle) -> answer[0] = code);
        assertEquals(0, answer[0]);

        nexonCom.login(game, null);
        NPLoginActivity again = started(NPLoginActivity.class);
        // The second login screen shows the remembered ID but not the password.
        assertEquals("tester", ((EditText) again.findViewById(R.id.nplogin_id)).getText().toString());
        assertTrue(((EditText) again.findViewById(R.id.nplogin_pw)).getText().toString().isEmpty());
        nexonCom.logout(game, null);
        nexonCom.getUserInfo(game, (code, detail, bundle) -> answer[0] = code);
        // After logout, getUserInfo answers 90400 where it answered 0 before.
        assertEquals(90400, answer[0]);
    }

    @Test
    public void loginRefusesEmptyFieldsToastsErrorsAndPassesAccountStatesOn() throws Exception {
        nexonCom.login(game, null);
        NPLoginActivity login = started(NPLoginActivity.class);
        typeAndLogin(login, "", "secret");
        // No waitFor is needed: an empty ID or password is refused with a toast on the click
        // itself.
        assertEquals(login.getString(R.string.nplogin_need_id), ShadowToast.getTextOfLatestToast());
        typeAndLogin(login, "tester", "");
        assertEquals(login.getString(R.string.nplogin_need_pw), ShadowToast.getTextOfLatestToast());
        typeAndLogin(login, "tester", "wrong");
        // The server's error text is toasted, and the screen stays open for another try.
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains("Incorrect"));
        assertFalse(login.isFinishing());

        // The server now answers this user's login with 1202. The screen finishes with 1202 as its
        // result code, NXNexonCom passes it on unchanged, and isConnect then answers 90400.
        user.loginCode = 1202;
        typeAndLogin(login, "tester", "secret");
        waitFor(login::isFinishing);
        assertEquals(1202, shadowOf(login).getResultCode());
        handBack(login, NXNexonCom.REQ_NXCOM_CODE);
        assertEquals(1202, answer[0]);
        nexonCom.isConnect(game, (code, detail, bundle) -> answer[0] = code);
        assertEquals(90400, answer[0]);

        nexonCom.login(game, null);
        NPLoginActivity closed = started(NPLoginActivity.class);
        clickText(closed, "Close");
        // Close finishes with RESULT_CANCELED, which handBack turns into code 90401.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
        handBack(closed, NXNexonCom.REQ_NXCOM_CODE);
        assertEquals(90401, answer[0]);

        nexonCom.login(game, null);
        NPLoginActivity recovery = started(NPLoginActivity.class);
        type(recovery, "tester", "secret");
        recovery.findViewById(R.id.nplogin_recovery_btn).performClick();
        // Recovery returns at once, with mode "recovery" and the typed ID and password in the
        // result intent, without calling the server.
        assertEquals("recovery", shadowOf(recovery).getResultIntent().getStringExtra("mode"));
        assertEquals("tester", shadowOf(recovery).getResultIntent().getStringExtra("id"));
        assertEquals("secret", shadowOf(recovery).getResultIntent().getStringExtra("pw"));
    }

    /** Logs in and waits for the real-name check's question; returns its Yes button. */
    private View realNameAsked(NPLoginActivity login) throws Exception {
        typeAndLogin(login, "tester", "secret");
        // The progress dialog shown during the request also counts as an AlertDialog, so the wait
        // skips it until the question appears.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof NXProgressDialog));
        // The question's neutral button is the one the tests press to say yes.
        return ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL);
    }

    @Test
    public void realNameCheckToastsAnEndedSessionOrOpensTheCheckPageThenLogsInAgain() throws Exception {
        // A 2012 login answer makes the screen ask the real-name question.
        user.loginCode = 2012;
        nexonCom.login(game, null);
        NPLoginActivity login = started(NPLoginActivity.class);
        View yes = realNameAsked(login);
        server.tokens.clear(); // the session ends before the check page is asked for
        yes.performClick();
        waitFor(() -> "Invalid session.".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh login issues a new token, so the second yes can reach the check page.
        realNameAsked(login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);

        Intent check = shadowOf(login).getNextStartedActivityForResult().intent;
        NXUserAuthWebActivity page = Robolectric.buildActivity(NXUserAuthWebActivity.class, check).setup().get();
        // The check page's URL carries the appcrypt extra of the intent that started it.
        assertTrue(shadowOf(page.webview).getLastLoadedUrl().endsWith("realname.aspx?pagetype=2&appcrypt=" + check.getStringExtra("appcrypt")));
        user.loginCode = 0; // the check is done on the member page
        // A RESULT_OK from the check page makes the login screen log in again. With loginCode now
        // 0, it finishes with RESULT_OK.
        shadowOf(login).receiveResult(check, Activity.RESULT_OK, new Intent());
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void queryNpsnAnswersTheNpsnOrPassesCode1203On() throws Exception {
        nexonCom.queryNpsn(game);
        NPLoginActivity login = started(NPLoginActivity.class);
        // The NPSN lookup hides the Join button.
        assertEquals(View.GONE, login.findViewById(R.id.nplogin_join_btn).getVisibility());
        typeAndLogin(login, "tester", "secret");
        waitFor(login::isFinishing);
        handBack(login, NXNexonCom.REQ_GET_NPSN_CODE);
        assertEquals(0, answer[0]);
        String json = ((Bundle) answer[2]).getString(NXNexonCom.KEY_TOY_RESULT);
        assertEquals(user.npsn, NXJsonUtil.fromObject(json, NXToyNpsnResult.class).result.npSN);

        user.loginCode = 1203;
        nexonCom.queryNpsn(game);
        NPLoginActivity again = started(NPLoginActivity.class);
        typeAndLogin(again, "tester", "secret");
        waitFor(again::isFinishing);
        assertEquals(1203, shadowOf(again).getResultCode());
        handBack(again, NXNexonCom.REQ_GET_NPSN_CODE);
        // As with login, the server's code 1203 is passed on unchanged.
        assertEquals(1203, answer[0]);

        nexonCom.queryNpsn(game);
        NPLoginActivity recovery = started(NPLoginActivity.class);
        type(recovery, "tester", "secret");
        recovery.findViewById(R.id.nplogin_recovery_btn).performClick();
        handBack(recovery, NXNexonCom.REQ_GET_NPSN_CODE);
        // Recovery under the NPSN lookup answers 90900 instead of a result.
        assertEquals(90900, answer[0]);
    }

    @Test
    public void getNexonSNAnswersTheAccountsSNOrRefusesEmptyFieldsToastsTheErrorAndCloses() throws Exception {
        // The SN screen's result is not handed back through NXNexonCom; the test reads the
        // screen's own result intent.
        nexonCom.getNexonSN(game, 38935);
        NPGetNexonSNActivity closed = started(NPGetNexonSNActivity.class);
        typeAndLogin(closed, "", "secret");
        assertEquals(closed.getString(R.string.nplogin_need_id), ShadowToast.getTextOfLatestToast());
        typeAndLogin(closed, "tester", "");
        assertEquals(closed.getString(R.string.nplogin_need_pw), ShadowToast.getTextOfLatestToast());
        clickText(closed, "Close");
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());

        nexonCom.getNexonSN(game, 38935);
        NPGetNexonSNActivity screen = started(NPGetNexonSNActivity.class);
        typeAndLogin(screen, "tester", "wrong");
        waitFor(() -> "Incorrect ID or password.".equals(ShadowToast.getTextOfLatestToast()));
        typeAndLogin(screen, "tester", "secret");
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The SN is returned as the long extra "nexonSN".
        assertEquals(user.nexonSN, shadowOf(screen).getResultIntent().getLongExtra("nexonSN", 0));
    }

    /**
     * The join URL the tests expect; each page appends pagetype and needverify to it.
     */
    private static final String JOIN_PAGE = "https://member.portal.example/mobile/join/mobilejoin.aspx?accesscode=218";

    /** The join chooser, as the login screen's Join button opens it. */
    private NXJoinSelectActivity joinSelect() {
        nexonCom.login(game, null);
        NPLoginActivity login = started(NPLoginActivity.class);
        login.findViewById(R.id.nplogin_join_btn).performClick();
        // The chooser is started without a request code, so it is taken from the plain start list.
        Intent intent = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(NXJoinSelectActivity.class, intent).setup().get();
    }

    @Test
    public void emailJoinOpensTheBrowserAtTheJoinPageWithTheServicesVerification() throws Exception {
        // An nxkATL of 2 for service "100" makes the email join URL carry needverify=1.
        server.nexonCom.nxkATL.put("100", 2);
        NXJoinSelectActivity select = joinSelect();
        select.findViewById(R.id.nxjoin_select_email_btn).performClick();
        waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        Intent browser = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(JOIN_PAGE + "&pagetype=1&needverify=1", browser.getDataString());
    }

    @Test
    public void joinFallsBackOrStopsWhenTheServiceIsClosedAndToastsAnUnreadGoogleAccount() throws Exception {
        server.nexonCom.nxkATL.put("100", 2);
        // With service "100" closed, email join still opens, but with needverify=0.
        server.nexonCom.closedServices.add("100");
        NXJoinSelectActivity select = joinSelect();
        select.findViewById(R.id.nxjoin_select_email_btn).performClick();
        waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        assertEquals(JOIN_PAGE + "&pagetype=1&needverify=0", shadowOf(select).getNextStartedActivity().getDataString());

        // Runs the main looper's queued tasks before the Google button is pressed; the Google join
        // test does the same.
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.nxjoin_select_gplus_btn).performClick();
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals(select.getString(R.string.nxjoin_gplus_read_userinfo_fail), ShadowToast.getTextOfLatestToast());

        // Built from the chooser's own intent, which has no account extras. With the service
        // closed, the page toasts "Service closed." and finishes, and its progress dialog is not
        // left showing.
        NXJoinWebActivity page = Robolectric.buildActivity(NXJoinWebActivity.class, select.getIntent()).setup().get();
        waitFor(page::isFinishing);
        assertEquals("Service closed.", ShadowToast.getTextOfLatestToast());
        assertFalse(page.progressDialog.isShowing());
    }

    @Test
    public void googleJoinOpensTheJoinPageWithTheSealedAccount() throws Exception {
        NXJoinSelectActivity select = joinSelect();
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.nxjoin_select_gplus_btn).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(select).getNextStartedActivityForResult();
        // The picker's answer carries the chosen account, from which the chooser starts the join
        // page.
        shadowOf(select).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT,
                new GoogleSignInAccount("1077", "Mina Park", "mina@example.com", null)));
        Intent join = shadowOf(select).getNextStartedActivity();
        assertEquals(NXJoinWebActivity.class.getName(), join.getComponent().getClassName());

        NXJoinWebActivity page = Robolectric.buildActivity(NXJoinWebActivity.class, join).setup().get();
        waitFor(() -> shadowOf(page.webview).getLastLoadedUrl() != null);
        String url = shadowOf(page.webview).getLastLoadedUrl();
        String prefix = JOIN_PAGE + "&pagetype=2&needverify=0&appcrypt=";
        assertTrue(url, url.startsWith(prefix));
        // appcrypt is URL-safe Base64 of three newline-separated lines: the literal "join", the
        // account's email and its display name. needverify is 0 here because no nxkATL is set.
        assertEquals("join\nmina@example.com\nMina Park", new String(Base64.getUrlDecoder().decode(url.substring(prefix.length()))));
    }

    @Test
    public void joinPageLinksOpenTheAuthPopupPassItsAnswerBackAndClose() throws Exception {
        NXJoinWebActivity page = Robolectric.buildActivity(NXJoinWebActivity.class,
                new Intent().putExtra("email", "mina@example.com").putExtra("nickname", "Mina")).setup().get();
        // Join page links use the nxp scheme and are caught by the page's WebViewClient instead of
        // being loaded.
        shadowOf(page.webview).getWebViewClient().shouldOverrideUrlLoading(page.webview,
                "nxp://authpopup/?openurl=https://member.portal.example/auth.aspx?protocol=webkit&k=1");
        ShadowActivity.IntentForResult popup = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1111, popup.requestCode);
        assertEquals("https://member.portal.example/auth.aspx?protocol=webkit", popup.intent.getStringExtra("url"));
        // The openurl value is split at its first "&": the part before it is the popup's url, and
        // the rest, "&" included, is its postdata. Here that gives "&k=1". The popup is started
        // with request code 1111.
        assertEquals("&k=1", popup.intent.getStringExtra("postdata"));

        NXJoinUserAuthWebActivity auth = Robolectric.buildActivity(NXJoinUserAuthWebActivity.class, popup.intent).setup().get();
        shadowOf(auth.webview).getWebViewClient().shouldOverrideUrlLoading(auth.webview,
                "nxp://authsuccess/?callbackfunc=OnAuth&name=Mina%20O%27Neil&ci=X1");
        assertTrue(auth.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        shadowOf(page).receiveResult(popup.intent, Activity.RESULT_OK, shadowOf(auth).getResultIntent());
        // The authsuccess values are URL-decoded (%20 to a space, %27 to an apostrophe) and
        // passed, in double quotes, to the named callback function in the join page.
        assertEquals("OnAuth(\"Mina O'Neil\",\"X1\");", shadowOf(page.webview).getLastEvaluatedJavascript());

        shadowOf(page.webview).getWebViewClient().shouldOverrideUrlLoading(page.webview, "nxp://webviewclose");
        assertTrue(page.isFinishing());
        // The close link finishes the page with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    @Test
    public void searchIdPwOpensTheIdOrPasswordSearchPage() {
        nexonCom.login(game, null);
        NPLoginActivity login = started(NPLoginActivity.class);
        String[] pages = {"findid", "findpwd"};
        for (int item = 0; item < pages.length; item++) {
            login.findViewById(R.id.nplogin_searchidpw_btn).performClick();
            // Each press of the search button opens a list: item 0 opens the ID search page, item
            // 1 the password search page, both with pagetype=2.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            Intent search = shadowOf(login).getNextStartedActivity();
            NXSearchIDPWActivity page = Robolectric.buildActivity(NXSearchIDPWActivity.class, search).setup().get();
            assertEquals("https://member.portal.example/mobile/find/" + pages[item] + ".aspx?pagetype=2", shadowOf(page.webview).getLastLoadedUrl());
        }
    }
}
