package com.valvazo.common.util;

import java.util.regex.Pattern;

/** Tells URL-encoded text (a %XX escape) from plain text. */
public class UrlEncoderUtils {
    private static final Pattern ESCAPE = Pattern.compile("%[0-9a-fA-F]{2}");

    public static boolean hasUrlEncoded(String text) {
        return text != null && ESCAPE.matcher(text).find();
    }
}
