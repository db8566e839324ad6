package kr.co.callalin.mdev.android.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Reads a string resource in the language of an SDK locale code such as "ko_KR".
 */
public class NXLocalizedString {

    public static String getText(Context context, String localeCode, int resId) {
        String[] parts = localeCode == null ? new String[0] : localeCode.split("_");
        if (parts.length == 0 || parts[0].length() == 0) {
            return context.getString(resId);
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]));
        return context.createConfigurationContext(config).getString(resId);
    }
}
