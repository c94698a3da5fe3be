/*
 * Receives the result of a GUI account-bind flow.
 */
package com.garreren.gsdk.core.account.bind;

public interface IBindHandler {
	void Callback(BindResultInfo bindResultInfo);
}
