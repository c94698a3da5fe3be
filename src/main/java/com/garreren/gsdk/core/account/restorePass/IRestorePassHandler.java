/*
 * Receives the result of a GUI password-restore flow.
 */
package com.garreren.gsdk.core.account.restorePass;

public interface IRestorePassHandler {
	void Callback(RestorePassResultInfo restorePassResultInfo);
}
