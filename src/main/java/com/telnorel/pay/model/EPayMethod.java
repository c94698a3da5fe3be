/*
 * Names the payment channels a PayInfo can carry through setPayMethod.
 */
package com.telnorel.pay.model;

public enum EPayMethod {
    Ali,
    SFT_WX,
    SFT_Card,
    SFT_Bank,
    SFT_huanlv
}
