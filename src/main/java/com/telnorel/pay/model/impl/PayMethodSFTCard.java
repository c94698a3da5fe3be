/*
 * Card payment method: choosing it opens SFTCardPayActivity instead of calling
 * PayManager.createOrder. ComposeCreateOrderRequest turns the PayInfo, including its card list and
 * its payment type, code and channel, into a signed /pay/create URL, with the cards written as a
 * JSON array in cardInfo. ComposeCreateOrderResult accepts a response only when status is 1 and
 * data.transStatus is "00" or "01".
 */
package com.telnorel.pay.model.impl;

import android.content.Intent;

import com.telnorel.base.util.CryptoUtil;
import com.telnorel.base.util.Util;
import com.telnorel.pay.PayManager;
import com.telnorel.pay.activity.SFTCardPayActivity;
import com.telnorel.pay.model.CreateOrderResultInfo;
import com.telnorel.pay.model.ECreateOrderStatus;
import com.telnorel.pay.model.IPayMethod;
import com.telnorel.pay.model.PayInfo;
import com.telnorel.pay.model.SFTCard;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayMethodSFTCard implements IPayMethod {
    private String tag = PayMethodSFTCard.class.getSimpleName();

    public void OnPayMethodDecided() {
        Intent intent = SFTCardPayActivity.NewIntent(PayManager.getCurContext());
        PayManager.getCurContext().startActivity(intent);
    }
    public String ComposeCreateOrderRequest(PayInfo info) throws UnsupportedEncodingException {
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appid", PayManager.AppIDStr);
        urlParamsMap.put("fromchannel", PayManager.DistributeChannelName);
        urlParamsMap.put("paytype", "shengpay");
        urlParamsMap.put("channel", "card");
        urlParamsMap.put("chargeAmonut", info.getPropPrice());
        urlParamsMap.put("extdata", "");
        urlParamsMap.put("partnerOrderId", info.getAppOrder());
        urlParamsMap.put("time", String.valueOf(PayManager.GetServerTimeInSecond()));
        urlParamsMap.put("totalAmonut", info.getPropPrice());

        List<SFTCard> sftCardList = info.getSftCardInfoList();
        // Cards are written as a JSON array by hand. The card number and password go through
        // JSONObject.quote, so quotes and backslashes inside them are escaped. faceval is the
        // digits from getWorthPriceString, or empty, inside plain quotes. Two cards give
        // [{"card":"A1","passwd":"p","faceval":"50"},{...}], and an empty list gives [].
        String jsonAryStr = "[";
        for (int i = 0; i < sftCardList.size(); i++) {
            SFTCard card = sftCardList.get(i);
            jsonAryStr += "{\"card\":" + JSONObject.quote(card.getCardNum()) + ",\"passwd\":" + JSONObject.quote(card.getPassword()) + ",\"faceval\":\"" + card.getWorthPriceString() + "\"}";
            // The comma goes after every entry except the last, which keeps the array valid JSON.
            if (i != sftCardList.size() - 1) {
                jsonAryStr += ",";
            }
        }
        jsonAryStr += "]";
        urlParamsMap.put("cardInfo", jsonAryStr);

        urlParamsMap.put("paymentType", info.getSftPaymentType());
        urlParamsMap.put("paymentCode", info.getSftPaymentCode());
        urlParamsMap.put("paychannel", info.getSftPayChannel());

        String urlParamsStr = null;
        try {
            urlParamsStr = CryptoUtil.UrlArgMapToSortString(urlParamsMap);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            CreateOrderResultInfo createOrderResultInfo = new CreateOrderResultInfo();
            createOrderResultInfo.Status = ECreateOrderStatus.Failed;
            createOrderResultInfo.Info = "UnsupportedEncodingException urlEncoding utf-8";
        }
        // Signing happens after cardInfo and the three payment fields are in the map, so they are
        // covered by the MD5 token along with PayManager.Secret.
        String md5SrcStr = CryptoUtil.UrlArgMapValuesToSortString(urlParamsMap) + PayManager.Secret;
        String token = CryptoUtil.MD5(md5SrcStr);

        urlParamsStr = urlParamsStr + "&token=" + token;

        String urlStr = PayManager.TelnorelAPIURL + "/pay/create" + "?" + urlParamsStr;
        return urlStr;
    }
    public CreateOrderResultInfo ComposeCreateOrderResult(String resultStr) throws JSONException {
        CreateOrderResultInfo createOrderResultInfo = new CreateOrderResultInfo();
        JSONObject jsonObj = Util.StringToJSONObj(resultStr);
        // data is required before status is read: a response without a data object throws
        // JSONException even when it only reports a failing status.
        JSONObject jsonDataObj = jsonObj.getJSONObject("data");
        int status = jsonObj.getInt("status");
        if (status != 1) {
            createOrderResultInfo.Status = ECreateOrderStatus.Failed;
            createOrderResultInfo.Info = "create order api returns status: " + status;
        } else {
            String transStatus = jsonDataObj.getString("transStatus");
            // Only the exact strings "01" and "00" count as success; for example, status 1 with
            // transStatus "02" gives Failed with the full response in Info.
            if (transStatus.equals("01") || transStatus.equals("00")) {
                createOrderResultInfo.Status = ECreateOrderStatus.Succeed;
                createOrderResultInfo.Info = resultStr;
            } else {
                createOrderResultInfo.Status = ECreateOrderStatus.Failed;
                createOrderResultInfo.Info = "sft create order failed: " + resultStr;
            }
        }

        return createOrderResultInfo;
    }
}
