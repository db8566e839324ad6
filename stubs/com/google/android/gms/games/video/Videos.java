// Stand-in for Google Play services' com.google.android.gms.games.video.Videos (game video capture
// needs the Play services app, a host no machine here has). Whether the device supports capture is a
// plain setting; the overlay intent names the capture overlay for whoever stands in for Play services.
package com.google.android.gms.games.video;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Videos {
    public static final String ACTION_CAPTURE_OVERLAY = "com.google.android.gms.games.VIDEO_CAPTURE_OVERLAY";

    /** What isCaptureSupported answers. */
    public boolean captureSupported = true;

    public boolean isCaptureSupported(GoogleApiClient client) {
        return captureSupported;
    }

    public Intent getCaptureOverlayIntent(GoogleApiClient client) {
        return new Intent(ACTION_CAPTURE_OVERLAY);
    }
}
