/*
 * Checks PushManager, the push side that Unity calls: GCM registration sends the token to Unity,
 * local pushes are scheduled and cancelled as alarms, and an incoming message notifies only while
 * the game is not in front. Alarms and broadcasts are not fired on their own here. Each test fires
 * them itself and then lets PushDelivery run the services they started.
 */
package com.tornetor.androidpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import com.callalin.npasdktest.NPAUnityActivity;
import com.google.android.gcm.GCMRegistrar;
import com.lanlevel.loh.usios.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Robolectric.buildActivity(NPAUnityActivity.class).setup();
        // Cleared after the activity is built, so messages sent during its launch are not counted.
        UnityPlayer.messages.clear();
    }

    @Test
    public void registerGcmSendsTheTokenToUnity() throws Exception {
        new PushManager().RegisterGCM();
        // The registration id is only stored once the started services have run, so they run
        // before the id is read.
        PushDelivery.runStartedServices();

        String token = GCMRegistrar.getRegistrationId(app);
        assertNotEquals("", token);
        assertEquals(token, new PushManager().GetDeviceToken());
        // The REGISTRATION broadcast reaches both GCM receivers: this package's service and the app package's one.
        assertEquals(2, UnityPlayer.messages.size());
        for (String[] m : UnityPlayer.messages) {
            assertEquals("MainFramework OnReceivePushToken " + token, String.join(" ", m));
        }
    }

    @Test
    public void localPushFiresWhileTheGameIsNotInFront() throws Exception {
        PushManager push = new PushManager();
        push.SendLocalPush(1, 60000, "first");
        push.SendLocalPush(2, 120000, "second");
        // Cancelling id 1 leaves the single alarm with id 2.
        push.CancelLocalPush(1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The remaining alarm must be the 120000 ms one, because the 60000 ms alarm could be at
        // most 60000 ms ahead.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() > 60000);

        PushDelivery.setFrontActivity("com.android.launcher", "com.android.launcher.Home");
        // Sending the alarm's intent by hand delivers the local push, and the service it starts
        // then runs.
        alarm.operation.send();
        PushDelivery.runStartedServices();

        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("LoH", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("second", n.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens the game activity with the push text as the Message
        // extra.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NPAUnityActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("second", open.getStringExtra("Message"));
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("second", text.getText().toString());
    }

    @Test
    public void messageWhileTheGameIsInFrontIsIgnored() throws Exception {
        // With the game's package on top and its process in front, the message is kept in
        // NOTICE_MESSAGE and nothing is shown.
        PushDelivery.setFrontActivity(app.getPackageName(), NPAUnityActivity.class.getName());
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(app, GCMBroadcastReceiver.class).putExtra("msg", "hi"));
        PushDelivery.runStartedServices();

        assertEquals("hi", PushManager.NOTICE_MESSAGE);
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void messageWhileTheGameIsInTheBackgroundNotifies() throws Exception {
        // Newer Android still lists the game's own task in the background, and none once it is gone.
        PushDelivery.setFrontActivity(app.getPackageName(), NPAUnityActivity.class.getName());
        PushDelivery.setGameInFront(false);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(app, GCMBroadcastReceiver.class).putExtra("msg", "first"));
        PushDelivery.runStartedServices();
        // The first message notifies while the game's own task is still listed but its process is
        // cached.
        assertEquals("first", shadowOf(manager).getNotification(0).extras.getString(Notification.EXTRA_TEXT));

        // With no tasks listed at all, the second message still notifies under the same id 0 and
        // replaces the first.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(app, GCMBroadcastReceiver.class).putExtra("msg", "second"));
        PushDelivery.runStartedServices();
        assertEquals("second", shadowOf(manager).getNotification(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
