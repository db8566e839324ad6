package kr.co.callalin.toy.android.ui.backup;

import static kr.co.callalin.toy.android.ui.backup.NXToyDataRestoreTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.callalin.npaccount.R;
import com.callalin.npasdktest.NPAUnityActivity;

import java.util.ArrayList;
import java.util.List;

import accountserver.AccountServer;
import kr.co.callalin.npaccount.NPAccount;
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
    private final List<NXToyResult> results = new ArrayList<NXToyResult>();

    @Before
    public void setUp() throws Exception {
        server = AccountServer.start();
        game = Robolectric.buildActivity(NPAUnityActivity.class).setup().get();
        npAccount = NPAccount.getInstance(game);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private NXToyDataBackupMessageActivity message(int type) {
        Intent intent = new Intent(game, NXToyDataBackupMessageActivity.class).putExtra("title", "T")
                .putExtra("messageType", type).putExtra("email", "a@b.c").putExtra("accountType", "Google");
        return Robolectric.buildActivity(NXToyDataBackupMessageActivity.class, intent).setup().get();
    }

    @Test
    public void eachBackupMessageShowsItsTextButtonsAndResult() {
        npAccount.dataBackupListener = results::add;
        NXToyDataBackupMessageActivity success = message(0);
        assertEquals(game.getString(R.string.npres_backup_success_email, "a@b.c"), text(success, R.id.errorText));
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
        otherTag.findViewById(R.id.singleBtn).setTag(99);
        otherTag.findViewById(R.id.singleBtn).performClick();

        int[] codes = {0, 10011, 90107, 90101, 90104};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(codes[i], results.get(i).errorCode);
            assertEquals(7500, results.get(i).requestTag);
        }
        assertEquals(game.getString(R.string.npres_backup_fail_email_using), results.get(2).errorDetail);
        assertTrue(success.isFinishing() && loggedIn.isFinishing() && emailUsed.isFinishing() && notGuest.isFinishing() && otherTag.isFinishing());
    }
}
