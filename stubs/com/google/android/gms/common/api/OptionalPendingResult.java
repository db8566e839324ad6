// Stand-in for Google Play services' com.google.android.gms.common.api.OptionalPendingResult (the
// Play services app is a host no machine here has).
package com.google.android.gms.common.api;

public class OptionalPendingResult<R> extends PendingResult<R> {
    public OptionalPendingResult(R result) {
        super(result);
    }
}
