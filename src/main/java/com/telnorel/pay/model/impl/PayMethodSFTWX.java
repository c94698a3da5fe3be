/*
 * Creates a payment order on the server and, if that succeeds, opens a payment screen that shows
 * the returned QR code URL. OnPayMethodDecided passes a callback to PayManager.createOrder. On
 * success the callback starts SFTWXPayActivity with the result's QR code URL. Otherwise it ends
 * the current pay with a failure status. ComposeCreateOrderRequest builds a signed request URL,
 * and ComposeCreateOrderResult turns the JSON reply into a CreateOrderResultInfo.
 */
package com.telnorel.pay.model.impl;

import android.content.Intent;
import android.util.Log;

import com.telnorel.base.util.CryptoUtil;
import com.telnorel.base.util.Util;
import com.telnorel.pay.PayManager;
import com.telnorel.pay.activity.SFTWXPayActivity;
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

public class PayMethodSFTWX implements IPayMethod {

    private String tag= PayMethodSFTWX.class.getSimpleName();

    @Override
    public void OnPayMethodDecided() {

        PayManager.createOrder(new ICreateOrderHandler() {
            @Override
            public void Callback(CreateOrderResultInfo createOrderResultInfo) {

                // Every status other than Succeed ends the pay as FailedToParseCreateOrderResult,
                // and no activity is launched.
                if(createOrderResultInfo.Status == ECreateOrderStatus.Succeed){
                    //启动微信支付页面
                    Intent intent = SFTWXPayActivity.NewIntent(PayManager.getCurContext(),createOrderResultInfo.QRCodeURL);

                    PayManager.getCurContext().startActivity(intent);

                }else{
                    //创建订单失败
                    PayResultInfo payResultInfo = new PayResultInfo();
                    payResultInfo.Status = EPayResultStatus.FailedToParseCreateOrderResult;

                    PayManager.FinishCurrentPay(payResultInfo);
                }
            }
        });
    }

    @Override
    public String ComposeCreateOrderRequest(PayInfo payInfo)throws UnsupportedEncodingException {

        // The map's order does not matter, because both the query string and the signature source
        // are built by sorting the map.
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appid", PayManager.AppIDStr);

        urlParamsMap.put("fromchannel", PayManager.DistributeChannelName);

        urlParamsMap.put("paytype","weixin");

        urlParamsMap.put("channel","card");
        urlParamsMap.put("paymentType","PT312");
        urlParamsMap.put("paymentCode","WXZF");
        urlParamsMap.put("paychannel","weixin");

        // The same prop price is sent as both the charge amount and the total amount.
        urlParamsMap.put("chargeAmonut", payInfo.getPropPrice());

        //custom data
        urlParamsMap.put("extdata", "");

        urlParamsMap.put("partnerOrderId", payInfo.getAppOrder());

        //时间戳
        urlParamsMap.put("time", String.valueOf(PayManager.GetServerTimeInSecond()));

        urlParamsMap.put("totalAmonut", payInfo.getPropPrice());

        //添加签名
        String urlParamsStr = CryptoUtil.UrlArgMapToSortString(urlParamsMap);
        // The token is the MD5 of the sorted values joined together with PayManager.Secret
        // appended. It is added after sorting, so it never becomes part of its own input.
        String md5SrcStr = CryptoUtil.UrlArgMapValuesToSortString(urlParamsMap)+PayManager.Secret;
        String token = CryptoUtil.MD5(md5SrcStr);
        urlParamsStr += "&token=" + token;

        String urlStr = PayManager.TelnorelAPIURL+"/pay/create?"+urlParamsStr;

        return urlStr;
    }

    @Override
    public CreateOrderResultInfo ComposeCreateOrderResult(String resultStr)throws JSONException {

        CreateOrderResultInfo createOrderResultInfo = new CreateOrderResultInfo();

        JSONObject jsonObj = Util.StringToJSONObj(resultStr);

        JSONObject jsonDataObj = null;

        // The data object is read only when present, because replies for failed orders may omit
        // it.
        if(jsonObj.has("data")) {
            jsonDataObj = jsonObj.getJSONObject("data");
        }

        // A missing or non-integer status throws JSONException, which this method passes on to its
        // caller.
        int status = jsonObj.getInt("status");
        if(status!=1){
            createOrderResultInfo.Status = ECreateOrderStatus.Failed;
            // For example, status 0 gives "create order api returns status: 0", while a success
            // keeps the raw reply as Info.
            createOrderResultInfo.Info = "create order api returns status: " + status;
        }else{
            String qrCodeUrl = jsonDataObj.getString("code_url");
            Log.i("PayMethodSFTWX",qrCodeUrl);
            createOrderResultInfo.QRCodeURL = qrCodeUrl;
            createOrderResultInfo.Status = ECreateOrderStatus.Succeed;
            createOrderResultInfo.Info = resultStr;
        }


        return createOrderResultInfo;
    }
}
