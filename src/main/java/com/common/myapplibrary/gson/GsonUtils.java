/*
 * Wraps one shared Gson instance, used to turn JSON text into an object or a list of one class,
 * and objects back into JSON text.
 */
package com.common.myapplibrary.gson;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers. Reading helpers answer null for empty or unreadable text.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T gsonToObject(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static Object gsonJson(String json, Class<?> cls) {
        return gsonToObject(json, cls);
    }

    public static <T> List<T> gsonToList(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Each element is converted separately with cls, because a plain fromJson to List
            // would lose the element type to erasure.
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            List<T> list = new ArrayList<>();
            for (JsonElement element : array) {
                list.add(GSON.fromJson(element, cls));
            }
            return list;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String gsonToString(Object obj) {
        // A null obj gives the text "null".
        return GSON.toJson(obj);
    }
}
