/*
 * Wraps Gson to deserialise JSON or test whether a string is JSON, creating a fresh Gson or
 * JsonParser on every call.
 */
package com.cyvovik.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public final class JsonUtils {

    /**
     * Json解析，失败时返回null
     */
    public static <T> T fromJsonOrNull(String jsonString, Type type) {
        T fromJson = null;
        try {
            // Any exception, malformed input included, is printed and becomes null. The result is
            // cast unchecked to the caller's T.
            fromJson = new Gson().fromJson(jsonString, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fromJson;
    }

    /**
     * Json解析，失败时抛出异常
     */
    public static Object fromJson(String jsonString, Class<?> clazz) {
        return new Gson().fromJson(jsonString, clazz);
    }

    /**
     * 判断JSON是否有效
     */
    public static boolean isValidJson(String json) {
        boolean valid = false;
        try {
            final JsonParser parser = new JsonParser();
            // parsed only to check that the string is valid JSON
            parser.parse(json);
            // This line is reached only when parse accepts the whole string; a JsonParseException
            // leaves valid false.
            valid = true;
        } catch (JsonParseException ex) {

        }
        return valid;
    }
}
