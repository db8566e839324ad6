/*
 * Checks UtilManager and SubUtil, the device and UI helpers that Unity calls, against values
 * planted in Robolectric's shadows. The areas covered are saved settings, device facts, network,
 * storage, toasts, dialogs, vibration, clipboard, brightness and the store link. Each fact is
 * first set on a shadow and then read through the helper. Work that a helper posts to the main
 * thread is only seen after idle().
 */
package com.tornetor.androidutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;

import com.callalin.npasdktest.NPAUnityActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilManagerTest {
    private Activity activity;
    private UtilManager util;

    @Before
    public void setUp() {
        // Each test gets a freshly built game activity, whose window and system services the
        // assertions read.
        activity = Robolectric.buildActivity(NPAUnityActivity.class).setup().get();
        util = new UtilManager();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedValuesReadBackAndMissingKeysReadEmpty() {
        SubUtil sub = new SubUtil();
        // Missing keys read as an empty string for strings and 0 for ints.
        assertEquals("", sub.GetSaveData("name"));
        assertEquals(0, sub.GetSaveDataInt("level"));
        sub.SetSaveData("name", "hero");
        sub.SetSaveDataInt("level", 7);
        assertEquals("hero", sub.GetSaveData("name"));
        assertEquals(7, sub.GetSaveDataInt("level"));

        assertEquals("", util.GetOauthToken());
        util.SaveOauthToken("token-1");
        assertEquals("token-1", util.GetOauthToken());
        util.SaveHotKey(3);
        assertEquals(3, util.GetHotKey());
        // SaveHotKey writes the HotKey int that SubUtil reads back, so the two helpers share one
        // store.
        assertEquals(3, sub.GetSaveDataInt("HotKey"));
    }

    @Test
    public void deviceFacts() throws Exception {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", util.getAndID());
        assertEquals(android.os.Build.VERSION.RELEASE, util.GetOSVersion());
        assertEquals("com.lanlevel.loh.usios", util.GetPackageName());
        assertEquals("1.0", util.GetAppVersion());
        // GetFileDir returns the canonical path of the external files directory.
        assertEquals(activity.getExternalFilesDir(null).getCanonicalPath(), util.GetFileDir());
        assertEquals(Environment.getExternalStorageDirectory().getPath(), util.GetRootDir());
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 2147483648L;
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setMemoryInfo(memory);
        // The free memory is reported in MiB, so 2147483648 bytes read back as 2147483648 /
        // 1048576 = 2048.
        assertEquals(2048f, util.GetFreeMemInfo(), 0f);
        assertTrue(util.GetAppMemory() >= 0);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        // 500000 blocks at Robolectric's default 4096 bytes come to 2048000000 bytes, which
        // truncates to 1953 MiB; counting all 1000000 blocks would give 3906.
        assertEquals(1953, util.GetSDCardCapacity());
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("356938035643809");
        shadowOf(telephony).setSubscriberId("450051234567890");
        assertEquals("356938035643809", util.Getimei());
        assertEquals("450051234567890", util.Getimsi());
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.lanlevel.loh.usios";
        shadowOf(activityManager).setProcesses(java.util.List.of(process));
        // Process names come back as the activity manager lists them.
        assertArrayEquals(new String[] { "com.lanlevel.loh.usios" }, util.getRunningAppProcesses());

        assertFalse(util.isADBConnect());
        // ADB counts as connected once the secure ADB_ENABLED setting is 1.
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.ADB_ENABLED, 1);
        assertTrue(util.isADBConnect());

        assertFalse(util.IsWifiConnect());
        // With no wifi connection, no local address is returned.
        assertNull(util.getLocalIpAddress(3));
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        assertTrue(util.IsWifiConnect());
        assertEquals("127.0.0.1", util.getLocalIpAddress(util.INET6ADDRESS));

        assertTrue(util.GetResourceId("app_icon", "drawable") != 0);
        // An existing drawable resolves to a non-zero id, and an unknown name resolves to 0.
        assertEquals(0, util.GetResourceId("no_such_image", "drawable"));

        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("GAME_ID", 42);
        info.applicationInfo.metaData.putString("STORE", "google");
        // An int entry comes back as its string, so 42 reads as "42", and a missing key reads as
        // null.
        assertEquals("42", util.GetMetaData("GAME_ID"));
        assertEquals("google", util.GetMetaData("STORE"));
        assertNull(util.GetMetaData("MISSING"));
    }

    @Test
    public void deviceWithoutWifiOrExternalStorage() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // With no wifi network info at all, the helper reports no wifi and no address rather than
        // failing.
        assertFalse(util.IsWifiConnect());
        assertNull(util.getLocalIpAddress(3));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        // When the external storage state is unknown, the files directory is null.
        assertNull(util.GetFileDir());
    }

    @Test
    public void uiAndDeviceControls() throws Exception {
        util.Toast("hello");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // Unity calls from its own thread: a dismiss right after the show still closes the dialog.
        Thread unity = new Thread(() -> { util.ShowProgreesDlg("loading"); util.DismissProgreesDlg(); });
        unity.start();
        // The thread is joined before idling, so both calls have been made before the main looper
        // runs what they posted.
        unity.join();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        util.Vibrator(300);
        // The vibration length is passed through in milliseconds.
        assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        util.CopyClipboard("copied");
        // The clipboard write is posted to the main thread, so the clip is only there after idle.
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void brightnessAndScreenSleep() {
        util.SetAutoBrightness(true);
        assertTrue(util.IsAutoBrightnessMode());
        // Setting 102 turns automatic mode off and sets the window brightness to 102 / 255 = 0.4.
        util.Brightness(102);
        idle();
        assertFalse(util.IsAutoBrightnessMode());
        assertEquals(102, util.GetBrightness());
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        // 300 is beyond 255 and is ignored, so the brightness stays at 102.
        util.Brightness(300);
        idle();
        assertEquals(102, util.GetBrightness());

        util.ScreenSleep();
        idle();
        // ScreenSleep dims the window to 0.1, and ScreenWakeUp restores the 0.4 that was set
        // before.
        assertEquals(0.1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        util.ScreenWakeUp();
        idle();
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void connectGooglePlayOpensTheMarketAndExits() {
        SecurityManager previous = System.getSecurityManager();
        // checkExit throws so that the JVM does not exit, and checkPermission is left empty so
        // that every other check passes, including restoring the previous manager.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            util.ConnectGooglePlay("market://details?id=com.lanlevel.loh.usios");
            throw new AssertionError("no exit");
        } catch (SecurityException expected) {
            // The helper exits with status 0, and the store activity it started is still recorded
            // below.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally so that later tests do not run under the exit-blocking manager.
            System.setSecurityManager(previous);
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The store link is opened as a VIEW intent on exactly the URL given.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.lanlevel.loh.usios", started.getDataString());
    }
}
