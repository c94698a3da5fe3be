/*
 * One prepaid card entry with a number, a password and a face value; a random UUID is assigned at
 * construction so lists can find and delete the card by id.
 */
package com.telnorel.pay.model;

import com.telnorel.base.util.Util;

import java.util.UUID;

public class SFTCard {
    private UUID id;
    private String cardNum;
    private int worthPrice;
    private String password;

    public SFTCard() {
        id = UUID.randomUUID();
    }

    public UUID getId() {
        return id;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public int getWorthPrice() {
        return worthPrice;
    }

    public void setWorthPrice(int worthPrice) {
        this.worthPrice = worthPrice;
    }

    /**
     * Zero is shown as "", so an unset value and 0 read the same, while 50 gives "50".
     */
    public String getWorthPriceString() {
        if (worthPrice == 0) {
            return "";
        } else {
            return String.valueOf(worthPrice);
        }
    }

    /**
     * Null or empty text gives 0 and "50" gives 50; text that Integer.valueOf cannot parse throws
     * NumberFormatException.
     */
    public void setWorthPriceFromString(String priceStr) {
        if (Util.StringIsNullOrEmpty(priceStr)) {
            worthPrice = 0;
        } else {
            worthPrice = Integer.valueOf(priceStr);
        }
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
