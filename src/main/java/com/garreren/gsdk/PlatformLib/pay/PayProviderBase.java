/*
 * Base for payment providers that talk to an order server over HTTP GET. Initialize reads the
 * server URLs and keys from the platform's AppInfoBundle and loads a prop-to-pay-ID table from an
 * asset. The other methods read that state, so Initialize must run first, or the order requests
 * fail their configuration checks. StartPayWithGUI fills a missing PayID from the table and logs
 * the request. StartGetOrder and StartCheckOrder build query URLs, send them through
 * HttpRequestTask and turn the status in the JSON reply into a result object passed to the
 * handler.
 */
package com.garreren.gsdk.PlatformLib.pay;

import android.net.Uri;
import android.util.Log;

import com.garreren.gsdk.core.IPlatform;
import com.garreren.gsdk.core.PlatformBase;
import com.garreren.gsdk.core.PlatformConsts;
import com.garreren.gsdk.core.pay.IPayHandler;
import com.garreren.gsdk.core.pay.IPayProvider;
import com.garreren.gsdk.core.pay.PayInfo;
import com.garreren.gsdk.core.pay.checkOrder.CheckOrderResultInfo;
import com.garreren.gsdk.core.pay.checkOrder.ECheckOrderResultStatus;
import com.garreren.gsdk.core.pay.checkOrder.ICheckOrderHandler;
import com.garreren.gsdk.core.pay.getOrder.EGetOrderStatus;
import com.garreren.gsdk.core.pay.getOrder.GetOrderInfo;
import com.garreren.gsdk.core.pay.getOrder.IGetOrderHandler;
import com.telnorel.base.util.CryptoUtil;
import com.telnorel.base.util.HttpRequestTask;
import com.telnorel.base.util.HttpResponseInfo;
import com.telnorel.base.util.IHttpRequestHandler;
import com.telnorel.base.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Every method that reaches the platform casts Platform to PlatformBase, so the platform given to
 * the constructor must be one, or a ClassCastException is thrown.
 */
public abstract class PayProviderBase implements IPayProvider {
    public static String TAG = PayProviderBase.class.getSimpleName();

    public IPlatform Platform;

    // 获取订单URL
    public String GetOrderURL = "";

    // 获取订单Key
    public String GetOrderKey = "";

    // 检查订单URL
    public String CheckOrderURL = "";

    // 检查订单Key
    public String CheckOrderKey = "";

    /**
     * Maps prop ID to pay ID and is built by loadPayIDMap. It is null until a load succeeds and is
     * reset to null when parsing fails, so it should be read only while UsePayIDMap is true.
     */
    public Map<String, String> PayIDMap;

    /**
     * Starts false and becomes true only when loadPayIDMap reads and parses the whole asset.
     */
    public boolean UsePayIDMap;

    public PayProviderBase(IPlatform platform) {
        Platform = platform;
    }

    @Override
    public void Initialize() {
        // The table is loaded before the bundle settings; a missing or broken asset only turns the
        // table off and does not stop the settings below from loading.
        loadPayIDMap();

        PlatformBase p = (PlatformBase) Platform;

        // GetOrderURL
        if (p.AppInfoBundle.containsKey("GSDK_GetOrderURL")) {
            // Each setting keeps its empty default when the key is absent, and the Start methods
            // report an empty URL or key as InternalError.
            GetOrderURL = p.AppInfoBundle.getString("GSDK_GetOrderURL");
        }

        // GetOrderKey
        if (p.AppInfoBundle.containsKey("GSDK_GetOrderKey")) {
            GetOrderKey = p.AppInfoBundle.getString("GSDK_GetOrderKey");
        }

        // CheckOrderURL
        if (p.AppInfoBundle.containsKey("GSDK_CheckOrderURL")) {
            CheckOrderURL = p.AppInfoBundle.getString("GSDK_CheckOrderURL");
        }

        // CheckOrderKey
        if (p.AppInfoBundle.containsKey("GSDK_CheckOrderKey")) {
            CheckOrderKey = p.AppInfoBundle.getString("GSDK_CheckOrderKey");
        }
    }

    @Override
    public void StartPayWithGUI(PayInfo pPayInfo, final IPayHandler pPayHandler) {
        // 未指定计费点时，按道具ID从计费点表中查找
        if (Util.StringIsNullOrEmpty(pPayInfo.PayID) && UsePayIDMap && PayIDMap.containsKey(pPayInfo.PropID)) {
            // UsePayIDMap is tested before PayIDMap is touched, so after a failed load the null
            // map is not dereferenced. This changes the caller's PayInfo: PropID "gem10" with an
            // entry gem10 to P001 sets PayID to P001, while a PayID already set is kept.
            pPayInfo.PayID = PayIDMap.get(pPayInfo.PropID);
        }

        // No payment is started here; the base only resolves the PayID and logs the request.
        Log.i(TAG, "PayInfo:" + pPayInfo.toString());
    }

    /**
     * A missing URL or key is reported to the handler at once, before any request is built.
     * Otherwise the handler is called from the response callback.
     */
    @Override
    public void StartCheckOrder(String pOrderIDStr, final ICheckOrderHandler pCheckOrderHandler) {
        if (Util.StringIsNullOrEmpty(CheckOrderURL)) {
            String errMsg = "StartCheckOrder: 未配置GSDK_CheckOrderURL";
            Log.e(this.getClass().getSimpleName(), errMsg);

            CheckOrderResultInfo checkOrderResultInfo = new CheckOrderResultInfo();
            checkOrderResultInfo.Status = ECheckOrderResultStatus.InternalError;
            checkOrderResultInfo.ErrorMsg = errMsg;
            pCheckOrderHandler.Callback(checkOrderResultInfo);
            return;
        }

        if (Util.StringIsNullOrEmpty(CheckOrderKey)) {
            String errMsg = "StartCheckOrder: 未配置GSDK_CheckOrderKey";
            Log.e(this.getClass().getSimpleName(), errMsg);

            CheckOrderResultInfo checkOrderResultInfo = new CheckOrderResultInfo();
            checkOrderResultInfo.Status = ECheckOrderResultStatus.InternalError;
            checkOrderResultInfo.ErrorMsg = errMsg;
            pCheckOrderHandler.Callback(checkOrderResultInfo);
            return;
        }

        HttpRequestTask orderRequest = new HttpRequestTask(new IHttpRequestHandler() {
            @Override
            public void Callback(HttpResponseInfo httpResponseInfo) {
                String pResultStr = httpResponseInfo.Content;
                Log.i(this.getClass().getSimpleName(), "PHP检查订单状态回复:" + pResultStr);

                int status = 0;

                JSONTokener jsonParser = new JSONTokener(pResultStr);
                try {
                    // A reply that parses to something other than an object, such as an array or
                    // number, throws ClassCastException. A missing or non-integer status throws
                    // JSONException. Both are reported as JsonError.
                    JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
                    status = jsonObj.getInt("status");
                } catch (JSONException | ClassCastException e) {
                    String errMsg = e.getMessage() + "\r\n" + Util.GetStackTraceString(e);
                    Log.e(this.getClass().getSimpleName(), "JSON错误: " + errMsg);

                    CheckOrderResultInfo checkOrderResultInfo = new CheckOrderResultInfo();
                    checkOrderResultInfo.Status = ECheckOrderResultStatus.JsonError;
                    checkOrderResultInfo.ErrorMsg = errMsg;
                    pCheckOrderHandler.Callback(checkOrderResultInfo);
                    return;
                }

                // Any status other than 1 counts as Unpaid, not as an error, and the number
                // travels in ErrorMsg: status 0 gives Unpaid with ErrorMsg "0", and status 1 gives
                // Paid with ErrorMsg "1".
                if (status != 1) {
                    Log.e(this.getClass().getSimpleName(), "PHP检查订单接口返回错误 <status> " + status);
                    CheckOrderResultInfo checkOrderResultInfo = new CheckOrderResultInfo();
                    checkOrderResultInfo.Status = ECheckOrderResultStatus.Unpaid;
                    checkOrderResultInfo.ErrorMsg = String.valueOf(status);
                    pCheckOrderHandler.Callback(checkOrderResultInfo);
                } else {
                    Log.e(this.getClass().getSimpleName(), "PHP检查订单接口返回成功 <status> " + status);
                    CheckOrderResultInfo checkOrderResultInfo = new CheckOrderResultInfo();
                    checkOrderResultInfo.Status = ECheckOrderResultStatus.Paid;
                    checkOrderResultInfo.ErrorMsg = String.valueOf(status);
                    pCheckOrderHandler.Callback(checkOrderResultInfo);
                }
            }
        });

        // One timestamp feeds both the token and the time parameter, so the server can rebuild the
        // token from the values it receives.
        String timeStr = String.valueOf(((PlatformBase) Platform).GetServerTimeStamp());

        // token
        String tokenSrcStr = pOrderIDStr + timeStr + CheckOrderKey;
        // The token is the MD5 of the three strings joined with no separator. Order ID "123", time
        // "45" and key "k" hash "12345k". The key itself is never sent, only this hash.
        String tokenStr = CryptoUtil.MD5(tokenSrcStr);

        // 生成和php沟通的URL GET请求
        String urlStr = CheckOrderURL + "?";
        urlStr += "orderid=" + pOrderIDStr;
        urlStr += "&time=" + timeStr;
        urlStr += "&token=" + tokenStr;

        // 发送检查订单状态请求
        Log.i(this.getClass().getSimpleName(), "检查-订单状态:" + urlStr);
        orderRequest.execute(urlStr);
    }

    /**
     * Unlike the overridden methods, this one is called by the owner of the provider to get an
     * order ID before paying. A missing URL or key is reported at once, and everything else
     * arrives through the response callback.
     */
    public void StartGetOrder(PayInfo pPayinfo, Map<String, String> pExtraURLParams, final IGetOrderHandler pOrderHandler) {
        if (Util.StringIsNullOrEmpty(GetOrderURL)) {
            String errMsg = "StartGetOrder: 未配置GSDK_GetOrderURL";
            Log.e(this.getClass().getSimpleName(), errMsg);

            GetOrderInfo gotOrderInfo = new GetOrderInfo();
            gotOrderInfo.Status = EGetOrderStatus.InternalError;
            gotOrderInfo.ErrorMsg = errMsg;
            pOrderHandler.Callback(gotOrderInfo);
            return;
        }

        if (Util.StringIsNullOrEmpty(GetOrderKey)) {
            String errMsg = "StartGetOrder: 未配置GSDK_GetOrderKey";
            Log.e(this.getClass().getSimpleName(), errMsg);

            GetOrderInfo gotOrderInfo = new GetOrderInfo();
            gotOrderInfo.Status = EGetOrderStatus.InternalError;
            gotOrderInfo.ErrorMsg = errMsg;
            pOrderHandler.Callback(gotOrderInfo);
            return;
        }

        if (pExtraURLParams == null) {
            // An empty map lets the loop over custom parameters below run without a null check; a
            // non-null map from the caller is used as given.
            pExtraURLParams = new HashMap<>();
        }

        HttpRequestTask orderRequest = new HttpRequestTask(new IHttpRequestHandler() {
            @Override
            public void Callback(HttpResponseInfo httpResponseInfo) {
                String pResultStr = httpResponseInfo.Content;
                Log.i(this.getClass().getSimpleName(), "PHP订单号回复:" + pResultStr);

                JSONObject orderJsonObj;
                int status = 0;
                String orderIDStr = "";

                JSONTokener jsonParser = new JSONTokener(pResultStr);
                try {
                    // As in the check reply, a non-object reply or a missing or non-integer status
                    // is reported as JSONError.
                    orderJsonObj = (JSONObject) jsonParser.nextValue();
                    status = orderJsonObj.getInt("status");
                } catch (JSONException | ClassCastException e) {
                    String errMsg = e.getMessage() + "\r\n" + Util.GetStackTraceString(e);
                    Log.e(this.getClass().getSimpleName(), "JSON错误: " + errMsg);

                    GetOrderInfo gotOrderInfo = new GetOrderInfo();
                    gotOrderInfo.Status = EGetOrderStatus.JSONError;
                    gotOrderInfo.ErrorMsg = errMsg;
                    pOrderHandler.Callback(gotOrderInfo);
                    return;
                }

                // A status other than 1 is reported as ServerError with the raw status in
                // InternalErrorCode and no ErrorMsg.
                if (status != 1) {
                    Log.e(this.getClass().getSimpleName(), "从PHP获取订单号时返回错误 <status> " + status);

                    GetOrderInfo gotOrderInfo = new GetOrderInfo();
                    gotOrderInfo.Status = EGetOrderStatus.ServerError;
                    gotOrderInfo.InternalErrorCode = status;
                    pOrderHandler.Callback(gotOrderInfo);
                } else {
                    try {
                        // The order ID must be readable as a long (a number, or a string holding
                        // one). Otherwise the reply is reported as JSONError even though its
                        // status was 1.
                        orderIDStr = String.valueOf(orderJsonObj.getLong("data"));
                    } catch (JSONException e) {
                        String errMsg = e.getMessage() + "\r\n" + Util.GetStackTraceString(e);
                        Log.e(this.getClass().getSimpleName(), "JSON错误: " + errMsg);

                        GetOrderInfo gotOrderInfo = new GetOrderInfo();
                        gotOrderInfo.Status = EGetOrderStatus.JSONError;
                        gotOrderInfo.ErrorMsg = errMsg;
                        pOrderHandler.Callback(gotOrderInfo);
                        return;
                    }

                    // Success carries both the raw reply text and the parsed object, so handlers
                    // can read fields beyond status and data.
                    GetOrderInfo gotOrderInfo = new GetOrderInfo();
                    gotOrderInfo.Status = EGetOrderStatus.Succeed;
                    gotOrderInfo.Order = orderIDStr;
                    gotOrderInfo.RawResStr = pResultStr;
                    gotOrderInfo.RawResJson = orderJsonObj;
                    pOrderHandler.Callback(gotOrderInfo);
                }
            }
        });

        // 提取固定参数
        String gidStr = ((PlatformBase) Platform).GSDK_GameID;
        String cidStr = ((PlatformBase) Platform).GSDK_ChannelID;

        String timeStr = String.valueOf(((PlatformBase) Platform).GetServerTimeStamp());
        // The price is sent as its plain decimal integer, so 600 becomes "600", with no currency
        // conversion.
        String moneyStr = String.valueOf(pPayinfo.PriceInCurrency);
        String pidStr = pPayinfo.PropID;
        String propNameStr = pPayinfo.PropName;
        String propDescStr = pPayinfo.PropDesc;
        String sidStr = pPayinfo.ServerID;
        String uidStr = pPayinfo.UserID;

        // 生成token
        String tokenSrcStr = gidStr + cidStr + uidStr;
        String tokenStr = CryptoUtil.MD5(tokenSrcStr + moneyStr + timeStr + ((PlatformBase) Platform).GSDK_PayKey);

        // 生成和php沟通的URL GET请求
        String urlStr = GetOrderURL + "?";
        urlStr += "&pid=" + Uri.encode(pidStr);
        urlStr += "&cid=" + Uri.encode(pPayinfo.UserID);
        if (((PlatformBase) Platform).GSDK_ChannelID.equals(PlatformConsts.CHANNEL_ID_STR_ALITV)) {
            // 阿里TV渠道，UID固定为1
            urlStr += "&uid=" + 1;
        } else {
            // 除阿里tv外均是真实的用户UID
            urlStr += "&uid=" + Uri.encode(pPayinfo.UserAccount);
        }
        urlStr += "&sid=" + Uri.encode(sidStr);
        urlStr += "&money=" + moneyStr;
        // The channel ID is appended as is, without Uri.encode, unlike the other string values.
        urlStr += "&paytype=" + ((PlatformBase) Platform).GSDK_ChannelID;

        // 业务层定制的参数
        urlStr += "&t=" + String.valueOf(System.currentTimeMillis());
        // Keys are appended raw and values percent-encoded, so {"ver":"1 2"} adds "&ver=1%202".
        // HashMap order is unspecified, so these parameters can come in any order. A key that
        // repeats a fixed parameter name is appended a second time.
        for (String key : pExtraURLParams.keySet()) {
            urlStr += "&" + key + "=" + Uri.encode(pExtraURLParams.get(key));
        }

        // privateData -> 附加JSON数据
        if (pPayinfo.ExtraJson != null) {
            try {
                // URLEncoder uses form encoding, which turns a space into "+" where Uri.encode
                // gives "%20". If encoding fails, only privateData is dropped and the request is
                // still sent.
                String encodedExtraJsonStr = URLEncoder.encode(pPayinfo.ExtraJson.toString(), "UTF-8");
                urlStr += "&privateData=" + encodedExtraJsonStr;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // 发送获取订单号请求
        Log.i(this.getClass().getSimpleName(), "请求-订单号:" + urlStr);
        orderRequest.execute(urlStr);
    }

    /**
     * Expects an asset shaped as {"payIDMap":[{"propID":...,"payID":...}, ...]}. An unreadable
     * file or bad JSON turns the table off instead of throwing, so payments then rely only on
     * PayIDs the caller sets.
     */
    private void loadPayIDMap() {
        String jsonStr;

        // 读取配置
        try {
            InputStream is = ((PlatformBase) Platform).MainActivity.getAssets().open("GSDK_PayIDMap.json");

            int size = is.available();
            byte[] buffer = new byte[size];

            is.read(buffer);
            is.close();

            // The whole asset is decoded as UTF-8 before parsing.
            jsonStr = new String(buffer, "UTF-8");
        } catch (IOException e) {
            Log.i(this.getClass().getSimpleName(), "无法读取GSDK_PayIDMap.json，不使用计费点");
            UsePayIDMap = false;
            return;
        }

        // 解析配置
        JSONArray payIDJsonAry;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            payIDJsonAry = jsonObj.getJSONArray("payIDMap");

            // A fresh map is built on each load, so entries from an earlier load do not carry
            // over.
            PayIDMap = new HashMap<>();

            for (int i = 0; i < payIDJsonAry.length(); ++i) {
                JSONObject jsonEntry = payIDJsonAry.getJSONObject(i);
                String propID = jsonEntry.getString("propID");
                String payID = jsonEntry.getString("payID");

                // When a propID appears more than once, the last entry wins.
                PayIDMap.put(propID, payID);
            }
        } catch (JSONException e) {
            // A single bad entry discards the whole table, including entries read before it,
            // rather than keeping a partial map.
            PayIDMap = null;
            Log.e(this.getClass().getSimpleName(), "无法解析GSDK_PayIDMap.json，不使用计费点");
            UsePayIDMap = false;
            return;
        }

        // 配置载入成功
        UsePayIDMap = true;
    }
}
