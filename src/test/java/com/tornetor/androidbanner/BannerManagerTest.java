/*
 * Runs BannerManager.ShowBanner against a local HTTP server that serves the banner description and
 * its image, and checks the dialog that opens and the messages sent back to Unity. The server
 * answers a POST on /banner with JSON naming the image URL and the link, and serves an 8 by 4 PNG
 * on /banner.png. Any other path gets the server's 404. showBanner polls until a dialog is
 * showing, so a test only sees the dialog after both fetches have finished.
 */
package com.tornetor.androidbanner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.callalin.npasdktest.NPAUnityActivity;
import com.lanlevel.loh.usios.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BannerManagerTest {
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws IOException {
        UnityPlayer.messages.clear();
        Robolectric.buildActivity(NPAUnityActivity.class).setup();
        // Port 0 lets the system pick a free port, which is read back into base so that the image
        // URL in the JSON points at this same server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Only POST gets the JSON, and any other method gets an empty 200 body.
        server.createContext("/banner", ex -> reply(ex, "POST".equals(ex.getRequestMethod())
                ? ("{\"ImageUrl\":\"" + base + "/banner.png\",\"LinkUrl\":\"http://game/event\"}").getBytes() : new byte[0]));
        // The /banner context also matches this path by prefix, but the longer /banner.png wins,
        // so the image request does not get the JSON.
        server.createContext("/banner.png", ex -> {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", png);
            reply(ex, png.toByteArray());
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void reply(HttpExchange ex, byte[] body) throws IOException {
        // A length of 0, as for the empty body, makes the server use chunked encoding, which here
        // ends at once with no bytes.
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** Shows the banner at url as Unity does and waits for the dialog it opens. */
    private Dialog showBanner(String url, boolean showToday) throws InterruptedException {
        new BannerManager().ShowBanner("Banner", url, showToday);
        // Polls for up to 10 seconds of real time and idles the main looper every 20 ms, because
        // the banner only shows after its description and image have arrived.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing())
                return dialog;
        }
        throw new AssertionError("no banner shown");
    }

    @Test
    public void tapOnImageSendsLink() throws Exception {
        Dialog dialog = showBanner(base + "/banner", false);
        ImageView image = dialog.findViewById(R.id.banner_image);
        assertNotNull(image.getDrawable());
        // When showToday is false, the no-today checkbox is laid out but hidden.
        assertEquals(android.view.View.INVISIBLE, dialog.findViewById(R.id.banner_notoday_checkbox).getVisibility());
        // A tap on the image closes the dialog and sends the JSON's link as the first message.
        image.performClick();
        assertFalse(dialog.isShowing());
        assertArrayEquals(new String[] { "Banner", "OnReceive_Banner_Link", "http://game/event" }, UnityPlayer.messages.get(0));
    }

    @Test
    public void closeSendsTodayChoiceAndFailedFetchShowsNothing() throws Exception {
        // /missing matches no context, so this fetch fails, and the count of exactly one shown
        // dialog below confirms it opened nothing.
        new BannerManager().ShowBanner("Banner", base + "/missing", true);
        Dialog dialog = showBanner(base + "/banner", true);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ((CheckBox) dialog.findViewById(R.id.banner_notoday_checkbox)).setChecked(true);
        dialog.findViewById(R.id.banner_close_bt).performClick();
        assertFalse(dialog.isShowing());
        // Closing with the box checked sends only the Today message with true, and no link.
        assertEquals(1, UnityPlayer.messages.size());
        assertArrayEquals(new String[] { "Banner", "OnReceive_Banner_Today", "true" }, UnityPlayer.messages.get(0));
    }
}
