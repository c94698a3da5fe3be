/*
 * Final payment outcome codes; the ids jump from 5 to 99, so getValue returns the code where
 * ordinal() would not.
 */
package com.telnorel.pay.model;

public enum EPayResultStatus {
    Succeed(0),
    FailedToCreateTelnorelOrder(1),
    FailedToParseCreateOrderResult(2),
    Cancelled(3),
    PaymentMethodNotImplemented(4),
    OverTime(5),
    Failed(99);

    private final int id;
    EPayResultStatus(int id) { this.id = id; }
    public int getValue() { return id; }
}
