package com.callalin.npasdktest;

import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import accountserver.AccountServer;
import kr.co.callalin.mdev.network.NXHttpURLRequest;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command: runs the game's launcher activity in its host, Robolectric, as Android
 * launches it from the home screen (MAIN / LAUNCHER), beside the account-server stand-in that the
 * SDK's requests are pointed at, and prints that both run.
 * {@code mvn -B -q test-compile exec:exec@start}
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        AccountServer server = AccountServer.start();
        System.out.println("Account server stand-in runs at " + server.url() + " (" + NXHttpURLRequest.SERVER_PROPERTY
                + "=" + System.getProperty(NXHttpURLRequest.SERVER_PROPERTY) + ")");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.lanlevel.loh.usios", NPAUnityActivity.class.getName());
        ActivityController<NPAUnityActivity> controller = Robolectric.buildActivity(NPAUnityActivity.class, intent).setup();
        assertSame(controller.get(), UnityPlayer.currentActivity);
        System.out.println("NPAUnityActivity runs: " + controller.get().getComponentName().flattenToShortString()
                + " is resumed and is UnityPlayer.currentActivity");
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
