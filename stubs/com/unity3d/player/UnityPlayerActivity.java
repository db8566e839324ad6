// Stand-in for Unity's com.unity3d.player.UnityPlayerActivity (the Unity engine is the host and is not rebuilt here).
// Like the real one, it is the activity the game runs in: it makes itself UnityPlayer.currentActivity.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
