/*
 * Keeps one NXOneIdSession for the process and persists it as JSON under the nxOneId key of the
 * NXOneIdPref preferences. The singleton loads the stored JSON when it is first created,
 * setSession and remove write back at once, and getSession never returns null.
 */
package kr.co.callalin.android.sns.Session;

import android.content.Context;
import android.content.SharedPreferences;

import kr.co.callalin.mdev.util.NXJsonUtil;

public class NXOneIdSessionManager {

    private static NXOneIdSessionManager instance = null;

    private NXOneIdSession session;
    protected Context applicationContext;
    private SharedPreferences pref;

    protected SharedPreferences getPref() {
        if(pref == null)
        {
            synchronized (NXOneIdSessionManager.class) {
                pref = applicationContext.getSharedPreferences("NXOneIdPref", Context.MODE_PRIVATE);
            }
        }
        return pref;
    }

    protected SharedPreferences.Editor getEditor() {
        return getPref().edit();
    }

    /**
     * The context from the first call is kept; once the instance exists, later callers' contexts
     * are ignored.
     */
    public static NXOneIdSessionManager getInstance(final Context applicationContext ) {
        if (instance == null) {
            synchronized (NXOneIdSessionManager.class) {
                instance = new NXOneIdSessionManager(applicationContext);
            }
        }
        return instance;
    }

    private NXOneIdSessionManager(Context applicationContext) {
        this.applicationContext = applicationContext;
        load();
    }

    public NXOneIdSession getSession() {
        if (session == null) {
            session = new NXOneIdSession();
        }

        return session;
    }

    public void setSession(NXOneIdSession session) {
        this.session = session;
        save();
    }

    public void remove() {
        synchronized (NXOneIdSessionManager.class) {
            // The session is replaced rather than set to null, so the saved JSON becomes that of
            // an empty session.
            this.session = new NXOneIdSession();
            save();
        }
    }

    public void save() {
        synchronized (NXOneIdSessionManager.class) {
            getEditor().putString("nxOneId", NXJsonUtil.toJsonString(session)).commit();
        }
    }

    public void load() {
        synchronized (NXOneIdSessionManager.class) {
            // With nothing saved, the "{}" default is parsed instead; if parsing still gives null,
            // getSession supplies a fresh session.
            session = NXJsonUtil.fromObject(getPref().getString("nxOneId", "{}"), NXOneIdSession.class);
        }
    }
}
