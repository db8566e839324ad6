package com.callalin.npasdktest;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's launcher activity: the Unity activity that the account SDK's push notifications open.
 */
public class NPAUnityActivity extends UnityPlayerActivity {
}
