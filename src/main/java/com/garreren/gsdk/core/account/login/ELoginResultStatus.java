/*
 * Login outcome codes: Succeed 0, Failed 1, Cancelled 2.
 */
package com.garreren.gsdk.core.account.login;

public enum ELoginResultStatus {
	Succeed(0),
	Failed(1),
	Cancelled(2);

	private final int id;

	private ELoginResultStatus(int id) {
		this.id = id;
	}

	public int getValue() {
		return this.id;
	}
}
