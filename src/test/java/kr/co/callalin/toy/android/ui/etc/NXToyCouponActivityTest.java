/*
 * Drives the coupon screen end to end against an in-process AccountServer. setUp starts the server
 * and adds one user. It stores that user's npsn and a fresh token as the SDK session, and routes
 * every result given to NPAccount's couponListener into reported. Each test types a code through
 * enter(), clicks confirm, and then checks reported, the server's coupon state and the latest
 * alert dialog. tearDown stops the server after each test, so the next test binds a new port.
 */
package kr.co.callalin.toy.android.ui.etc;

import kr.co.callalin.MainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.widget.EditText;

import com.callalin.npaccount.R;
import com.callalin.npasdktest.NPAUnityActivity;

import java.util.ArrayList;
import java.util.List;

import accountserver.AccountServer;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.session.NXToySessionManager;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyPutCouponResult;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.session.NXToySession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NXToyCouponActivityTest {
    private AccountServer server;
    private AccountServer.User user;
    /**
     * Every result handed to the coupon listener, in arrival order; tests count entries to prove a
     * result was reported exactly once, or not at all.
     */
    private final List<NXToyResult> reported = new ArrayList<NXToyResult>();

    @Before
    public void setUp() throws Exception {
        server = AccountServer.start();
        user = server.addUser("tester", "secret");
        // A fully set-up activity serves as the context that NXToySessionManager and NPAccount are
        // looked up with.
        NPAUnityActivity game = Robolectric.buildActivity(NPAUnityActivity.class).setup().get();
        NXToySession session = new NXToySession();
        session.setNpsn(user.npsn);
        // newToken records this token in server.tokens against user.npsn, so the server's
        // bySession lookup matches this session.
        session.setNPToken(server.newToken(user));
        NXToySessionManager.getInstance(game).setSession(session);
        NPAccount.getInstance(game).couponListener = reported::add;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a new coupon screen, fills the code field and clicks confirm; callers wait or idle
     * afterwards for the outcome.
     */
    private NXToyCouponActivity enter(String code) {
        NXToyCouponActivity screen = Robolectric.buildActivity(NXToyCouponActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.npcoupon_reg_number)).setText(code);
        screen.findViewById(R.id.npcoupon_confirm_btn).performClick();
        return screen;
    }

    private static String latestDialogTitle() {
        // The screen's messages are read as dialog titles, which is what the assertions compare
        // against.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void aCodeIsRedeemedOnceAndReportedToTheCouponListener() throws Exception {
        server.etc.coupons.add("GIFT2024");
        NXToyCouponActivity screen = enter("GIFT2024");
        // The server answers from its own executor threads, so the test waits on the condition
        // rather than idling the looper once.
        MainLooper.waitFor(screen::isFinishing);

        assertEquals(1, reported.size());
        assertEquals(0, reported.get(0).errorCode);
        assertEquals(NXToyRequestType.PutCouponPin.getCode(), reported.get(0).requestTag);
        assertTrue(reported.get(0) instanceof NXToyPutCouponResult);
        // redeemed ties the code to the npsn set in setUp, which shows the request carried that
        // session.
        assertEquals((Long) user.npsn, server.etc.redeemed.get("GIFT2024"));

        // the server refuses it a second time: its text in a dialog, the screen stays
        NXToyCouponActivity again = enter("GIFT2024");
        // A ProgressDialog is itself an AlertDialog, so the wait skips the loading indicator and
        // stops at the message dialog.
        MainLooper.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("This coupon has already been used.", latestDialogTitle());
        assertFalse(again.isFinishing());
        // Still one entry: a refusal from the server is shown on screen but is not sent to the
        // listener.
        assertEquals(1, reported.size());
    }

    @Test
    public void aShortCodeIsRefusedWithoutARequestAndCancelAndBackReportTheUserCancel() {
        server.etc.coupons.add("ABCDE");
        NXToyCouponActivity screen = enter("ABCDE");
        // Idling the looper is enough here because no server answer has to be awaited.
        NXToyShareActivityTest.idle();
        assertEquals(screen.getString(R.string.npcoupon_reg_error_desc), latestDialogTitle());
        assertFalse(screen.isFinishing());
        // The code is still in the server's coupon set, so nothing redeemed it.
        assertTrue(server.etc.coupons.contains("ABCDE"));
        assertTrue(reported.isEmpty());

        // Cancel on this screen and back on a second screen each report one user-cancel result,
        // hence two entries, both with code 10101.
        screen.findViewById(R.id.npcoupon_cancel_btn).performClick();
        NXToyCouponActivity other = Robolectric.buildActivity(NXToyCouponActivity.class).setup().get();
        other.onBackPressed();
        assertTrue(screen.isFinishing() && other.isFinishing());
        assertEquals(2, reported.size());
        for (NXToyResult result : reported) {
            assertEquals(10101, result.errorCode);
            assertEquals(screen.getString(R.string.npres_put_coupon_user_canceled), result.errorText);
            assertEquals(NXToyRequestType.PutCouponPin.getCode(), result.requestTag);
        }

        // With no listener set, cancel must still close the screen without failing.
        NPAccount.getInstance(screen).couponListener = null;
        NXToyCouponActivity unheard = Robolectric.buildActivity(NXToyCouponActivity.class).setup().get();
        unheard.findViewById(R.id.npcoupon_cancel_btn).performClick();
        assertTrue(unheard.isFinishing());
    }
}
