/*
 * Create-order outcome codes with explicit ids that jump from 3 to 99, so getValue gives the code
 * where ordinal() would not.
 */
package com.telnorel.pay.model;

public enum ECreateOrderStatus {
    Succeed(0),
    FailedToParseCreateOrderResponse(1),
    HttpErrorWhenCreateOrder(2),
    CreateOrderResponseEmpty(3),
    Failed(99),
    InternalError(100),
    PaySucced(101);

    private final int id;
    ECreateOrderStatus(int id) { this.id = id; }
    public int getValue() { return id; }
}
