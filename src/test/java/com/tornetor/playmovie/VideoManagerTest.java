/*
 * Plays a movie through VideoManager's static methods inside NPAUnityActivity. PlayMovieURL shows
 * a dialog with a video view, a spinner and a skip toast. The prepared listener hides the spinner
 * and starts playback. The activity's pause and resume reach the video through
 * ActivityLifeCycleCallback. Completion, or a movie that fails to start in time, closes the dialog
 * and reports to Unity's "MainFramework". The tests read VideoManager's static mSpinner and mToast
 * directly.
 */
package com.tornetor.playmovie;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.callalin.npasdktest.NPAUnityActivity;
import com.lanlevel.loh.usios.R;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoManagerTest {
    /**
     * The controller is kept, rather than the activity, so the test can pause and resume the
     * activity.
     */
    private ActivityController<NPAUnityActivity> unity;

    @Before
    public void setUp() {
        // The message lists below are compared whole, so earlier messages are removed.
        UnityPlayer.messages.clear();
        // The callback registers once per process, on the application of its time: each test has a new one.
        ReflectionHelpers.setStaticField(ActivityLifeCycleCallback.class, "m_lifeCycleCallback", null);
        unity = Robolectric.buildActivity(NPAUnityActivity.class).setup();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void playMovieUrlPlaysFollowsTheActivityAndEnds() {
        VideoManager.PlayMovieURL("http://game/intro.mp4", true, 0.5f);
        idle();
        // The first dialog shown is the movie dialog. Other dialogs, such as the spinner's, may be
        // shown after it.
        Dialog video = ShadowDialog.getShownDialogs().get(0);
        assertTrue(video.isShowing());
        assertTrue(VideoManager.mSpinner.isShowing());
        assertEquals("Touch twice to skip the movie", ShadowToast.getTextOfLatestToast());
        ShadowVideoView movie = shadowOf((MyVideoView) video.findViewById(R.id.videoView));
        assertEquals("http://game/intro.mp4", movie.getVideoURIString());

        // The test fires the prepared listener itself. This hides the spinner and moves the video
        // to START.
        movie.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertFalse(VideoManager.mSpinner.isShowing());
        assertEquals(ShadowVideoView.START, movie.getCurrentVideoState());

        VideoManager.SetMovieText("Chapter 1");
        idle();
        assertEquals("Chapter 1", ((TextView) video.findViewById(R.id.videotext)).getText().toString());
        // Pausing the activity pauses the video, and resuming starts it again, through the
        // lifecycle callback reset in setUp.
        unity.pause();
        idle();
        assertEquals(ShadowVideoView.PAUSE, movie.getCurrentVideoState());
        unity.resume();
        idle();
        assertEquals(ShadowVideoView.START, movie.getCurrentVideoState());

        // Completion closes the dialog and cancels the skip toast. It also sends three messages in
        // order: AudioPlay "1", AudioPlay "0", then ContinueMoviePlay "1".
        movie.getOnCompletionListener().onCompletion(null);
        assertFalse(video.isShowing());
        assertTrue(shadowOf(VideoManager.mToast).isCancelled());
        assertArrayEquals(new String[][] { { "MainFramework", "AudioPlay", "1" }, { "MainFramework", "AudioPlay", "0" },
                { "MainFramework", "ContinueMoviePlay", "1" } }, UnityPlayer.messages.toArray());
    }

    @Test
    public void movieThatDoesNotStartInTimeCloses() throws InterruptedException {
        VideoManager.PlayMovieURL("http://game/intro.mp4", false, 1f);
        idle();
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        // The looper clock moves 21 seconds ahead, past the time allowed for the movie to start.
        // Part of the closing work does not finish in one idle, so the loop keeps idling, in real
        // time, for up to 10 seconds until the dialog is gone and a message has arrived.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(21));
        for (long end = System.currentTimeMillis() + 10000; (video.isShowing() || UnityPlayer.messages.isEmpty()) && System.currentTimeMillis() < end; Thread.sleep(50))
            idle();
        assertFalse(video.isShowing());
        // With the second argument false, the only message is AudioPlay "0".
        assertArrayEquals(new String[][] { { "MainFramework", "AudioPlay", "0" } }, UnityPlayer.messages.toArray());
    }
}
