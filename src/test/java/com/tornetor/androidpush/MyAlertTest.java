/*
 * Checks the alert screen that a push notification opens: the screen shows the message with a
 * Cancel button. Its positive button restarts the game activity, clears the message counter and
 * every posted notification, and then finishes the screen.
 */
package com.tornetor.androidpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.callalin.npasdktest.NPAUnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyAlertTest {
    @Test
    public void startRelaunchesTheGame() {
        // A counter of 3 and one posted notification give the click something to clear, and both
        // read 0 afterwards.
        GCMIntentService.msgCount = 3;
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(0, new Notification());
        MyAlert alert = Robolectric.buildActivity(MyAlert.class, new Intent().putExtra("Message", "Boss is back")).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Boss is back", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent game = shadowOf(alert).getNextStartedActivity();
        assertEquals(NPAUnityActivity.class.getName(), game.getComponent().getClassName());
        // CLEAR_TOP brings back an existing game activity instead of stacking a second one over
        // it.
        assertTrue((game.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(0, GCMIntentService.msgCount);
        assertEquals(0, shadowOf(nm).size());
        assertTrue(alert.isFinishing());
    }
}
