/*
 * Names the two outcomes of an HTTP request, each with a fixed integer that getValue returns:
 * Succeed is 0 and Failed is 1.
 */
package com.telnorel.base.util;

public enum EHttpResponseStatus {
    Succeed(0),

    // 网络错误或服务器未返回200
    Failed(1);

    private final int id;

    private EHttpResponseStatus(int id) {
        this.id = id;
    }

    public int getValue() {
        return this.id;
    }
}
