/*
 * Callback that receives the CreateOrderResultInfo for a create-order attempt.
 */
package com.telnorel.pay.model;

public interface ICreateOrderHandler {
    void Callback(CreateOrderResultInfo info);
}
