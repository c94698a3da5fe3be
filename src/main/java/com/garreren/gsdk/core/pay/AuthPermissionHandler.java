/*
 * Receives the result of an authorization permission request.
 */
package com.garreren.gsdk.core.pay;

public interface AuthPermissionHandler {
	void Callback(AuthPermissionResultInfo resultInfo);
}
