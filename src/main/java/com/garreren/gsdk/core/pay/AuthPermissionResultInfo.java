package com.garreren.gsdk.core.pay;

// 支付授权的结果; 当前的支付Provider都不提供授权界面, 不产生结果
public class AuthPermissionResultInfo {
}
