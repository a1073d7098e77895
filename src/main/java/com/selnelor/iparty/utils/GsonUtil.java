/*
 * Shared Gson instances for turning JSON into objects and back: a plain one, and one that skips
 * every field not marked @Expose. Gson instances can be shared across threads, so each is made
 * once.
 */
package com.selnelor.iparty.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil {
    private static final Gson GSON = new Gson();
    private static final Gson EXPOSED = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /**
     * null for null or empty json.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        // Malformed json makes Gson throw JsonSyntaxException, which is not caught here.
        return GSON.fromJson(json, type);
    }

    /**
     * exposedOnly keeps just the fields marked @Expose.
     */
    public static String toJson(Object src, boolean exposedOnly) {
        return (exposedOnly ? EXPOSED : GSON).toJson(src);
    }
}
