/*
 * Robolectric tests of the login select screen, run against an AccountServer that setUp starts
 * before each test and tearDown stops after it. Each test opens the screen through open() as the
 * game would, then presses a button. The tests cover the guest, Nexon.com and Google buttons, and
 * check the result, the stored toy session and the server's token. open() and chooseGoogleAccount
 * are shared with the login type selection test, and assertSignedIn bundles the checks for a
 * finished sign-in. Further tests cover refused and unsupported logins, the channeling guide, an
 * already signed-in session and the one-id login that opens the email screen directly.
 */
package kr.co.callalin.toy.android.ui.auth;

import static kr.co.callalin.MainLooper.waitFor;
import static kr.co.callalin.android.sns.EmailScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.callalin.android.ui.NPLoginActivity;
import com.callalin.npaccount.R;
import com.callalin.npasdktest.NPAUnityActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import accountserver.AccountServer;
import kr.co.callalin.android.sns.NPGoogleSignIn;
import kr.co.callalin.android.sns.ui.NPEmailLoginCheckActivity;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.session.NXToySessionManager;
import kr.co.callalin.toy.android.ui.constants.NXToyRequestCodes;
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
public class NXToyLoginSelectActivityTest {
    /**
     * Order matters: the shown array in the first test gives the expected visibility of these
     * buttons in this same order.
     */
    private static final int[] BUTTONS = {R.id.nplogin_nxcom_btn, R.id.nplogin_fb_btn, R.id.nplogin_gplus_btn,
            R.id.nplogin_guest_btn, R.id.nplogin_naverchanneling_btn};
    private AccountServer server;
    private Activity game;
    private NXToySessionManager sessions;

    @Before
    public void setUp() throws Exception {
        reset();
        server = AccountServer.start();
        game = Robolectric.buildActivity(NPAUnityActivity.class).setup().get();
        sessions = NXToySessionManager.getInstance(game);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The screen as the game starts it, with its membership list (none: no extra). */
    static <T extends Activity> T open(Activity game, Class<T> type, Integer... types) throws InterruptedException {
        // The types are copied into an ArrayList because putIntegerArrayListExtra takes only that
        // type. With no types the extra is left out, and the screen then shows every button.
        Intent intent = new Intent(game, type);
        if (types.length > 0) intent.putIntegerArrayListExtra("useMembershipList", new ArrayList<Integer>(Arrays.asList(types)));
        game.startActivityForResult(intent, NXToyRequestCodes.REQ_LOGINSELECT_CODE);
        return started(game, type);
    }

    /** Answers the Google sign-in the screen started with the account googleId. */
    public static void chooseGoogleAccount(Activity screen, String googleId) {
        // The intent is peeked without being consumed, then consumed to check its request code.
        // The rest is cleared so that a later getNextStartedActivity sees only what the screen
        // starts afterwards. receiveResult then answers as the Google sign-in screen would, with
        // RESULT_OK and an account.
        Intent signIn = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(NPGoogleSignIn.RC_SIGN_IN, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        shadowOf(screen).clearNextStartedActivities();
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT,
                new GoogleSignInAccount(googleId, "Mina Park", "mina@example.com", null)));
    }

    /**
     * Waits for the screen to finish, then checks RESULT_OK, the stored npsn and login type, that
     * the server maps the stored token to that npsn, and service id "100".
     */
    private void assertSignedIn(Activity screen, long npsn, int loginType) throws InterruptedException {
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        NXToySession session = sessions.getSession();
        assertEquals(npsn, session.getNpsn());
        assertEquals(loginType, session.getType());
        // Boxing npsn makes assertEquals compare objects, so an unknown token (null from the map)
        // fails the assertion instead of throwing while unboxing.
        assertEquals((Long) npsn, server.tokens.get(session.getNptoken()));
        assertEquals("100", session.getServiceId());
    }

    @Test
    public void membershipListHidesButtonsAndCloseOrBackCancels() throws Exception {
        NXToyLoginSelectActivity screen = open(game, NXToyLoginSelectActivity.class, 1, 9999);
        // With the list 1 and 9999, only the first and fourth buttons (Nexon.com and guest) stay
        // visible.
        int[] shown = {View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE};
        for (int i = 0; i < BUTTONS.length; i++) assertEquals(shown[i], screen.findViewById(BUTTONS[i]).getVisibility());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

        screen = open(game, NXToyLoginSelectActivity.class);
        for (int id : BUTTONS) assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        screen.Close(null);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void guestButtonSignsInAGuest() throws Exception {
        NXToyLoginSelectActivity screen = open(game, NXToyLoginSelectActivity.class);
        screen.findViewById(R.id.nplogin_guest_btn).performClick();
        // The loading view shows while the guest login runs, and system back is ignored until the
        // screen finishes on its own.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nplogin_loading).getVisibility());
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        waitFor(screen::isFinishing);
        long npsn = sessions.getSession().getNpsn();
        // The server stores guest users under ids starting with "guest:", so this finds the user
        // just created for the stored npsn.
        assertTrue(server.users.values().stream().anyMatch(u -> u.npsn == npsn && u.id.startsWith("guest:")));
        assertSignedIn(screen, npsn, 9999);
    }

    @Test
    public void nexonComButtonSignsInOnTheNexonComScreen() throws Exception {
        AccountServer.User user = server.addUser("tester", "secret");
        NXToyLoginSelectActivity screen = open(game, NXToyLoginSelectActivity.class);
        screen.findViewById(R.id.nplogin_nxcom_btn).performClick();
        NPLoginActivity login = started(screen, NPLoginActivity.class);
        ((EditText) login.findViewById(R.id.nplogin_id)).setText("tester");
        ((EditText) login.findViewById(R.id.nplogin_pw)).setText("secret");
        login.findViewById(R.id.nplogin_login_btn).performClick();
        waitFor(login::isFinishing);
        // The Nexon.com screen's result has to be handed back before the select screen can finish.
        handBack(screen, login);
        assertSignedIn(screen, user.npsn, 1);
    }

    @Test
    public void googleButtonSignsInTheChosenGoogleAccount() throws Exception {
        NXToyLoginSelectActivity screen = open(game, NXToyLoginSelectActivity.class);
        screen.findViewById(R.id.nplogin_gplus_btn).performClick();
        chooseGoogleAccount(screen, "1077");
        // The expected npsn is the one the server keeps for Google user 1077, and 103 is the
        // Google login type.
        assertSignedIn(screen, server.login.googleUser("1077").npsn, 103);
    }

    @Test
    public void oneIdLoginOpensTheOneIdScreenWithTheSession() throws Exception {
        // Login type 6 skips the select screen and starts the email check screen directly, passing
        // the toy session as JSON with service id "100".
        NPAccount.getInstance(game).login(game, 6, result -> { });
        NPEmailLoginCheckActivity check = started(game, NPEmailLoginCheckActivity.class);
        assertEquals(6, check.getIntent().getIntExtra("loginType", -1));
        assertEquals("100", NXJsonUtil.fromObject(check.getIntent().getStringExtra("toySession"), NXToySession.class).getServiceId());
    }

    @Test
    public void alreadyLoginedUserIsSignedOutAndTheLoginGoesOn() throws Exception {
        AccountServer.User google = server.login.googleUser("1077");
        // A stored session with an npsn and a token the server issued makes the game look already
        // signed in.
        NXToySession session = sessions.getSession();
        session.setNpsn(google.npsn);
        session.setNPToken(server.newToken(google));
        List<NXToyResult> results = new ArrayList<NXToyResult>();
        NPAccount.getInstance(game).login(game, 9999, results::add);
        waitFor(() -> !results.isEmpty());
        // The login call answers 1202 and leaves the stored npsn unchanged.
        assertEquals(1202, results.get(0).errorCode);
        assertEquals(google.npsn, sessions.getSession().getNpsn());

        NXToyLoginSelectActivity screen = open(game, NXToyLoginSelectActivity.class);
        screen.findViewById(R.id.nplogin_guest_btn).performClick();
        waitFor(screen::isFinishing);
        // A guest login from the screen replaces the earlier Google session with a new npsn.
        assertNotEquals(google.npsn, sessions.getSession().getNpsn());
        assertSignedIn(screen, sessions.getSession().getNpsn(), 9999);
    }

    @Test
    public void refusedLoginCancelsWithItsErrorAndOtherCodesAreToasted() throws Exception {
        server.login.googleUser("1077").loginCode = 1301;
        NXToyLoginSelectActivity screen = open(game, NXToyLoginSelectActivity.class);
        screen.findViewById(R.id.nplogin_gplus_btn).performClick();
        chooseGoogleAccount(screen, "1077");
        waitFor(screen::isFinishing);
        Intent data = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // A refused login cancels the screen and passes the server's code and message back as
        // errorCode and errorText.
        assertEquals(1301, data.getIntExtra("errorCode", 0));
        assertEquals("login refused (1301)", data.getStringExtra("errorText"));

        screen = open(game, NXToyLoginSelectActivity.class);
        // The Facebook button answers 90400 as a toast; the loading view is hidden again and the
        // screen stays open.
        screen.findViewById(R.id.nplogin_fb_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("not support(90400)", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.nplogin_loading).getVisibility());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void channelingErrorShowsTheGuideWhoseAgreeOpensThePartnersPage() throws Exception {
        // Login code 2091 makes the server answer with a channeling error instead of signing in.
        server.login.googleUser("1077").loginCode = 2091;
        NXToyLoginSelectActivity screen = open(game, NXToyLoginSelectActivity.class);
        screen.findViewById(R.id.nplogin_gplus_btn).performClick();
        chooseGoogleAccount(screen, "1077");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This account logs in through its channel partner.", shadowOf(guide).getMessage().toString());
        guide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted on the main looper so the partner page has been started before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The agree button opens a view intent on the server's "/channeling" page, and the screen
        // stays open.
        assertTrue(page.getDataString().startsWith(server.url() + "/channeling"));
        assertFalse(screen.isFinishing());
    }
}
