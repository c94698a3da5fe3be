package com.garreren.gsdk.core.pay;

// 支付授权(版本2)的回调; 当前的支付Provider都不提供授权界面, 不会回调
public interface AuthPermission2Handler {
}
