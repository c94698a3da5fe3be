/*
 * Holds the five strings that describe one card type as plain mutable fields, each null until its
 * setter runs. Every field has both a getter and a setter except note, which can be set but not
 * read back through this class.
 */
package com.telnorel.pay.model;

// 盛付通充值卡类型, 由 res/raw/yougupay_sft_card_type.json 读入
public class SFTCardType {
    private String name;
    private String note;
    private String payChannel;
    private String payType;
    private String payInstitute;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayInstitute() {
        return payInstitute;
    }

    public void setPayInstitute(String payInstitute) {
        this.payInstitute = payInstitute;
    }
}
