package com.callalin.npasdktest;

import android.content.Intent;

import com.unity3d.player.UnityPlayerActivity;

import kr.co.callalin.npaccount.NPAccount;

/**
 * The game's launcher activity: the Unity activity that the account SDK's push notifications open.
 * The SDK screens that the game's NPAccount.login starts from here answer here; each answer is
 * handed on to NPAccount, which tells the game's login listener.
 */
public class NPAUnityActivity extends UnityPlayerActivity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NPAccount.getInstance(this).onActivityResult(this, requestCode, resultCode, data, null);
    }
}
