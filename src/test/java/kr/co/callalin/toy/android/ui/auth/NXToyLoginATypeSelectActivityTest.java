/*
 * Robolectric tests of the login type selection screen, opened by the game through open() with a
 * membership list of login types, against an AccountServer that setUp starts before each test and
 * tearDown stops after it. The tests check how icons are laid out in rows and whether each icon
 * leads to a sign-in. They cover the email icon, which goes through the email screens and saves a
 * toy session. They also cover a refused Google login, which cancels the screen, and a channeling
 * error, which keeps it open with a guide dialog. A final test checks when back and close cancel.
 */
package kr.co.callalin.toy.android.ui.auth;

import static kr.co.callalin.MainLooper.waitFor;
import static kr.co.callalin.android.sns.EmailScreens.*;
import static kr.co.callalin.toy.android.ui.auth.NXToyLoginSelectActivityTest.chooseGoogleAccount;
import static kr.co.callalin.toy.android.ui.auth.NXToyLoginSelectActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.callalin.npaccount.R;
import com.callalin.npasdktest.NPAUnityActivity;

import java.util.ArrayList;
import java.util.List;

import accountserver.AccountServer;
import kr.co.callalin.android.sns.ui.NPEmailLoginActivity;
import kr.co.callalin.android.sns.ui.NPEmailLoginCheckActivity;
import kr.co.callalin.npaccount.session.NXToySessionManager;
import kr.co.callalin.toy.session.NXToySession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NXToyLoginATypeSelectActivityTest {
    private AccountServer server;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        reset();
        server = AccountServer.start();
        game = Robolectric.buildActivity(NPAUnityActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The icons' login types, line by line. */
    private static List<List<Object>> icons(Activity screen) {
        ViewGroup lines = screen.findViewById(R.id.accounTypeIconLayout);
        List<List<Object>> types = new ArrayList<List<Object>>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            ViewGroup line = (ViewGroup) lines.getChildAt(i);
            List<Object> tags = new ArrayList<Object>();
            for (int j = 0; j < line.getChildCount(); j++) tags.add(line.getChildAt(j).getTag());
            types.add(tags);
        }
        return types;
    }

    private static View icon(Activity screen, int loginType) {
        // findViewWithTag compares with equals, so the boxed loginType matches only an icon whose
        // tag is an Integer of the same value.
        return screen.findViewById(R.id.accounTypeIconLayout).findViewWithTag(loginType);
    }

    @Test
    public void oneIconPerKnownTypeInLinesOfThreeOrTwoAndOneRowInLandscape() throws Exception {
        // 777 is not a known type and gets no icon; the five remaining types fill rows of three
        // then two in portrait, and a single row in landscape.
        NXToyLoginATypeSelectActivity screen = open(game, NXToyLoginATypeSelectActivity.class, 4, 103, 777, 1, 9999, 102);
        assertEquals(List.of(List.of(4, 103, 1), List.of(9999, 102)), icons(screen));
        Configuration land = new Configuration(screen.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        screen.onConfigurationChanged(land);
        assertEquals(List.of(List.of(4, 103, 1, 9999, 102)), icons(screen));

        // With four types the rows split two and two instead of three and one.
        screen = open(game, NXToyLoginATypeSelectActivity.class, 4, 103, 1, 9999);
        assertEquals(List.of(List.of(4, 103), List.of(1, 9999)), icons(screen));
    }

    @Test
    public void emailIconSignsInOnTheEmailScreens() throws Exception {
        AccountServer.User user = server.addUser("player@example.com", "secret1");
        NXToyLoginATypeSelectActivity screen = open(game, NXToyLoginATypeSelectActivity.class, 4, 9999);
        icon(screen, 4).performClick();
        NPEmailLoginCheckActivity check = started(screen, NPEmailLoginCheckActivity.class);
        // The email icon passes its own login type, 4, on to the check screen.
        assertEquals(4, check.getIntent().getIntExtra("loginType", -1));
        enterEmail(check, "player@example.com");
        NPEmailLoginActivity login = started(check, NPEmailLoginActivity.class);
        enterPassword(login, "secret1");
        handBack(check, login);
        // Two hand-backs are needed: password screen to check screen, then check screen to the
        // selection screen, which then finishes asynchronously.
        handBack(screen, check);
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        NXToySession session = NXToySessionManager.getInstance(game).getSession();
        assertEquals(user.npsn, session.getNpsn());
        assertEquals(4, session.getType());
    }

    @Test
    public void refusedGoogleLoginCancelsWithItsErrorAndChannelingShowsTheGuide() throws Exception {
        // A login code of 1301 on the server's Google user makes the login refused; the screen
        // cancels with the server's message in errorDetail.
        server.login.googleUser("1077").loginCode = 1301;
        NXToyLoginATypeSelectActivity screen = open(game, NXToyLoginATypeSelectActivity.class, 103);
        icon(screen, 103).performClick();
        chooseGoogleAccount(screen, "1077");
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals("login refused (1301)", shadowOf(screen).getResultIntent().getStringExtra("errorDetail"));

        server.login.googleUser("1077").loginCode = 2091;
        screen = open(game, NXToyLoginATypeSelectActivity.class, 103);
        icon(screen, 103).performClick();
        chooseGoogleAccount(screen, "1077");
        // Waits until the latest dialog is no longer the progress dialog, that is, until the
        // channeling guide has replaced it.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("This account logs in through its channel partner.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Unlike a refusal, the channeling error leaves the screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void backAndCloseCancelButBackWaitsForALoginUnderWay() throws Exception {
        NXToyLoginATypeSelectActivity screen = open(game, NXToyLoginATypeSelectActivity.class, 103, 9999);
        icon(screen, 103).performClick();
        // While the Google login started above is under way, system back is ignored, but the close
        // button still cancels.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.onCloseBtnClick(null);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

        // With no login under way, both the back button and system back finish the screen with
        // RESULT_CANCELED.
        screen = open(game, NXToyLoginATypeSelectActivity.class, 9999);
        screen.onBackBtnClick(null);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        screen = open(game, NXToyLoginATypeSelectActivity.class, 9999);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
