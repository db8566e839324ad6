/*
 * All callbacks run on the thread that called exec.
 */
package kr.co.callalin.mdev.network;

public interface NXHttpURLRequestDelegate {
    void onComplete(NXHttpURLRequestResult result);

    void onDataReceive(byte[] bytes, int totalSize, int currentSize);

    void onError(Exception ex);
}
