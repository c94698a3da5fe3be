/*
 * Implements IPayMethod with empty bodies: OnPayMethodDecided does nothing, and both compose
 * methods return null, so no request URL or result object is produced.
 */
package com.telnorel.pay.model.impl;

import com.telnorel.pay.model.CreateOrderResultInfo;
import com.telnorel.pay.model.IPayMethod;
import com.telnorel.pay.model.PayInfo;

import java.io.UnsupportedEncodingException;

public class PayMethodSFTBank implements IPayMethod {
    public void OnPayMethodDecided() {

    }
    public String ComposeCreateOrderRequest(PayInfo info) throws UnsupportedEncodingException {

        return null;
    }

    public CreateOrderResultInfo ComposeCreateOrderResult(String resultStr) {

        return null;
    }
}
