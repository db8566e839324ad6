package com.tornetor.androidpush;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.util.Collections;

/** Test helper: runs the services that broadcasts started, as Android would, and sets the front task. */
public class PushDelivery {
    public static void runStartedServices() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends IntentService> service = Class.forName(started.getComponent().getClassName()).asSubclass(IntentService.class);
            Robolectric.buildIntentService(service, started).create().handleIntent().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void setFrontActivity(String pkg, String cls) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, cls);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }
}
