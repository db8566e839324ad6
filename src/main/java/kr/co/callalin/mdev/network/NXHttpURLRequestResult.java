/*
 * Filled by exec; bytes is never null when onComplete receives it.
 */
package kr.co.callalin.mdev.network;

public class NXHttpURLRequestResult {
    public int httpStatus;
    public byte[] bytes;
}
