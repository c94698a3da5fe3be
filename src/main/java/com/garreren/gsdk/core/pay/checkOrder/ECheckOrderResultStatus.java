/*
 * Order-check outcome codes: paid, unpaid, network error, JSON error, and InternalError (100) for
 * configuration problems.
 */
package com.garreren.gsdk.core.pay.checkOrder;

public enum ECheckOrderResultStatus {
	/**
	 * 已付款
	 */
	Paid(0),

	/**
	 * 未付款
	 */
	Unpaid(1),

	NetworkError(2),

	JsonError(3),

	/**
	 * 程序内部错误(如未配置查单URL或Key)
	 */
	InternalError(100);

	private final int id;

	private ECheckOrderResultStatus(int id) {
		this.id = id;
	}

	public int getValue() {
		return this.id;
	}
}
