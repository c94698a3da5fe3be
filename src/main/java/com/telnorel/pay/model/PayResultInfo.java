/*
 * Payment outcome: an EPayResultStatus plus optional text in Info.
 */
package com.telnorel.pay.model;

public class PayResultInfo {
    public EPayResultStatus Status;
    public String Info;
}
