package kr.co.callalin.npaccount;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own settings, kept in the app's preferences: the service's client ID, which the board
 * pages send (the toy server gives it, GetClientID), and the choices of the push and SMS setting.
 */
public class NXToyCommonPreferenceController {
    private static final String PREF = "NXToyCommonPref";
    private static NXToyCommonPreferenceController instance;
    private final Context context;
    private final SharedPreferences pref;

    private NXToyCommonPreferenceController(Context context) {
        this.context = context.getApplicationContext();
        pref = this.context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public static synchronized NXToyCommonPreferenceController getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new NXToyCommonPreferenceController(context);
        }
        return instance;
    }

    public String getServiceClientId() {
        return pref.getString("serviceClientId", "");
    }

    public void setServiceClientId(String clientId) {
        pref.edit().putString("serviceClientId", clientId).apply();
    }

    public boolean isPushOn() {
        return pref.getBoolean("push", true);
    }

    public boolean isSmsOn() {
        return pref.getBoolean("sms", false);
    }

    public void setPushNSms(boolean push, boolean sms) {
        pref.edit().putBoolean("push", push).putBoolean("sms", sms).apply();
    }
}
