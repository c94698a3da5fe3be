/*
 * Receives the result of an order-creation request.
 */
package com.garreren.gsdk.core.pay.getOrder;

public interface IGetOrderHandler {
	void Callback(GetOrderInfo getOrderInfo);
}
