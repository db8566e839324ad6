/*
 * Keeps one holder per application context: the first call, or a call with a different application
 * context, builds a new one, which reads the stored JSON or starts from an empty session, and
 * setSession replaces the session in memory and writes it back.
 */
package kr.co.callalin.npaccount.session;

import android.content.Context;
import android.content.SharedPreferences;

import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.toy.session.NXToySession;

/**
 * Holds the signed-in toy session and keeps it, as JSON, in the app's preferences.
 */
public class NXToySessionManager {
    private static final String PREF = "NXToySession";
    private static NXToySessionManager instance;
    private final Context context;
    private final SharedPreferences pref;
    private NXToySession session;

    private NXToySessionManager(Context context) {
        this.context = context.getApplicationContext();
        pref = this.context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        String json = pref.getString("session", null);
        // With nothing stored yet, a new empty session is used, so a first run hands callers an
        // object rather than null.
        session = json == null ? new NXToySession() : NXJsonUtil.fromObject(json, NXToySession.class);
    }

    public static synchronized NXToySessionManager getInstance(Context context) {
        // Contexts are compared by identity; a different application context replaces the
        // instance, and the new one re-reads the stored session.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new NXToySessionManager(context);
        }
        return instance;
    }

    public NXToySession getSession() {
        return session;
    }

    public void setSession(NXToySession session) {
        this.session = session;
        // The field is set before the write, and apply() writes in the background, so getSession
        // returns the new session at once.
        pref.edit().putString("session", NXJsonUtil.toJsonString(session)).apply();
    }
}
