/*
 * Declares one callback method that is handed an HttpResponseInfo.
 */
package com.telnorel.base.util;

public interface IHttpRequestHandler {
    void Callback(HttpResponseInfo httpResponseInfo);
}
