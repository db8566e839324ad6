/*
 * Lets the push tests replay delivery: runStartedServices finishes whatever a broadcast set off,
 * and the two setters shape what ActivityManager reports about the front task and the game's
 * process. setFrontActivity also sets the process importance, so a test that wants the game's task
 * on top but its process in the background calls setGameInFront(false) after it.
 */
package com.tornetor.androidpush;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.util.Collections;

/** Test helper: runs the services that broadcasts started, as Android would, and sets the front task and the game's process importance. */
public class PushDelivery {
    public static void runStartedServices() throws Exception {
        // Idling first delivers pending broadcasts, whose receivers queue the services.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // The queue is read again each round, so services started while another service runs are
        // handled too; a started class that is not an IntentService fails in asSubclass.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends IntentService> service = Class.forName(started.getComponent().getClassName()).asSubclass(IntentService.class);
            Robolectric.buildIntentService(service, started).create().handleIntent().destroy();
        }
        // Runs what the services posted to the main thread, such as toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void setFrontActivity(String pkg, String cls) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, cls);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        // The game counts as in front only when its own package owns the top task.
        setGameInFront(pkg.equals(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** The game's process in front, or in the background (where newer Android still lists its own task). */
    public static void setGameInFront(boolean front) {
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo(RuntimeEnvironment.getApplication().getPackageName(), Process.myPid(), null);
        game.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(game));
    }
}
