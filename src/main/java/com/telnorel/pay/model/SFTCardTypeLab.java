/*
 * Loads the card type table once, on the first get call, from a raw JSON resource into a shared
 * list, then serves types by position or by object. Each array element must carry name, note,
 * payChannel, payType and payInstitute strings. Later get calls reuse the first instance and
 * ignore their context.
 */
package com.telnorel.pay.model;

import android.content.Context;

import com.telnorel.base.util.Util;
import com.telnorel.pay.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SFTCardTypeLab {
    private static SFTCardTypeLab sftCardTypeLab;

    private List<SFTCardType> cardTypeList;

    public static SFTCardTypeLab get(Context context) {
        if (sftCardTypeLab == null) {
            sftCardTypeLab = new SFTCardTypeLab(context);
        }
        return sftCardTypeLab;
    }

    private SFTCardTypeLab(Context context) {
        try {
            // The list is created only after this load returns, so an IOException leaves
            // cardTypeList null, while a JSONException partway through the loop keeps the types
            // parsed before the bad element.
            String cardTypeJsonStr = Util.LoadJsonStringFromRawRes(context, R.raw.yougupay_sft_card_type);
            cardTypeList = new ArrayList<>();
            JSONArray cardTypeListJsonAry = Util.StringToJSONAry(cardTypeJsonStr);
            for (int i = 0; i < cardTypeListJsonAry.length(); i++) {
                JSONObject cardTypeJsonObj = cardTypeListJsonAry.getJSONObject(i);
                SFTCardType sftCardType = new SFTCardType();
                sftCardType.setName(cardTypeJsonObj.getString("name"));
                sftCardType.setNote(cardTypeJsonObj.getString("note"));
                sftCardType.setPayChannel(cardTypeJsonObj.getString("payChannel"));
                sftCardType.setPayType(cardTypeJsonObj.getString("payType"));
                sftCardType.setPayInstitute(cardTypeJsonObj.getString("payInstitute"));
                cardTypeList.add(sftCardType);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public List<SFTCardType> getCardTypeList() {
        return cardTypeList;
    }

    /**
     * Returns null for an index at or past the end: with three types, i = 2 gives the last one and
     * i = 3 gives null.
     */
    public SFTCardType getCardTypeAtIndex(int i) {
        if (i < cardTypeList.size()) {
            return cardTypeList.get(i);
        }
        return null;
    }

    public int getCardTypeCount() {
        return cardTypeList.size();
    }

    public int getCardTypeIndex(SFTCardType cardType) {
        for (int i = 0; i < cardTypeList.size(); i++) {
            SFTCardType ct = cardTypeList.get(i);
            // This is a reference comparison, so only the same instance taken from this list
            // matches, and an equal-looking copy yields -1.
            if (cardType == ct) {
                return i;
            }
        }
        return -1;
    }
}
