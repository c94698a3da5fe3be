/*
 * Receives the result of an order-status check.
 */
package com.garreren.gsdk.core.pay.checkOrder;

public interface ICheckOrderHandler {
	void Callback(CheckOrderResultInfo checkOrderResultInfo);
}
