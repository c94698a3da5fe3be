/*
 * Mutable result of one create-order call; Status decides which other fields hold data.
 */
package com.telnorel.pay.model;

public class CreateOrderResultInfo {
    public ECreateOrderStatus Status;
    public String Info;

    public String WebViewContent;
    public String QRCodeURL;
}
