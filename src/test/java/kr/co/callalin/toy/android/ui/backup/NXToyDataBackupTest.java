/*
 * Robolectric tests that drive the data-backup flow of NPAccount against a local AccountServer.
 * setUp starts the server, builds the host game screen and installs a session of type 9999 for a
 * guest user whose token comes from that server. Each test then calls showDataBackup, or builds a
 * message screen directly, and collects every reported NXToyResult in results. Started screens are
 * taken with next and answers returned with handBack from NXToyDataRestoreTest, so screens must be
 * taken in the order they were started. tearDown stops the server after each test.
 */
package kr.co.callalin.toy.android.ui.backup;

import static kr.co.callalin.toy.android.ui.backup.NXToyDataRestoreTest.handBack;
import static kr.co.callalin.toy.android.ui.backup.NXToyDataRestoreTest.next;
import static kr.co.callalin.toy.android.ui.backup.NXToyDataRestoreTest.text;
import static kr.co.callalin.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.callalin.npaccount.R;
import com.callalin.npasdktest.NPAUnityActivity;

import java.util.ArrayList;
import java.util.List;

import accountserver.AccountServer;
import kr.co.callalin.android.sns.manager.NXToyEmailManager;
import kr.co.callalin.android.sns.ui.NPEmailLoginActivity;
import kr.co.callalin.android.sns.ui.NPEmailLoginCheckActivity;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.session.NXToySessionManager;
import kr.co.callalin.toy.session.NXToySession;
import kr.co.callalin.toy.api.result.NXToyResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NXToyDataBackupTest {
    private AccountServer server;
    private Activity game;
    private NPAccount npAccount;
    private AccountServer.User guest;
    /**
     * Receives each NXToyResult in the order the listener is called; tests read it by position, so
     * the order of reports is part of what they check.
     */
    private final List<NXToyResult> results = new ArrayList<NXToyResult>();

    @Before
    public void setUp() throws Exception {
        server = AccountServer.start();
        game = Robolectric.buildActivity(NPAUnityActivity.class).setup().get();
        npAccount = NPAccount.getInstance(game);
        // Sets the shared static instance to null so that each test starts without the manager a
        // previous test left behind.
        NXToyEmailManager.instance = null;
        guest = server.addUser("guest", "");
        NXToySession session = new NXToySession();
        session.setNpsn(guest.npsn);
        session.setNPToken(server.newToken(guest));
        // Type 9999 is the type these tests use for a guest, and it leads to the backup screen;
        // the test that sets 103 instead gets the not-a-guest message.
        session.setType(9999);
        NXToySessionManager.getInstance(game).setSession(session);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts the flow with results::add as the listener and takes the screen it started. The check
     * below proves the intent names the host screen's class as parentClass.
     */
    private NXToyDataBackupActivity showBackup(String title) throws InterruptedException {
        npAccount.showDataBackup(game, title, results::add);
        NXToyDataBackupActivity backup = next(game, NXToyDataBackupActivity.class);
        assertEquals(game.getClass().getName(), backup.getIntent().getStringExtra("parentClass"));
        return backup;
    }

    /** Presses backup by email, signs in on the email screens and hands their answer back. */
    private void backUpByEmail(NXToyDataBackupActivity backup, String email, String password) throws InterruptedException {
        backup.onBackupByEmail(null);
        NPEmailLoginCheckActivity check = next(backup, NPEmailLoginCheckActivity.class);
        ((EditText) check.findViewById(R.id.etEmailInput)).setText(email);
        check.findViewById(R.id.btNext).performClick();
        NPEmailLoginActivity login = next(check, NPEmailLoginActivity.class);
        ((EditText) login.findViewById(R.id.etPasswordInput)).setText(password);
        login.findViewById(R.id.btLogin).performClick();
        // Sign-in runs through the server off the main thread, so the test waits until the login
        // screen finishes before its result can be read.
        waitFor(login::isFinishing);
        // The innermost screen is handed back first, login to check and then check to backup, as
        // the screens were stacked.
        handBack(check, login);
        handBack(backup, check);
    }

    @Test
    public void theBackupScreenShowsTheCodeAndCloseOrBackCancels() throws Exception {
        NXToyDataBackupActivity backup = showBackup("Game backup");
        assertEquals("Game backup", text(backup, R.id.title));
        // The backup screen asked the server for a code, so the only key in mgTokens is that code,
        // and it maps to the guest's npsn.
        String code = server.backup.mgTokens.keySet().iterator().next();
        assertEquals((Long) guest.npsn, server.backup.mgTokens.get(code));
        // The regex adds a space after every four characters that are not at the end, so a code
        // such as ABCDEFGHJKLMNPQR is shown as ABCD EFGH JKLM NPQR.
        assertEquals(code.replaceAll("(.{4})(?!$)", "$1 "), text(backup, R.id.mgToken));
        backup.onCloseBtnClick(null);
        assertTrue(backup.isFinishing());

        NXToyDataBackupActivity untitled = showBackup(null);
        assertEquals(game.getString(R.string.npres_data_backup_title), text(untitled, R.id.title));
        untitled.onBackPressed();
        // Close reported once and back reported once; only the back report is checked, with code
        // 90104 under request tag 7500.
        assertEquals(2, results.size());
        assertEquals(90104, results.get(1).errorCode);
        assertEquals(7500, results.get(1).requestTag);
    }

    @Test
    public void backupByEmailSaysTheEmailIsUsedOrBacksUp() throws Exception {
        server.addUser("player@example.com", "secret1");
        AccountServer.User used = server.addUser("used@example.com", "secret2");
        // Gives this account an existing backup, so the flow reports that the email is already in
        // use.
        server.backup.backups.put(String.valueOf(used.npsn), 1L);
        NXToyDataBackupActivity backup = showBackup("B");

        backUpByEmail(backup, "used@example.com", "secret2");
        NXToyDataBackupMessageActivity usedMessage = next(backup, NXToyDataBackupMessageActivity.class);
        assertEquals(game.getString(R.string.npres_backup_fail_email_using, "used@example.com"), text(usedMessage, R.id.errorText));
        usedMessage.findViewById(R.id.singleBtn).performClick();
        handBack(backup, usedMessage);
        // After the in-use message the backup screen stays open, so the user can try another
        // email.
        assertFalse(backup.isFinishing());

        backUpByEmail(backup, "player@example.com", "secret1");
        NXToyDataBackupMessageActivity success = next(backup, NXToyDataBackupMessageActivity.class);
        assertEquals(game.getString(R.string.npres_backup_success_email, "player@example.com"), text(success, R.id.errorText));
        // The server files the guest's npsn under the email account's npsn, and the session below
        // still belongs to the guest.
        assertEquals((Long) guest.npsn, server.backup.backups.get(String.valueOf(server.users.get("player@example.com").npsn)));
        assertEquals(guest.npsn, NXToySessionManager.getInstance(game).getSession().getNpsn());
        success.onCloseBtnClick(null);
        handBack(backup, success);
        assertTrue(backup.isFinishing());
        // The first report, 90107, came from the in-use message's button; the second, 0, is the
        // success.
        assertEquals(90107, results.get(0).errorCode);
        assertEquals(0, results.get(1).errorCode);
    }

    /**
     * Builds a message screen straight from an intent, without the flow before it. The type picks
     * the message, and the email and account type fill its text.
     */
    private NXToyDataBackupMessageActivity message(int type) {
        Intent intent = new Intent(game, NXToyDataBackupMessageActivity.class).putExtra("title", "T")
                .putExtra("messageType", type).putExtra("email", "a@b.c").putExtra("accountType", "Google");
        return Robolectric.buildActivity(NXToyDataBackupMessageActivity.class, intent).setup().get();
    }

    @Test
    public void anAccountThatIsNotAGuestIsToldOnTheMessageScreensAndAsksNothing() throws Exception {
        // Type 103 is not a guest, so both showDataBackup and showDataRestore open only their
        // message screens, naming the account type as google. The last assertion shows no backup
        // code was requested.
        NXToySessionManager.getInstance(game).getSession().setType(103);
        npAccount.showDataBackup(game, "Game backup", results::add);
        NXToyDataBackupMessageActivity backup = next(game, NXToyDataBackupMessageActivity.class);
        assertEquals("Game backup", text(backup, R.id.title));
        assertEquals(game.getString(R.string.npres_backup_fail_login_user, "google"), text(backup, R.id.errorText));
        backup.onBackPressed();
        assertEquals(10011, results.get(0).errorCode);

        npAccount.showDataRestore(game, "Game restore", results::add);
        NXToyDataRestoreMessageActivity restore = next(game, NXToyDataRestoreMessageActivity.class);
        assertEquals(game.getString(R.string.npres_backup_fail_login_user, "google"), text(restore, R.id.errorText));
        assertEquals(10011, results.get(1).errorCode);
        assertTrue(server.backup.mgTokens.isEmpty());
    }

    @Test
    public void eachBackupMessageShowsItsTextButtonsAndResult() {
        // No flow is started here, so the listener is set directly on the field the message
        // screens report to.
        npAccount.dataBackupListener = results::add;
        NXToyDataBackupMessageActivity success = message(0);
        assertEquals(game.getString(R.string.npres_backup_success_email, "a@b.c"), text(success, R.id.errorText));
        // The success message hides its single-button bar and is closed by its close button
        // instead.
        assertEquals(View.GONE, success.findViewById(R.id.bottomContainer_btn_single).getVisibility());
        success.onCloseBtnClick(null);
        NXToyDataBackupMessageActivity loggedIn = message(1);
        assertEquals(game.getString(R.string.npres_backup_fail_login_user, "Google"), text(loggedIn, R.id.errorText));
        loggedIn.onBackPressed();
        NXToyDataBackupMessageActivity emailUsed = message(2);
        assertEquals(game.getString(R.string.npres_backup_fail_email_using, "a@b.c"), text(emailUsed, R.id.errorText));
        emailUsed.findViewById(R.id.singleBtn).performClick();
        NXToyDataBackupMessageActivity notGuest = message(3);
        assertEquals(game.getString(R.string.npres_backup_fail_not_guest), text(notGuest, R.id.errorText));
        notGuest.findViewById(R.id.singleBtn).performClick();
        NXToyDataBackupMessageActivity otherTag = message(3);
        // With a tag other than the one the screen set, the click still finishes the screen, and
        // it reports 90104.
        otherTag.findViewById(R.id.singleBtn).setTag(99);
        otherTag.findViewById(R.id.singleBtn).performClick();

        // Reports in click order: success close 0, logged-in back 10011, email-in-use button
        // 90107, not-guest button 90101 and the retagged button 90104, all under tag 7500.
        int[] codes = {0, 10011, 90107, 90101, 90104};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(codes[i], results.get(i).errorCode);
            assertEquals(7500, results.get(i).requestTag);
        }
        // The in-use report's detail is the message text formatted without an email argument.
        assertEquals(game.getString(R.string.npres_backup_fail_email_using), results.get(2).errorDetail);
        assertTrue(success.isFinishing() && loggedIn.isFinishing() && emailUsed.isFinishing() && notGuest.isFinishing() && otherTag.isFinishing());
    }
}
