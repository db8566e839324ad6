/*
 * Each lookup reads the current locale from the default platform info, so a locale change takes
 * effect on the next getString without making a new wrapper.
 */
package kr.co.callalin.android.sns.util;

import android.content.Context;

import kr.co.callalin.mdev.android.util.NXLocalizedString;
import kr.co.callalin.toy.api.request.tools.platforminfo.NXToyPlatformInfo;

/**
 * The email screens' strings, in the SDK locale.
 */
public class NXLocalizedStringWrapper {
    private final Context context;

    public NXLocalizedStringWrapper(Context context) {
        this.context = context;
    }

    public String getString(int resId) {
        return NXLocalizedString.getText(context, NXToyPlatformInfo.getDefaultPlatformInfo().getLocale().getLocaleCode(), resId);
    }
}
