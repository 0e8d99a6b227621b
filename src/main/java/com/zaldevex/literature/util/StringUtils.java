/*
 * Form-style encoding with URLEncoder, so a space becomes "+"; UTF-8 always exists, and the
 * checked exception is rethrown unchecked.
 */
package com.zaldevex.literature.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {

    /** URL-encodes s as UTF-8. */
    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
