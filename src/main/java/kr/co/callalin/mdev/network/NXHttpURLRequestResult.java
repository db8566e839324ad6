package kr.co.callalin.mdev.network;

public class NXHttpURLRequestResult {
    public int tag;
    public int httpStatus;
    public byte[] bytes;
}
