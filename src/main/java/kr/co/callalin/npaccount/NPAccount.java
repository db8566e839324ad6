package kr.co.callalin.npaccount;

import android.content.Context;

import kr.co.callalin.npaccount.session.NXToySessionManager;

/**
 * The account SDK's entry point for the game and the SDK screens: one per process.
 */
public class NPAccount {
    private static NPAccount instance;
    protected final Context applicationContext;
    protected final NXToySessionManager sessionManager;

    private NPAccount(Context context) {
        applicationContext = context.getApplicationContext();
        sessionManager = NXToySessionManager.getInstance(applicationContext);
        NXToyLocaleManager.getInstance(applicationContext);
    }

    public static synchronized NPAccount getInstance(Context context) {
        // a new application (as in a fresh test run) gets a new instance
        if (instance == null || instance.applicationContext != context.getApplicationContext()) {
            instance = new NPAccount(context);
        }
        return instance;
    }
}
