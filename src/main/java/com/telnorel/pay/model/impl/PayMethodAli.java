/*
 * Payment method that asks PayManager to create an order and, on success, shows the result's
 * WebViewContent in AliPayActivity. ComposeCreateOrderRequest builds a signed GET URL to
 * /pay/create with paytype alipay. ComposeCreateOrderResult treats a response starting with "<" as
 * page content and anything else as a failure.
 */
package com.telnorel.pay.model.impl;

import android.content.Intent;
import android.util.Log;

import com.telnorel.base.util.CryptoUtil;
import com.telnorel.pay.PayManager;
import com.telnorel.pay.activity.AliPayActivity;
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

public class PayMethodAli implements IPayMethod {
    private String tag = PayMethodAli.class.getSimpleName();

    public void OnPayMethodDecided() {
        PayManager.createOrder(new ICreateOrderHandler() {
            @Override
            public void Callback(CreateOrderResultInfo createOrderResultInfo) {
                // Every status other than Succeed ends the payment as
                // FailedToParseCreateOrderResult, with PayResultInfo.Info left unset.
                if (createOrderResultInfo.Status == ECreateOrderStatus.Succeed) {
                    Log.i(tag, "WebViewContent:" + createOrderResultInfo.WebViewContent);
                    Intent intent = AliPayActivity.NewIntent(PayManager.getCurContext(), "", "", createOrderResultInfo.WebViewContent, false);
                    PayManager.getCurContext().startActivity(intent);
                } else {
                    PayResultInfo payResultInfo =new PayResultInfo();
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
        urlParamsMap.put("paytype", "alipay");
        urlParamsMap.put("chargeAmonut", info.getPropPrice());
        urlParamsMap.put("extdata", "");
        urlParamsMap.put("partnerOrderId", info.getAppOrder());
        urlParamsMap.put("time", String.valueOf(PayManager.GetServerTimeInSecond()));
        urlParamsMap.put("totalAmonut", info.getPropPrice());
        // Both strings are built from the map before token is appended, so token never signs
        // itself. The token is the MD5 of the joined values followed by PayManager.Secret, and any
        // parameter added after this point would travel unsigned.
        String urlParamsStr = CryptoUtil.UrlArgMapToSortString(urlParamsMap);
        String md5SrcStr = CryptoUtil.UrlArgMapValuesToSortString(urlParamsMap) + PayManager.Secret;
        String token = CryptoUtil.MD5(md5SrcStr);

        urlParamsStr = urlParamsStr + "&token=" + token;

        String urlStr = PayManager.TelnorelAPIURL + "/pay/create" + "?" + urlParamsStr;
        return urlStr;
    }

    public CreateOrderResultInfo ComposeCreateOrderResult(String resultStr) {
        CreateOrderResultInfo createOrderResultInfo = new CreateOrderResultInfo();
        // The response is classified by its first character: "<html>..." becomes Succeed with the
        // text in WebViewContent, while {"status":0} becomes Failed with the text in Info.
        // resultStr must not be null, because startsWith is called on it directly.
        if (resultStr.startsWith("<")) {
            createOrderResultInfo.Status = ECreateOrderStatus.Succeed;
            createOrderResultInfo.WebViewContent = resultStr;
        } else {
            createOrderResultInfo.Status = ECreateOrderStatus.Failed;
            createOrderResultInfo.Info = resultStr;
        }

        return createOrderResultInfo;
    }
}
