package kr.co.callalin.mdev.reflect;

/**
 * Base of the SDK's plain data classes (results read from JSON); it adds no fields of its own, so
 * Gson fills a subclass by its fields alone.
 */
public class NXClassInfo {

    public NXClassInfo() {
    }
}
