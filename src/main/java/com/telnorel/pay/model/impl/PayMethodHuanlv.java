/*
 * Payment method for the huanlv channel that creates an order through PayManager and opens
 * STFHuanlvWebPayActivity with the URL the server returns. The request carries fixed paytype,
 * channel, paymentType, paymentCode and paychannel values and is signed with an MD5 token. The
 * response is parsed as JSON and accepted only when status is 1 and data holds an http URL, which
 * becomes QRCodeURL.
 */
package com.telnorel.pay.model.impl;

import android.content.Intent;
import android.util.Log;

import com.telnorel.base.util.CryptoUtil;
import com.telnorel.base.util.Util;
import com.telnorel.pay.PayManager;
import com.telnorel.pay.activity.STFHuanlvWebPayActivity;
import com.telnorel.pay.model.CreateOrderResultInfo;
import com.telnorel.pay.model.ECreateOrderStatus;
import com.telnorel.pay.model.EPayResultStatus;
import com.telnorel.pay.model.ICreateOrderHandler;
import com.telnorel.pay.model.IPayMethod;
import com.telnorel.pay.model.PayInfo;
import com.telnorel.pay.model.PayResultInfo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayMethodHuanlv implements IPayMethod {
    private static String TAG = PayMethodHuanlv.class.getSimpleName();

    public void OnPayMethodDecided() {
        PayManager.createOrder(new ICreateOrderHandler() {
            @Override
            public void Callback(CreateOrderResultInfo createOrderResultInfo) {
                if (createOrderResultInfo.Status == ECreateOrderStatus.Succeed) {
                    // The URL taken from the response's data field is the first argument to the
                    // intent; a rejected response instead ends the payment with
                    // FailedToParseCreateOrderResult.
                    Intent intent = STFHuanlvWebPayActivity.NewIntent(PayManager.getCurContext(), createOrderResultInfo.QRCodeURL, "", "", false);
                    PayManager.getCurContext().startActivity(intent);
                } else {
                    PayResultInfo payResultInfo = new PayResultInfo();
                    payResultInfo.Status = EPayResultStatus.FailedToParseCreateOrderResult;
                    PayManager.FinishCurrentPay(payResultInfo);
                }
            }
        });
    }

    public String ComposeCreateOrderRequest(PayInfo info) throws UnsupportedEncodingException {
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appid", PayManager.AppIDStr);
        urlParamsMap.put("fromchannel", PayManager.DistributeChannelName);
        urlParamsMap.put("paytype", "huanlv");
        urlParamsMap.put("channel", "card");
        urlParamsMap.put("paymentType", "PT312");
        urlParamsMap.put("paymentCode", "WXZF");
        urlParamsMap.put("paychannel", "huanlv");
        urlParamsMap.put("chargeAmonut", info.getPropPrice());
        urlParamsMap.put("extdata", "");
        urlParamsMap.put("partnerOrderId", info.getAppOrder());
        urlParamsMap.put("time", String.valueOf(PayManager.GetServerTimeInSecond()));
        urlParamsMap.put("totalAmonut", info.getPropPrice());

        // The token is computed from the map before it is appended, as MD5 over the joined values
        // plus PayManager.Secret.
        String urlParamsStr = CryptoUtil.UrlArgMapToSortString(urlParamsMap);
        String md5SrcStr = CryptoUtil.UrlArgMapValuesToSortString(urlParamsMap) + PayManager.Secret;
        String token = CryptoUtil.MD5(md5SrcStr);
        urlParamsStr = urlParamsStr + "&token=" + token;
        String urlStr = PayManager.TelnorelAPIURL + "/pay/create" + "?" + urlParamsStr;
        return urlStr;
    }

    public CreateOrderResultInfo ComposeCreateOrderResult(String resultStr) throws JSONException {
        CreateOrderResultInfo createOrderResultInfo = new CreateOrderResultInfo();

        boolean resultStrError = false;
        // Starting from an empty object means that after a parse failure has() is false for every
        // key, so qrCodeUrl stays "", status stays 0, and the response falls through to Failed.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj = Util.StringToJSONObj(resultStr);
        } catch (Exception e) {
            resultStrError = true;
            Log.e(TAG, "ComposeCreateOrderResult resultStr error: " + resultStr);
            e.printStackTrace();
        }

        String qrCodeUrl = "";
        if (jsonObj.has("data")) {
            qrCodeUrl = jsonObj.getString("data");
        }

        // 返回码,1为成功 其它为失败
        int status = 0;
        if (jsonObj.has("status")) {
            // getInt throws the declared JSONException when status is present but not numeric, so
            // such a response leaves this method as an exception instead of becoming Failed.
            status = jsonObj.getInt("status");
        }

        if (status == 1 && !resultStrError && !qrCodeUrl.equals("") && qrCodeUrl.startsWith("http")) {
            Log.i(TAG, qrCodeUrl);

            createOrderResultInfo.QRCodeURL = qrCodeUrl;
            createOrderResultInfo.Status = ECreateOrderStatus.Succeed;
            createOrderResultInfo.Info = resultStr;
        } else {
            createOrderResultInfo.Status = ECreateOrderStatus.Failed;
            createOrderResultInfo.Info = "create order api returns status: " + status;
        }

        return createOrderResultInfo;
    }
}
