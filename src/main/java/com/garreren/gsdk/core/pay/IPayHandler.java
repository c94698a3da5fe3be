/*
 * Receives the result of a GUI payment flow.
 */
package com.garreren.gsdk.core.pay;

public interface IPayHandler {
	void Callback(PayResultInfo payResultInfo);
}
