/*
 * Callback that receives the PayResultInfo describing how a payment ended.
 */
package com.telnorel.pay.model;

public interface IPayHandler {
    void Callback(PayResultInfo info);
}
