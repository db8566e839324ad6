// Stand-in for Google Play services' com.google.android.gms.common.api.ResultCallback (the Play
// services app is a host no machine here has).
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
