/*
 * Order-creation outcome codes; InternalError uses 100, apart from the 0–2 server results.
 */
package com.garreren.gsdk.core.pay.getOrder;

public enum EGetOrderStatus {
	Succeed(0),

	ServerError(1),

	JSONError(2),

	/**
	 * 程序内部错误(如未配置获取订单的URL或Key)
	 */
	InternalError(100);

	private final int id;

	private EGetOrderStatus(int id) {
		this.id = id;
	}

	public int getValue() {
		return this.id;
	}
}
