package com.garreren.gsdk.core.account.changePass;

// 修改密码的回调; 当前的Provider都没有修改密码的GUI, 不会回调
public interface IChangePassHandler {
}
