/*
 * Opens a BannerDialog on the activity that Unity sees as current. The test checks that the dialog
 * shows a web page of the requested size, and that a link the page follows is loaded in place and
 * reported to Unity.
 */
package com.lanlevel.loh.usios;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.callalin.npasdktest.NPAUnityActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BannerDialogTest {

    @Before
    public void setUp() {
        UnityPlayer.messages.clear();
        // Building the game activity makes it UnityPlayer.currentActivity, the activity the dialog
        // is then created on.
        Robolectric.buildActivity(NPAUnityActivity.class).setup();
    }

    @Test
    public void showsPageOfGivenSizeAndSendsEachLink() {
        BannerDialog dialog = new BannerDialog(UnityPlayer.currentActivity, "Banner", "http://game/banner", 600, 300);
        dialog.show();
        // The window's content frame holds the sized container as its first child, and the web
        // view is that container's first child.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(600, content.getLayoutParams().width);
        assertEquals(300, content.getLayoutParams().height);
        WebView web = (WebView) content.getChildAt(0);
        ShadowWebView page = shadowOf(web);
        assertEquals("http://game/banner", page.getLastLoadedUrl());

        // Returning true means the dialog takes the link itself; once the main looper has run, the
        // dialog has loaded the link and sent exactly one OnWebCall message for the banner object.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "http://game/event"));
        shadowOf(getMainLooper()).idle();
        assertEquals("http://game/event", page.getLastLoadedUrl());
        assertArrayEquals(new String[][] { { "Banner", "OnWebCall", "http://game/event" } }, UnityPlayer.messages.toArray());
    }
}
