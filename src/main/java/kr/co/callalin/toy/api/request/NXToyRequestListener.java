package kr.co.callalin.toy.api.request;

import kr.co.callalin.toy.api.result.NXToyResult;

/**
 * Receives a toy request's result, on the thread that ran the request (not the UI thread after
 * execAsync).
 */
public interface NXToyRequestListener {
    void onComplete(NXToyResult result);
}
