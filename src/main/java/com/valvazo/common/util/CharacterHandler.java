package com.valvazo.common.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Formats text for the HTTP log. */
public class CharacterHandler {
    /** Indents a JSON object or array; any other text is returned as it is. */
    public static String jsonFormat(String json) {
        if (json == null) {
            return "";
        }
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(4);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(4);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
