/*
 * Receives the outcome of a WX login attempt.
 */
package com.garreren.gsdk.core.account.WXLogin;

public interface IWXLoginHandler {
    public void CallBack(WXLoginResultInfo resultInfo);
}
