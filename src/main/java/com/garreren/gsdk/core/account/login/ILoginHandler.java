/*
 * Receives the result of a GUI login flow.
 */
package com.garreren.gsdk.core.account.login;

public interface ILoginHandler {
	void Callback(LoginResultInfo loginResultInfo);
}
