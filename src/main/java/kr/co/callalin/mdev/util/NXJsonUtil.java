/*
 * One Gson instance serves every call, and Gson allows use from several threads. The Type overload
 * keeps generic element types, such as a List's, that a Class loses.
 */
package kr.co.callalin.mdev.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to and from objects with Gson, by field name.
 */
public class NXJsonUtil {
    private static final Gson gson = new Gson();

    public static String toJsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromObject(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromObject(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
