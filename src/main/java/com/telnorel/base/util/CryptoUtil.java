/*
 * Provides string helpers for request signing: an MD5 hex digest and two ways of flattening a
 * parameter map. Both flatteners copy the map into a TreeMap, so their output follows key order
 * and not the map's own iteration order.
 */
package com.telnorel.base.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class CryptoUtil {
    // 小写十六进制的MD5
    public static String MD5(String str) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : md5.digest(str.getBytes(StandardCharsets.UTF_8))) {
            // b & 0xff turns the signed byte into 0..255 and %02x pads it to two digits, so byte
            // -1 becomes "ff" and byte 10 becomes "0a". The 16-byte digest therefore yields 32
            // characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    // 按key排序: key1=urlencode(value1)&key2=urlencode(value2)...
    public static String UrlArgMapToSortString(Map<String, String> argMap) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(argMap).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            // Only values are encoded, and URLEncoder turns a space into "+", so {b="x y", a="1"}
            // gives "a=1&b=x+y".
            sb.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    // 按key排序后直接拼接所有value(用于签名)
    public static String UrlArgMapValuesToSortString(Map<String, String> argMap) {
        StringBuilder sb = new StringBuilder();
        for (String value : new TreeMap<String, String>(argMap).values()) {
            // No separator is added, so {b="2", a="1"} gives "12".
            sb.append(value);
        }
        return sb.toString();
    }
}
