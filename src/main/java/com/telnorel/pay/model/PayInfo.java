/*
 * Holds one purchase: the app order id, item name, description and price as strings, and the
 * chosen EPayMethod. It also holds the card list and the payment type, code and channel that the
 * SFTCard method copies into its create-order request. The card list starts as an empty ArrayList,
 * and getSFTCard searches it by UUID.
 */
package com.telnorel.pay.model;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PayInfo {
    private String appOrder;
    private String propName;
    private String propDescription;
    private String propPrice;
    private EPayMethod payMethod;

    /**
     * Starts empty rather than null, so the SFTCard request builder can loop over it even when no
     * card was added; setSftCardInfoList replaces it with the caller's own list object.
     */
    private List<SFTCard> sftCardInfoList = new ArrayList<>();
    private String sftPaymentType;
    private String sftPaymentCode;
    private String sftPayChannel;

    public String getAppOrder() {
        return appOrder;
    }
    public void setAppOrder(String appOrder) {
        this.appOrder = appOrder;
    }
    public String getPropName() {
        return propName;
    }
    public void setPropName(String propName) { this.propName = propName; }
    public String getPropDescription() {
        return propDescription;
    }
    public void setPropDescription(String propDescription) { this.propDescription = propDescription;}
    public String getPropPrice() {
        return propPrice;
    }
    public void setPropPrice(String propPrice) {
        this.propPrice = propPrice;
    }
    public EPayMethod getPayMethod() {
        return payMethod;
    }
    public void setPayMethod(EPayMethod payMethod) {
        this.payMethod = payMethod;
    }
    public List<SFTCard> getSftCardInfoList() { return sftCardInfoList; }
    public void setSftCardInfoList(List<SFTCard> sftCardInfoList) { this.sftCardInfoList = sftCardInfoList; }
    /**
     * Linear scan comparing ids with equals; returns the first card whose UUID matches, or null
     * when none does or the list is empty.
     */
    public SFTCard getSFTCard(UUID id) {
        for (SFTCard card : sftCardInfoList) {
            if (card.getId().equals(id)) {
                return card;
            }
        }
        return null;
    }

    public String getSftPaymentType() {
        return sftPaymentType;
    }
    public void setSftPaymentType(String sftPaymentType) {
        this.sftPaymentType = sftPaymentType;
    }
    public String getSftPaymentCode() {
        return sftPaymentCode;
    }
    public void setSftPaymentCode(String sftPaymentCode) {
        this.sftPaymentCode = sftPaymentCode;
    }
    public String getSftPayChannel() {
        return sftPayChannel;
    }
    public void setSftPayChannel(String sftPayChannel) {
        this.sftPayChannel = sftPayChannel;
    }
}
