/*
 * Gathers small static helpers: a null-or-empty string check, turning a stack trace into text,
 * JSON parsing wrappers that pass JSONException on to the caller, and reading a raw resource as
 * UTF-8 text.
 */
package com.telnorel.base.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    /**
     * A string of spaces is not empty here; only null and length 0 return true.
     */
    public static boolean StringIsNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String GetStackTraceString(Throwable e) {
        StringWriter stringWriter = new StringWriter();
        // printStackTrace writes the full trace, including causes, into the StringWriter instead
        // of standard error.
        e.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    public static JSONObject StringToJSONObj(String str) throws JSONException {
        return new JSONObject(str);
    }

    public static JSONArray StringToJSONAry(String str) throws JSONException {
        return new JSONArray(str);
    }

    // 读取raw资源中的json文本(UTF-8)
    public static String LoadJsonStringFromRawRes(Context context, int resId) throws IOException {
        InputStream is = context.getResources().openRawResource(resId);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        is.close();
        // Decoding happens once, after all bytes are gathered, so a multi-byte UTF-8 character
        // split across two 4096-byte reads is still read whole.
        return out.toString("UTF-8");
    }
}
