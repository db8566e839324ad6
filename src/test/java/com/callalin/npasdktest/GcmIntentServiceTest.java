/*
 * Checks how push messages reach the game. A GCM broadcast reaches the app's receivers, and
 * PushDelivery runs the services they start. A message is forwarded to Unity as JSON under
 * "NPAccount OnReceiveNotification" only when NPAUnityActivity is in front and the game is in
 * front; otherwise it is posted as a notification. GcmIntentService.onLocalPush sends local pushes
 * down the same two paths. setUp starts the game activity and clears Unity's recorded messages
 * before each test.
 */
package com.callalin.npasdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import com.tornetor.androidpush.PushDelivery;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Robolectric.buildActivity(NPAUnityActivity.class).setup();
        // UnityPlayer.messages is static and outlives a test, so it is cleared here; the size and
        // isEmpty checks depend on it.
        UnityPlayer.messages.clear();
    }

    /** The GCM broadcast, which reaches every GCM receiver in the manifest. */
    private void receive(Intent gcm) throws Exception {
        String pkg = app.getPackageName();
        // The action, a category of the app's package and an explicit package make the broadcast
        // match the app's own GCM receivers.
        app.sendBroadcast(gcm.setAction("com.google.android.c2dm.intent.RECEIVE").addCategory(pkg).setPackage(pkg));
        // Runs the services the receivers started, so the message is handled before the
        // assertions.
        PushDelivery.runStartedServices();
    }

    @Test
    public void messageWhileTheLauncherIsInFrontGoesToUnity() throws Exception {
        PushDelivery.setFrontActivity(app.getPackageName(), NPAUnityActivity.class.getName());
        receive(new Intent().putExtra("CMD", "RST_FULL").putExtra("from", "google.com/iid"));
        receive(new Intent().putExtra("msg", "Energy full"));
        receive(new Intent().putExtra("message", "Gift arrived").putExtra("msgType", "gift").putExtra("meta", "{\"item\":7}"));

        // Of the three broadcasts only the "message" push reaches Unity; the RST_FULL command and
        // the "msg" push add nothing.
        assertEquals(1, UnityPlayer.messages.size());
        String[] m = UnityPlayer.messages.get(0);
        assertEquals("NPAccount OnReceiveNotification", m[0] + " " + m[1]);
        JSONObject json = new JSONObject(m[2]);
        assertEquals("Gift arrived", json.getString("message"));
        assertEquals("gift", json.getString("msgType"));
        // The meta string arrives parsed as a JSON object.
        assertEquals(7, json.getJSONObject("meta").getInt("item"));
        // senderNPSN is sent as an empty string when the push has none.
        assertEquals("", json.getString("senderNPSN"));
    }

    @Test
    public void messageWhileTheLauncherIsNotInFrontNotifies() throws Exception {
        // Another activity is in front, so both the GCM push and the local push become
        // notifications.
        PushDelivery.setFrontActivity(app.getPackageName(), "com.tornetor.androidpush.MyAlert");
        receive(new Intent().putExtra("message", "Gift arrived"));
        Bundle local = new Bundle();
        local.putString("message", "Energy full");
        GcmIntentService.onLocalPush(app, local);

        assertTrue(UnityPlayer.messages.isEmpty());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals(2, all.size());
        Notification n = all.get(0);
        assertEquals("LoH", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Gift arrived", n.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens NPAUnityActivity.
        assertEquals(NPAUnityActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("Energy full", all.get(1).extras.getString(Notification.EXTRA_TEXT));
        for (Notification each : all) {
            assertNotNull(each.getChannelId());
            // Each notification names a channel that exists on the manager.
            assertNotNull(manager.getNotificationChannel(each.getChannelId()));
        }
    }

    @Test
    public void eachServiceShowsOnlyItsOwnPush() throws Exception {
        // With the home screen in front, the "msg" push and the "message" push each give one
        // notification, in the order they came in.
        PushDelivery.setFrontActivity("com.android.launcher", "com.android.launcher.Home");
        receive(new Intent().putExtra("msg", "Energy full"));
        receive(new Intent().putExtra("message", "Gift arrived"));

        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, all.size());
        assertEquals("Energy full", all.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Gift arrived", all.get(1).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void localPushKeepsItsTypedValuesAndPlainMeta() throws Exception {
        PushDelivery.setFrontActivity(app.getPackageName(), NPAUnityActivity.class.getName());
        Bundle local = new Bundle();
        local.putInt("notificationID", 5);
        local.putBoolean("isLocalPush", true);
        local.putString("meta", "not json");
        GcmIntentService.onLocalPush(app, local);

        JSONObject json = new JSONObject(UnityPlayer.messages.get(0)[2]);
        assertEquals(5, json.getInt("notificationID"));
        assertTrue(json.getBoolean("isLocalPush"));
        // Local push values keep their int and boolean types in the JSON, and a meta that isn't
        // JSON is passed on as a plain string.
        assertEquals("not json", json.getString("meta"));
    }

    @Test
    public void messageWhileTheGameIsInTheBackgroundNotifies() throws Exception {
        // Newer Android still lists the game's own task, NPAUnityActivity on top, in the background.
        PushDelivery.setFrontActivity(app.getPackageName(), NPAUnityActivity.class.getName());
        // The game is marked as not in front although its activity is on top, so the push is
        // posted as a notification and not sent to Unity.
        PushDelivery.setGameInFront(false);
        receive(new Intent().putExtra("message", "Gift arrived"));

        assertTrue(UnityPlayer.messages.isEmpty());
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
