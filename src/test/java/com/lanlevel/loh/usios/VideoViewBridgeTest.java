/*
 * Drives VideoViewBridge as Unity calls it: the bridge opens a video dialog on the current game
 * activity, and the tests check playback control, closing by touch and the messages sent to Unity.
 * createDlg reaches the VideoView through the dialog's content frame and its first child, so a
 * change to that layout needs this lookup changed as well. JUnit makes a new test instance for
 * each test, so Pause and Resume act on the dialog that the same test opened.
 */
package com.lanlevel.loh.usios;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.callalin.npasdktest.NPAUnityActivity;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoViewBridgeTest {
    private final VideoViewBridge bridge = new VideoViewBridge();

    @Before
    public void setUp() {
        UnityPlayer.messages.clear();
        Robolectric.buildActivity(NPAUnityActivity.class).setup();
    }

    private VideoView createDlg() {
        bridge.CreateDlg(UnityPlayer.currentActivity, "http://game/intro.mp4", true, 1f);
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return (VideoView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void createDlgPlaysPausesResumesAndClosesOnSecondTouch() {
        VideoView view = createDlg();
        ShadowVideoView movie = shadowOf(view);
        assertEquals("http://game/intro.mp4", movie.getVideoURIString());
        // Playback starts only after the player reports that it is prepared, so the test fires
        // that callback itself.
        movie.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, movie.getCurrentVideoState());
        bridge.Pause();
        assertEquals(ShadowVideoView.PAUSE, movie.getCurrentVideoState());
        bridge.Resume();
        assertEquals(ShadowVideoView.START, movie.getCurrentVideoState());

        Dialog video = ShadowDialog.getLatestDialog();
        // The first touch leaves the dialog open and the second closes it; by then Unity has
        // received AudioPlay 1 and then AudioPlay 0, in that order.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(video.isShowing());
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(video.isShowing());
        assertArrayEquals(new String[][] { { "MainFramework", "AudioPlay", "1" }, { "MainFramework", "AudioPlay", "0" } },
                UnityPlayer.messages.toArray());
    }

    @Test
    public void movieThatDoesNotStartInTimeAsksForReplay() throws InterruptedException {
        createDlg();
        Dialog video = ShadowDialog.getLatestDialog();
        // The movie is never prepared, and moving the looper clock 21 seconds forward takes it
        // past the start deadline.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(21));
        // The close and the message come only after further work, so the looper is idled every 50
        // ms of real time, for up to 10 seconds, until the dialog is closed and a message has
        // arrived.
        for (long end = System.currentTimeMillis() + 10000; (video.isShowing() || UnityPlayer.messages.isEmpty()) && System.currentTimeMillis() < end; Thread.sleep(50))
            shadowOf(getMainLooper()).idle();
        assertFalse(video.isShowing());
        // The only message sent asks Unity to offer a replay.
        assertArrayEquals(new String[][] { { "MainFramework", "RePlayMovieAlertMsg", "" } }, UnityPlayer.messages.toArray());
    }
}
