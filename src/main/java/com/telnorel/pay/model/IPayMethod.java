/*
 * Contract for one payment channel: start its flow, build the create-order request, and turn the
 * response text into a CreateOrderResultInfo.
 */
package com.telnorel.pay.model;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public interface IPayMethod {
    void OnPayMethodDecided();
    String ComposeCreateOrderRequest(PayInfo info) throws UnsupportedEncodingException;
    CreateOrderResultInfo ComposeCreateOrderResult(String resultStr) throws JSONException;
}
