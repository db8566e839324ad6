package kr.co.callalin.npaccount;

import android.content.Context;

import kr.co.callalin.mdev.android.util.NXLocalizedString;
import kr.co.callalin.toy.api.request.tools.platforminfo.NXToyPlatformInfo;

/**
 * The SDK's strings in the device's SDK locale. It learns the application context from NPAccount
 * and from each SDK screen (NPActivity) as they start.
 */
public class NXToyLocaleManager {
    private static final NXToyLocaleManager instance = new NXToyLocaleManager();
    private Context context;

    public static NXToyLocaleManager getInstance() {
        return instance;
    }

    public static NXToyLocaleManager getInstance(Context context) {
        instance.context = context.getApplicationContext();
        return instance;
    }

    public String getString(int resId) {
        return NXLocalizedString.getText(context, NXToyPlatformInfo.getDefaultPlatformInfo().getLocale().getLocaleCode(), resId);
    }
}
