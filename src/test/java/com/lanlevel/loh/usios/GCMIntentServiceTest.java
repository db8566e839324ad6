/*
 * Feeds GCM receive broadcasts to the push receiver and checks what is shown depending on whether
 * the game is in front, then checks the alert that restarts the game. PushDelivery first sets
 * which task is on top and how important the game's process is. After the broadcast is sent,
 * PushDelivery runs the services it started, so the front state has to be set before sending and
 * the services run afterwards. The notification with id 0 and the custom toast layout are read
 * back through Robolectric shadows.
 */
package com.lanlevel.loh.usios;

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
import com.google.android.gcm.GCMBroadcastReceiver;
import com.tornetor.androidpush.PushDelivery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void messageWhileTheGameIsNotInFrontNotifiesAndToasts() throws Exception {
        // With a launcher on top and the game's process not in front, the message both posts a
        // notification and shows a toast.
        PushDelivery.setFrontActivity("com.android.launcher", "com.android.launcher.Home");
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(app, GCMBroadcastReceiver.class).putExtra("msg", "Energy full"));
        PushDelivery.runStartedServices();

        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Energy full", n.extras.getString(Notification.EXTRA_TEXT));
        // The notification's tap intent carries the message as the Message extra, which the alert
        // screen displays.
        assertEquals("Energy full", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("Message"));
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("Energy full", text.getText().toString());
    }

    @Test
    public void messageWhileTheGameIsInTheBackgroundNotifies() throws Exception {
        // Newer Android still lists the game's own task in the background.
        PushDelivery.setFrontActivity(app.getPackageName(), NPAUnityActivity.class.getName());
        // This call has to come after setFrontActivity, which marks the game in front whenever its
        // own package is on top; here the process becomes cached, so the message still notifies.
        PushDelivery.setGameInFront(false);
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(app, GCMBroadcastReceiver.class).putExtra("msg", "Gift arrived"));
        PushDelivery.runStartedServices();

        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Gift arrived", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void alertStartRelaunchesTheGame() {
        // Building MyAlert with a message opens its dialog at once, and the dialog's positive
        // button is labelled to start the game.
        MyAlert alert = Robolectric.buildActivity(MyAlert.class, new Intent().putExtra("Message", "Energy full")).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Start game", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's work runs on the main looper, so the looper is idled before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NPAUnityActivity.class.getName(), shadowOf(alert).getNextStartedActivity().getComponent().getClassName());
        assertTrue(alert.isFinishing());
    }
}
