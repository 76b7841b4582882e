package com.valvazo.common.util;

import com.google.gson.Gson;

/** Gson conversions of the beans the app stores as JSON strings. */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String gsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T gsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
