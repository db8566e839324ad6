/*
 * Robolectric tests for the full-screen banner and ending-banner screens and for
 * NPAccount.showBanner, against AccountServer's banner data. One test also serves an image from a
 * loopback HttpServer. setUp puts a listener on the NPAccount instance that records each reported
 * requestTag in events, and tests compare that list with NXToyRequestType codes. Screens are built
 * straight from an intent extra that holds JSON, or from the intent that showBanner starts.
 */
package kr.co.callalin.toy.android.ui.banner;

import static kr.co.callalin.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.npaccount.R;
import com.callalin.npasdktest.NPAUnityActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import accountserver.AccountServer;
import kr.co.callalin.mdev.util.NXDateUtil;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.banner.NXBannerManager;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyBannerListResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NXToyBannerTest {
    /**
     * Two banners in lenient JSON: 11 has button text and both landing URLs, 12 has only an image.
     * The go button is therefore shown for 11 and hidden for 12.
     */
    private static final String BANNERS = "{bannerList:["
            + "{sn:11,imgURL:'http://img/1.png',buttonText:'Go now',imgLandURL:'http://land/img1',landURL:'http://land/btn1'},"
            + "{sn:12,imgURL:'http://img/2.png'}]}";
    private AccountServer server;
    private final List<Integer> events = new ArrayList<Integer>();

    @Before
    public void setUp() throws Exception {
        server = AccountServer.start();
        NPAccount.getInstance(RuntimeEnvironment.getApplication()).bannerListener = result -> events.add(result.requestTag);
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /**
     * Builds the screen type through its lifecycle from an intent carrying the JSON under the
     * given key.
     */
    private static <T extends Activity> T start(Class<T> type, String key, String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, json);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String opened(Activity screen) {
        // Takes the next started intent and returns its data URI, which is the link the last click
        // opened.
        return shadowOf(screen).getNextStartedActivity().getData().toString();
    }

    private static String shownHtml(NXToyFullBannerActivity screen) {
        // Returns the HTML last loaded into the banner web view, where the current banner's image
        // URL appears.
        return shadowOf((WebView) screen.findViewById(R.id.npbanner_webview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void fullBannerShowsEachBannerThenDismisses() {
        NXToyFullBannerActivity screen = start(NXToyFullBannerActivity.class, "NPGetBannerListResultSet", BANNERS);
        View go = screen.findViewById(R.id.npbanner_go_ll);
        assertTrue(shownHtml(screen).contains("http://img/1.png"));
        assertEquals(View.VISIBLE, go.getVisibility());
        assertEquals("Go now", ((TextView) screen.findViewById(R.id.npbanner_go_text_tv)).getText().toString());

        // Closing the first banner moves on to the second instead of finishing the screen.
        screen.findViewById(R.id.npbanner_close_iv).performClick();
        assertTrue(shownHtml(screen).contains("http://img/2.png"));
        assertEquals(View.INVISIBLE, go.getVisibility());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Only one event in all: moving past the first banner reported nothing, and back reported
        // BannerClosed.
        assertEquals(List.of(NXToyRequestType.BannerClosed.getCode()), events);
    }

    @Test
    public void fullBannerImageAndGoAreClicks() throws Exception {
        NXToyFullBannerActivity screen = start(NXToyFullBannerActivity.class, "NPGetBannerListResultSet", BANNERS);
        WebView web = screen.findViewById(R.id.npbanner_webview);
        // The web view client claims the npbanner scheme, returning true, and opens the banner's
        // image landing URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "npbanner://clickimg"));
        assertEquals("http://land/img1", opened(screen));
        screen.findViewById(R.id.npbanner_go_ll).performClick();
        assertEquals("http://land/btn1", opened(screen));

        // Clicks reach the server in the background, so the test waits until banner 11 has two
        // recorded clicks.
        waitFor(() -> server.banner.clicks.getOrDefault("11", 0) == 2);
        int click = NXToyRequestType.BannerClick.getCode();
        assertEquals(List.of(click, click), events);
    }

    @Test
    public void fullBannerDontShowTodayStoresTheDate() {
        NXToyFullBannerActivity screen = start(NXToyFullBannerActivity.class, "NPGetBannerListResultSet", BANNERS);
        View toggle = screen.findViewById(R.id.npbanner_toggle_ll);
        View mark = screen.findViewById(R.id.npbanner_toggle_status_ll);
        android.content.SharedPreferences pref = screen.getSharedPreferences("NXBanner", Context.MODE_PRIVATE);

        // The first toggle shows the mark and a toast and stores today's date as yyyyMMdd under
        // the banner's sn.
        toggle.performClick();
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals(screen.getString(R.string.dont_show_today), ShadowToast.getTextOfLatestToast());
        assertEquals(NXDateUtil.getCurrentTimeFormat("yyyyMMdd"), pref.getString("11", null));

        toggle.performClick();
        assertEquals(View.GONE, mark.getVisibility());
        // The second toggle hides the mark and stores an empty string instead of removing the key.
        assertEquals("", pref.getString("11", null));
    }

    @Test
    public void showBannerLeavesOutTheBannersHiddenTodayAndShowsNoneWhenAllAre() throws Exception {
        server.banner.banners.addAll(NXJsonUtil.fromObject(BANNERS, NXToyBannerListResult.ResultSet.class).bannerList);
        Activity game = Robolectric.buildActivity(NPAUnityActivity.class).setup().get();
        NXBannerManager banners = NXBannerManager.getInstance(game);
        // Banner 11 is hidden for today, while 12 has a past date and still qualifies, so only 12
        // is shown.
        banners.setNotShowDateForBanner(11, NXDateUtil.getCurrentTimeFormat("yyyyMMdd"));
        banners.setNotShowDateForBanner(12, "20000101");
        NPAccount.getInstance(game).showBanner(game);
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        NXToyFullBannerActivity screen = Robolectric.buildActivity(NXToyFullBannerActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        assertTrue(shownHtml(screen).contains("http://img/2.png"));
        screen.findViewById(R.id.npbanner_close_iv).performClick();
        assertTrue(screen.isFinishing());

        banners.setNotShowDateForBanner(12, NXDateUtil.getCurrentTimeFormat("yyyyMMdd"));
        NPAccount.getInstance(game).showBanner(game);
        // With no screen to wait for, the main looper is idled fifty times 20 ms apart, about one
        // second, before checking that nothing was started.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(shadowOf(game).peekNextStartedActivity());
    }

    @Test
    public void endingBannerDefaultsAndItsButtons() throws Exception {
        // An empty JSON extra makes the ending banner use its default image, button text and
        // landing URLs from resources.
        NXToyEndingBannerActivity screen = start(NXToyEndingBannerActivity.class, "endingBanner", "");
        ImageView image = screen.findViewById(R.id.npendingbanner_img);
        Button custom = screen.findViewById(R.id.npendingbanner_custom_btn);
        assertEquals(R.drawable.endingbanner_default_72, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(screen.getString(R.string.npendingbanner_btn_text), custom.getText().toString());
        assertEquals(screen.getString(R.string.quit_game),
                ((TextView) screen.findViewById(R.id.npendingbanner_go_text_tv)).getText().toString());

        image.performClick();
        assertEquals(screen.getString(R.string.npendingbanner_img_landurl), opened(screen));
        custom.performClick();
        assertEquals(screen.getString(R.string.npendingbanner_btn_landurl), opened(screen));
        // The default banner has no sn, so both clicks are counted on the server under key 0.
        waitFor(() -> server.banner.clicks.getOrDefault("0", 0) == 2);

        screen.findViewById(R.id.npendingbanner_endgame_btn).performClick();
        assertTrue(screen.isFinishing());
        int click = NXToyRequestType.EndingBannerClick.getCode();
        // Two clicks, then the end-game button reports EndingBannerExit and finishes the screen.
        assertEquals(List.of(click, click, NXToyRequestType.EndingBannerExit.getCode()), events);
    }

    @Test
    public void endingBannerLoadsItsImageAndBackCloses() throws Exception {
        byte[] png;
        // Reads the bundled default image's bytes so the local server has a real PNG to serve.
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.endingbanner_default_72)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            png = out.toByteArray();
        }
        // Port 0 lets the system pick a free loopback port, which is read back to build the URL.
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        images.start();
        try {
            String url = "http://127.0.0.1:" + images.getAddress().getPort() + "/banner.png";
            NXToyEndingBannerActivity screen = start(NXToyEndingBannerActivity.class, "endingBanner",
                    "{sn:21,imgURL:'" + url + "',buttonText:'Play more'}");
            ImageView image = screen.findViewById(R.id.npendingbanner_img);
            assertEquals("Play more", ((Button) screen.findViewById(R.id.npendingbanner_custom_btn)).getText().toString());
            // The image loads off the main thread; once it arrives, the view holds a
            // BitmapDrawable.
            waitFor(() -> image.getDrawable() instanceof BitmapDrawable);

            screen.onBackPressed();
            assertTrue(screen.isFinishing());
            // Back reports only EndingBannerClosed, since nothing was clicked.
            assertEquals(List.of(NXToyRequestType.EndingBannerClosed.getCode()), events);
        } finally {
            // Stops the image server even when an assertion fails.
            images.stop(0);
        }
    }
}
