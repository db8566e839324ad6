package kr.co.callalin.npaccount;

import android.app.Activity;
import android.content.Context;

import kr.co.callalin.npaccount.banner.NXBannerManager;
import kr.co.callalin.npaccount.session.NXToySessionManager;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.model.NXToyBanner;
import kr.co.callalin.toy.listener.NPListener;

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

    // ---- Banners (issue 10) ----
    /** Told of the banner events, by requestTag: BannerClick, BannerClosed, EndingBannerClick, EndingBannerExit, EndingBannerClosed. */
    public NPListener bannerListener;

    /** A tap on a full-screen banner: clickType 0 its image, 1 its GO button. */
    public void clickBanner(Activity activity, NXToyBanner banner, int clickType) {
        NXBannerManager.getInstance(activity).clickBanner(activity, banner, clickType, NXToyRequestType.BannerClick);
    }

    /** Closes the full-screen banner screen (after its last banner). */
    public void dismissBannerActivity(Activity activity) {
        activity.finish();
        NXBannerManager.getInstance(activity).report(activity, NXToyRequestType.BannerClosed);
    }
}
