/*
 * Declares a contract with one method, StartWXLogin, that takes and returns nothing.
 */
package com.garreren.gsdk.core.account.WXLogin;

public interface IWXLoginFunction {
    public void StartWXLogin();
}
