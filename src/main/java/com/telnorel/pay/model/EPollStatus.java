/*
 * Poll outcome codes whose ids, read through getValue, jump from 2 to 99.
 */
package com.telnorel.pay.model;

public enum EPollStatus {
    Succeed(0),
    PaymentCancelled(1),
    OverTimeCancelled(2),
    Failed(99);

    private final int id;
    EPollStatus(int id) { this.id = id; }
    public int getValue() { return id; }
}
