/*
 * Callback for each request's final result, after any session update.
 */
package kr.co.callalin.android.sns.api.request;

import kr.co.callalin.android.sns.api.result.NXOneIdResult;

public interface NXOneIdRequestListener {
    void onComplete(NXOneIdResult result);
}
