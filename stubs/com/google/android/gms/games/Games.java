// Stand-in for Google Play services' com.google.android.gms.games.Games (play-services-games is not
// served, and game video capture needs the Play services app, a host no machine here has).
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.video.Videos;

public final class Games {
    public static final Api<Void> API = new Api<Void>();

    public static final Videos Videos = new Videos();
}
