/*
 * Holds one HTTP request's result: status, body as text, and the body's raw bytes.
 */
package com.telnorel.base.util;

public class HttpResponseInfo {
    public EHttpResponseStatus Status;

    // 回复内容(UTF-8文本)
    public String Content = "";

    // 回复内容的原始字节
    public byte[] ContentBytes;
}
