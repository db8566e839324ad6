package kr.co.callalin.npaccount.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import kr.co.callalin.mdev.util.NXStringUtil;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.session.NXToySessionManager;
import kr.co.callalin.toy.api.request.NXToyIncrBannerClickCountRequest;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.api.result.model.NXToyBanner;
import kr.co.callalin.toy.app.NXToyRequestFactory;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The banners' "don't show today" dates (kept in the app's preferences by banner serial number) and
 * the banner taps: each click is counted on the server (IncrBannerClickCount), opens the tapped
 * part's landing page, and, like the other banner events, is told to NPAccount.bannerListener.
 */
public class NXBannerManager {
    private static final String PREF = "NXBanner";
    private static NXBannerManager instance;
    private final Context context;
    private final SharedPreferences pref;

    private NXBannerManager(Context context) {
        this.context = context.getApplicationContext();
        pref = this.context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public static synchronized NXBannerManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new NXBannerManager(context);
        }
        return instance;
    }

    /** Keeps the day (yyyyMMdd) on which the banner is not shown again; "" clears it. */
    public void setNotShowDateForBanner(int sn, String date) {
        pref.edit().putString(String.valueOf(sn), date).apply();
    }

    /** The day (yyyyMMdd) on which the banner is not shown again, or "" when none is kept. */
    public String getNotShowDateForBanner(int sn) {
        return pref.getString(String.valueOf(sn), "");
    }

    /** An ending banner event, by source: 0 image, 1 custom button, 2 end game, 3 back key. */
    public void clickEndingBanner(Activity activity, NXToyBanner banner, int source) {
        if (source == 0 || source == 1) {
            clickBanner(activity, banner, source, NXToyRequestType.EndingBannerClick);
        } else {
            report(activity, source == 2 ? NXToyRequestType.EndingBannerExit : NXToyRequestType.EndingBannerClosed);
        }
    }

    /** Counts the click and opens the landing page of the image (clickType 0) or of the button (1). */
    public void clickBanner(Activity activity, NXToyBanner banner, int clickType, NXToyRequestType tag) {
        NXToyIncrBannerClickCountRequest request = (NXToyIncrBannerClickCountRequest) NXToyRequestFactory.createRequest(
                NXToyRequestType.IncrBannerClickCount, NXToySessionManager.getInstance(context).getSession());
        request.set(banner.sn);
        request.execAsync();

        String url = clickType == 0 ? banner.imgLandURL : banner.landURL;
        if (NXStringUtil.isNotNull(url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        report(activity, tag);
    }

    /** Tells the game's banner listener, if it set one, of the event (requestTag = the tag's code). */
    public void report(Activity activity, NXToyRequestType tag) {
        NPListener listener = NPAccount.getInstance(activity).bannerListener;
        if (listener != null) {
            NXToyResult result = new NXToyResult(0, "", "");
            result.requestTag = tag.getCode();
            listener.onResult(result);
        }
    }
}
