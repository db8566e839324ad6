/*
 * Robolectric tests for the data-restore flow: entering a code, confirming, restoring by email and
 * each restore message screen, against a local AccountServer. The static helpers next, text and
 * handBack are shared with the backup tests. They let a test follow each screen the code starts,
 * build it through its lifecycle, read its text and return its result to the screen that started
 * it. Tests register codes or backups on the server first, then check the session's npsn and the
 * results the listener collected.
 */
package kr.co.callalin.toy.android.ui.backup;

import static kr.co.callalin.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.callalin.npaccount.R;
import com.callalin.npasdktest.NPAUnityActivity;

import java.util.ArrayList;
import java.util.List;

import accountserver.AccountServer;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.session.NXToySessionManager;
import kr.co.callalin.toy.api.result.NXToyResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NXToyDataRestoreTest {
    /**
     * A 16-character code, four groups of four, as the four entry fields take it; it is registered
     * on the server only in the tests that need a valid code.
     */
    static final String CODE = "ABCDEFGHJKLMNPQR";
    private AccountServer server;
    private AccountServer.User guest;
    private Activity game;
    private NPAccount npAccount;
    private final List<NXToyResult> results = new ArrayList<NXToyResult>();

    @Before
    public void setUp() throws Exception {
        server = AccountServer.start();
        guest = server.addUser("guest", "");
        game = Robolectric.buildActivity(NPAUnityActivity.class).setup().get();
        npAccount = NPAccount.getInstance(game);
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /** The screen started last (plainly or for result), started as Android does. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        shadowOf(from).getNextStartedActivityForResult();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Opens the restore screen with results::add as the listener and checks that it carries the
     * host screen's class name as parentClass.
     */
    private NXToyDataRestoreActivity showRestore(String title) throws InterruptedException {
        npAccount.showDataRestore(game, title, results::add);
        NXToyDataRestoreActivity restore = next(game, NXToyDataRestoreActivity.class);
        assertEquals(game.getClass().getName(), restore.getIntent().getStringExtra("parentClass"));
        return restore;
    }

    /** Types the code four characters at a time into the field that has the focus, which moves on by itself. */
    private void enter(NXToyDataRestoreActivity screen, String code) {
        screen.findViewById(R.id.dataRestoreInputCodeA).requestFocus();
        for (int i = 0; i < code.length(); i += 4) {
            EditText field = (EditText) screen.getWindow().getDecorView().findFocus();
            shadowOf(screen).setCurrentFocus(field);
            // Math.min keeps the last chunk in range when the length is not a multiple of four.
            field.setText(code.substring(i, Math.min(code.length(), i + 4)));
        }
    }

    /** Hands a screen's result back to the screen that started it for result. */
    static void handBack(Activity from, Activity screen) {
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void aValidCodeAsksToConfirmRestoresAndReportsSuccess() throws Exception {
        server.backup.mgTokens.put(CODE, guest.npsn);
        NXToyDataRestoreActivity restore = showRestore("Game restore");
        assertEquals("Game restore", text(restore, R.id.title));
        // Typed in lower case; the confirm screen receives CODE in upper case, so the entry is
        // upper-cased before use.
        enter(restore, CODE.toLowerCase());
        assertEquals(R.id.dataRestoreInputCodeD, restore.getWindow().getDecorView().findFocus().getId());
        restore.onRestoreByCode(null);

        NXToyDataRestoreMessageActivity confirm = next(restore, NXToyDataRestoreMessageActivity.class);
        assertEquals(CODE, confirm.getIntent().getStringExtra("mgToken"));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.bottomContainer_btn_double).getVisibility());
        // The second button confirms, and the restore goes through the server off the main thread
        // until the screen finishes.
        confirm.findViewById(R.id.doubleBtn_second).performClick();
        waitFor(confirm::isFinishing);
        assertEquals(0, shadowOf(confirm).getResultIntent().getIntExtra("errorCode", -1));
        assertEquals(guest.npsn, NXToySessionManager.getInstance(game).getSession().getNpsn());
        // No report yet: the listener is only called once the restore screen gets the confirm
        // result and shows the done message.
        assertTrue(results.isEmpty());

        handBack(restore, confirm);
        NXToyDataRestoreMessageActivity done = next(restore, NXToyDataRestoreMessageActivity.class);
        assertEquals(1, results.size());
        assertEquals(0, results.get(0).errorCode);
        assertEquals(7501, results.get(0).requestTag);
        done.findViewById(R.id.singleBtn).performClick();
        // The done message's button finishes it with RESULT_OK, and handing that back closes the
        // restore screen.
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        handBack(restore, done);
        assertTrue(restore.isFinishing());
    }

    @Test
    public void aWrongOrShortCodeSaysSoAndCloseOrBackCancels() throws Exception {
        NXToyDataRestoreActivity restore = showRestore(null);
        assertEquals(game.getString(R.string.npres_data_restore_title), text(restore, R.id.title));
        // A four-character code and a code the server does not know both produce the same
        // wrong-code message.
        enter(restore, "ABCD");
        restore.onRestoreByCode(null);
        NXToyDataRestoreMessageActivity shortCode = next(restore, NXToyDataRestoreMessageActivity.class);
        assertEquals(game.getString(R.string.npres_restore_fail_code), text(shortCode, R.id.errorText));
        enter(restore, CODE);
        restore.onRestoreByCode(null);
        NXToyDataRestoreMessageActivity wrong = next(restore, NXToyDataRestoreMessageActivity.class);
        assertEquals(game.getString(R.string.npres_restore_fail_code), text(wrong, R.id.errorText));
        wrong.findViewById(R.id.singleBtn).performClick();
        assertTrue(wrong.isFinishing());

        restore.onCloseBtnClick(null);
        restore.onBackPressed();
        // Close reported once and back once; the back report carries 90105 under request tag 7501.
        assertEquals(2, results.size());
        assertEquals(90105, results.get(1).errorCode);
        assertEquals(7501, results.get(1).requestTag);
        assertTrue(restore.isFinishing());
    }

    /**
     * Builds a restore message screen straight from the given extras plus a fixed title.
     */
    private NXToyDataRestoreMessageActivity message(Intent extras) {
        Intent intent = new Intent(game, NXToyDataRestoreMessageActivity.class).putExtras(extras).putExtra("title", "T");
        return Robolectric.buildActivity(NXToyDataRestoreMessageActivity.class, intent).setup().get();
    }

    @Test
    public void eachRestoreMessageShowsItsTextButtonsAndResult() throws Exception {
        npAccount.dataRestoreListener = results::add;
        NXToyDataRestoreMessageActivity loggedIn = message(new Intent().putExtra("messageType", 4).putExtra("accountType", "Email"));
        assertEquals(game.getString(R.string.npres_backup_fail_login_user, "Email"), text(loggedIn, R.id.errorText));
        assertEquals(View.GONE, loggedIn.findViewById(R.id.bottomContainer_btn_single).getVisibility());
        // Type 4 reports 10011 as soon as the screen is created, and pressing back adds no second
        // report.
        assertEquals(10011, results.get(0).errorCode);
        loggedIn.onBackPressed();
        assertEquals(1, results.size());
        assertTrue(loggedIn.isFinishing());

        NXToyDataRestoreMessageActivity notSignedUp = message(new Intent().putExtra("messageType", 5));
        assertEquals(game.getString(R.string.npres_restore_fail_email_not_signup), text(notSignedUp, R.id.errorText));
        notSignedUp.findViewById(R.id.singleBtn).performClick();
        assertTrue(notSignedUp.isFinishing());

        NXToyDataRestoreMessageActivity serverError = message(new Intent().putExtra("messageType", 6).putExtra("message", "Try later."));
        assertEquals("Try later.", text(serverError, R.id.errorText));
        Button button = serverError.findViewById(R.id.singleBtn);
        assertEquals(game.getString(R.string.confirm), button.getText().toString());
        // With a foreign tag the click reports 90105 but leaves the screen open.
        button.setTag(99);
        button.performClick();
        assertEquals(90105, results.get(1).errorCode);
        assertFalse(serverError.isFinishing());

        // No message type but a code gives the two-button confirm screen; its first button cancels
        // with no result data and no report.
        NXToyDataRestoreMessageActivity cancel = message(new Intent().putExtra("mgToken", CODE));
        cancel.findViewById(R.id.doubleBtn_first).performClick();
        assertTrue(cancel.isFinishing());
        assertNull(shadowOf(cancel).getResultIntent());
        assertEquals(2, results.size());
    }

    @Test
    public void theRestoredMessageReportsOnceAndNoListenerIsNeeded() throws Exception {
        npAccount.dataRestoreListener = results::add;
        NXToyDataRestoreMessageActivity restored = message(new Intent().putExtra("messageType", 2));
        restored.onBackPressed();
        assertEquals(1, results.size());
        // The restored message reports once on back and finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(restored).getResultCode());

        NXToySessionManager.getInstance(game).getSession().setType(103);
        // A null listener is accepted, and the message screen still closes on back.
        npAccount.showDataRestore(game, "Game restore", null);
        NXToyDataRestoreMessageActivity loggedIn = next(game, NXToyDataRestoreMessageActivity.class);
        loggedIn.onBackPressed();
        assertTrue(loggedIn.isFinishing());
        message(new Intent().putExtra("messageType", 2)).onBackPressed();
        // Still one report: after the call with a null listener, the later restored message
        // reported to no listener.
        assertEquals(1, results.size());
    }

    @Test
    public void restoreByEmailAndAFailedRestoreReportBack() throws Exception {
        // Files the guest's npsn under the backup key 555, which the email restore below looks up.
        server.backup.backups.put("555", guest.npsn);
        NXToyDataRestoreMessageActivity byEmail = message(new Intent().putExtra("restoreType", 1).putExtra("npsn", 555L));
        byEmail.findViewById(R.id.doubleBtn_second).performClick();
        waitFor(byEmail::isFinishing);
        assertEquals(0, shadowOf(byEmail).getResultIntent().getIntExtra("errorCode", -1));
        assertEquals(guest.npsn, NXToySessionManager.getInstance(game).getSession().getNpsn());

        NXToyDataRestoreMessageActivity used = message(new Intent().putExtra("mgToken", CODE));
        used.findViewById(R.id.doubleBtn_second).performClick();
        waitFor(used::isFinishing);
        Intent result = shadowOf(used).getResultIntent();
        // The code was never registered, so the server refuses it; its error code 6 and message
        // come back in the result data.
        assertEquals(6, result.getIntExtra("errorCode", -1));
        assertEquals("No backup was found.", result.getStringExtra("errorText"));
    }
}
