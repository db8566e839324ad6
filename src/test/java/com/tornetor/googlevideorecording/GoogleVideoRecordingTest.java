/*
 * Checks GoogleVideoRecording's show flow. ShowVideoRecording returns false while the games client
 * is unconnected, and it only starts connecting. Once the main looper runs, the connection
 * callback starts the capture overlay for result exactly once. When capture is unsupported,
 * nothing starts. A failed connection is tried again on the next show.
 * Games.Videos.captureSupported and the playServicesStatus of GoogleApiAvailability are static
 * switches, so the test restores them in finally blocks for later tests.
 */
package com.tornetor.googlevideorecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.callalin.npasdktest.NPAUnityActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.video.Videos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GoogleVideoRecordingTest {

    @Test
    public void showConnectsFirstThenStartsTheOverlayWhenCaptureIsSupported() {
        // The shadow of the Unity activity is kept to read what the recording starts for result
        // from it.
        ShadowActivity unity = shadowOf(Robolectric.buildActivity(NPAUnityActivity.class).setup().get());
        GoogleVideoRecording recording = new GoogleVideoRecording();
        Games.Videos.captureSupported = true;

        assertFalse(recording.IsShowVideoRecording());
        assertFalse(recording.ShowVideoRecording());
        assertFalse(recording.ShowVideoRecording()); // a second press before the connection is made
        // Nothing may start before the connection completes, whatever the number of presses.
        assertNull(unity.getNextStartedActivityForResult());

        shadowOf(Looper.getMainLooper()).idle(); // connected: onConnected shows the overlay, once
        ShadowActivity.IntentForResult started = unity.getNextStartedActivityForResult();
        // The overlay is identified by its request code and by the action ACTION_CAPTURE_OVERLAY.
        assertEquals(777, started.requestCode);
        assertEquals(Videos.ACTION_CAPTURE_OVERLAY, started.intent.getAction());
        // A single launch shows that the two early presses did not each queue an overlay.
        assertNull(unity.getNextStartedActivityForResult());
        assertTrue(recording.IsShowVideoRecording());

        Games.Videos.captureSupported = false;
        // Restored in finally so that a failing assert does not leave capture switched off.
        try {
            assertFalse(recording.IsShowVideoRecording());
            assertFalse(recording.ShowVideoRecording());
            assertNull(unity.getNextStartedActivityForResult());
        } finally {
            Games.Videos.captureSupported = true;
        }

        // A connection that failed is tried again at the next show.
        GoogleVideoRecording again = new GoogleVideoRecording();
        GoogleApiAvailability.getInstance().playServicesStatus = 2; // SERVICE_VERSION_UPDATE_REQUIRED
        try {
            assertFalse(again.ShowVideoRecording());
            shadowOf(Looper.getMainLooper()).idle(); // the connection fails
        } finally {
            GoogleApiAvailability.getInstance().playServicesStatus = ConnectionResult.SUCCESS;
        }
        // With the status back to success, this press begins a new connection instead of giving up
        // after the failure.
        assertFalse(again.ShowVideoRecording());
        shadowOf(Looper.getMainLooper()).idle(); // connects again, and shows the overlay
        assertEquals(777, unity.getNextStartedActivityForResult().requestCode);
    }
}
