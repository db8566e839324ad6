package kr.co.callalin.toy.api.request.tools.platforminfo;

import java.util.Locale;

import kr.co.callalin.mdev.locale.NXLocale;

/**
 * What the SDK knows of the device: its locale and country, as NXLocale constants, read from the
 * device's default locale each time.
 */
public class NXToyPlatformInfo {
    private static final NXToyPlatformInfo defaultPlatformInfo = new NXToyPlatformInfo();

    public static NXToyPlatformInfo getDefaultPlatformInfo() {
        return defaultPlatformInfo;
    }

    public NXLocale.LOCALE getLocale() {
        return NXLocale.getLocaleCode(Locale.getDefault().toString());
    }

    public NXLocale.COUNTRY getCountry() {
        return NXLocale.getCountryCode(Locale.getDefault().getCountry());
    }
}
