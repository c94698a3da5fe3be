/*
 * Outcomes of an account bind, each with a fixed integer code that getValue returns.
 */
package com.garreren.gsdk.core.account.bind;

public enum EBindResultStatus {
	Succeed(0),
	AlreadyBinded(1),
	Cancelled(2);

	private final int id;

	private EBindResultStatus(int id) {
		this.id = id;
	}

	public int getValue() {
		return this.id;
	}
}
