/*
 * Drives WebViewManager under Robolectric against a resumed NPAUnityActivity, checking what each
 * public call shows and sends. Each test calls a manager entry point, runs the main looper with
 * idle() so the UI work it posted takes effect, and then inspects the shown dialog, the shadow of
 * its WebView and the messages recorded on UnityPlayer. Page state is read through the static
 * "_web" field, so the page lives on the class rather than on the manager instance. The order of
 * calls inside a test matters: for example, link, margin and close checks act on the page the
 * earlier ConnectWebPage opened.
 */
package com.tornetor.androidwebview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.callalin.npasdktest.NPAUnityActivity;
import com.lanlevel.loh.usios.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebViewManagerTest {
    /**
     * Kept so the hidden-page test can read the intents this activity started and change its
     * connectivity service.
     */
    private Activity activity;
    /**
     * JUnit makes a new test-class instance for each test method, so every test starts with a new
     * manager object.
     */
    private final WebViewManager manager = new WebViewManager();

    @Before
    public void setUp() {
        // Messages left by an earlier test would break assertMessages, which compares the whole
        // recorded list in order.
        UnityPlayer.messages.clear();
        // setup() takes the activity through create, start and resume before any manager call is
        // made.
        activity = Robolectric.buildActivity(NPAUnityActivity.class).setup().get();
    }

    /**
     * Runs every task waiting on the paused main looper. Without it, dialogs and page loads the
     * manager posts would not exist yet when the asserts run.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Compares the full list in order, so an extra, missing or reordered message fails. Each entry
     * holds three strings: the receiver name, "OnWebCall" and the payload.
     */
    private static void assertMessages(String[]... expected) {
        assertArrayEquals(expected, UnityPlayer.messages.toArray());
    }

    /**
     * Runs at xhdpi, so the bar-height check below covers a density above mdpi.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void connectWebPageShowsPageSendsLinksAndClose() {
        // With these flags the page opens in a shown dialog with a visible top bar. The
        // hidden-page test passes every flag as false and gets no dialog.
        manager.ConnectWebPage("Web", "http://game/notice", true, true, false, true, true);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView web = dialog.findViewById(R.id.webView_main);
        ShadowWebView page = shadowOf(web);
        assertEquals("http://game/notice", page.getLastLoadedUrl());
        View bar = dialog.findViewById(R.id.layout_top);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Above mdpi too the navigator bar holds its buttons.
        assertTrue(bar.getHeight() >= dialog.findViewById(R.id.button_home).getMinimumHeight());

        // A followed link goes to Unity and is loaded without its anchor, which comes back once the page is in.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "http://game/a.html#c2"));
        // The load of the link without its anchor is posted, so it is seen only after idling.
        idle();
        assertEquals("http://game/a.html", page.getLastLoadedUrl());
        // Trace: a link ending in #c2 is first loaded without #c2, and onPageFinished then loads
        // the full link. The message to Unity carries the full link, as the first expected message
        // shows.
        page.getWebViewClient().onPageFinished(web, "http://game/a.html");
        assertEquals("http://game/a.html#c2", page.getLastLoadedUrl());
        // A link with no anchor is loaded as given, with no second load.
        page.getWebViewClient().shouldOverrideUrlLoading(web, "http://game/b.html");
        idle();
        assertEquals("http://game/b.html", page.getLastLoadedUrl());

        // Refresh reloads the current page once. Home goes back to the URL given to
        // ConnectWebPage, not to the last link.
        dialog.findViewById(R.id.button_refresh).performClick();
        assertEquals(1, page.getReloadInvocations());
        dialog.findViewById(R.id.button_home).performClick();
        assertEquals("http://game/notice", page.getLastLoadedUrl());

        // A page alert turns into an AlertDialog titled "Notice" with an "OK" button. It is
        // dismissed before the margin step.
        page.getWebChromeClient().onJsAlert(web, "http://game/b.html", "Saved", null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notice", shadowOf(alert).getTitle());
        assertEquals("OK", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        alert.dismiss();

        // With the margins (10, 20, 300, 400), the content's left edge ends at 10 and its bottom
        // edge at 400.
        manager.SetMarginsWebPage(10, 20, 300, 400);
        idle();
        // The bar's parent is the content layout that the margins move.
        View content = (View) dialog.findViewById(R.id.layout_top).getParent();
        assertEquals(10, content.getLeft());
        assertEquals(400, content.getBottom());

        // Back-to-game dismisses the dialog and sends "close", the last of the three messages.
        dialog.findViewById(R.id.button_backtogame).performClick();
        assertFalse(dialog.isShowing());
        assertMessages(new String[] { "Web", "OnWebCall", "http://game/a.html#c2" },
                new String[] { "Web", "OnWebCall", "http://game/b.html" },
                new String[] { "Web", "OnWebCall", "close" });
    }

    @Test
    public void postUrlPageOfGivenSizeAndDestroy() {
        // The last two arguments become the dialog window's width and height, 600 by 400.
        manager.ConnectWebPage_PostUrl("Web", "http://game/pay", true, "id=7".getBytes(), false, 600, 400);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WindowManager.LayoutParams size = dialog.getWindow().getAttributes();
        assertEquals(600, size.width);
        assertEquals(400, size.height);
        WebView web = dialog.findViewById(R.id.webView_main);

        // DestoryWebPage dismisses the dialog, clears the WebView's history and sends one "close"
        // message.
        manager.DestoryWebPage();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(web).wasClearHistoryCalled());
        assertMessages(new String[] { "Web", "OnWebCall", "close" });
    }

    @Test
    public void hiddenPageSendsLinksAndNoNetworkIsReported() {
        // With every flag false, no dialog appears, but a WebView still loads the page off screen.
        manager.ConnectWebPage("Hidden", "http://game/login", false, false, false, false, false);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        // The hidden WebView is reached only through the static "_web" holder and its "_mWebView"
        // field.
        WebView web = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(WebViewManager.class, "_web"), "_mWebView");
        assertEquals("http://game/login", shadowOf(web).getLastLoadedUrl());
        // Links on the hidden page are still intercepted and reported to Unity with the full URL
        // and its query.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://game/done?token=1"));
        assertMessages(new String[] { "Hidden", "OnWebCall", "http://game/done?token=1" });

        // WebURL does not use the WebView. It starts an ACTION_VIEW intent for the URL from the
        // activity.
        manager.WebURL("http://game/shop");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://game/shop", view.getDataString());

        // Cleared so that only the no-network run's messages are compared below.
        UnityPlayer.messages.clear();
        // A null active network means no connection. ConnectWebPage then reports
        // "InternetConnnetError" and shows an empty dialog instead of a page.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        manager.ConnectWebPage("Web", "http://game/notice", true, true, false, true, true);
        idle();
        // The empty dialog keeps its place on SetMargins and Back closes it.
        Dialog empty = ShadowDialog.getLatestDialog();
        manager.SetMarginsWebPage(10, 20, 300, 400);
        idle();
        assertTrue(empty.isShowing());
        // Back is sent as both a key-down and a key-up event, and it closes the empty dialog. The
        // close is reported to Unity.
        empty.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        empty.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(empty.isShowing());
        assertMessages(new String[] { "Web", "OnWebCall", "InternetConnnetError" }, new String[] { "Web", "OnWebCall", "close" });
    }
}
