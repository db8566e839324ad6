// Stand-in for Unity's com.unity3d.player.UnityPlayer (the Unity engine is the host and is not rebuilt here).
// It holds the activity Unity runs in and keeps every message the plug-ins send to Unity, so a run can read them.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Each message sent to Unity, in order: {object, method, text}. */
    public static final List<String[]> messages = new CopyOnWriteArrayList<String[]>();

    public static void UnitySendMessage(String object, String method, String text) {
        Log.i("Unity", object + "." + method + "(" + text + ")");
        messages.add(new String[] { object, method, text });
    }
}
