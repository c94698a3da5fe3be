/*
 * Receives the result of a GUI registration flow.
 */
package com.garreren.gsdk.core.account.regist;

public interface IRegistHandler {
	void Callback(RegistResultInfo registResultInfo);
}
