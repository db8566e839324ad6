// Stand-in for the GCM client library's com.google.android.gcm.GCMBaseIntentService (not served by any registry).
// Hands REGISTRATION intents to onRegistered / onUnregistered / onError (keeping the id GCMRegistrar reads)
// and RECEIVE intents to onMessage.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Routes registration and message intents to the subclass callbacks, keeping the registration id
 * through GCMRegistrar.
 */
public abstract class GCMBaseIntentService extends IntentService {
    protected GCMBaseIntentService(String... senderIds) {
        super("push " + String.join(",", senderIds));
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        if (GCMRegistrar.ACTION_REGISTRATION.equals(intent.getAction())) {
            String regId = intent.getStringExtra("registrationId");
            if (regId != null) {
                GCMRegistrar.setRegistrationId(context, regId);
                onRegistered(context, regId);
            } else if (intent.getStringExtra("unregistered") != null) {
                String old = GCMRegistrar.getRegistrationId(context);
                GCMRegistrar.setRegistrationId(context, "");
                onUnregistered(context, old);
            } else {
                onError(context, intent.getStringExtra("error"));
            }
        } else if (GCMRegistrar.ACTION_RECEIVE.equals(intent.getAction())) {
            // Unlike the library, deleted-messages notices also reach onMessage here, and
            // onDeletedMessages is never called.
            onMessage(context, intent);
        }
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected void onDeletedMessages(Context context, int total) {
    }

    /** True: the library retries on its own. */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }
}
