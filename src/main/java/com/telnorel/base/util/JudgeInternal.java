/*
 * Holds one mutable global flag that is read and written directly and starts as false.
 */
package com.telnorel.base.util;

// 设备是否有网络, 平台初始化时由ConnectivityManager设置
public class JudgeInternal {
    public static boolean isNetWork = false;
}
