/*
 * Account verification outcome codes: success, JSON parse error, server-side error.
 */
package com.garreren.gsdk.core.account.verifyAccount;

public enum EVerifyAccountStatus {
	Succeed(0),
	JSONError(1),
	PHPError(2);

	private final int id;

	private EVerifyAccountStatus(int id) {
		this.id = id;
	}

	public int getValue() {
		return this.id;
	}
}
