/*
 * Base for pay providers that get order ids from a server and check whether orders were paid.
 * Initialize reads the order and check URLs and keys from the app's config bundle and loads a
 * PropID-to-PayID map from an asset, which StartPayWithGUI then uses to fill in a missing PayID
 * before the subclass takes payment. StartGetOrder picks one of three query layouts, sends the
 * request and turns the JSON reply into a GetOrderInfo; on success it also stores the check-order
 * value in CheckOrder and passes it to PlatformBase.ReturnCheckOrderCallBack. StartCheckOrder
 * signs the order id with a server time and CheckOrderKey and hands the request to CheckOrderOnce,
 * which reports Paid, Unpaid or an error. Until Initialize has run, the URL and key fields stay
 * empty, so StartCheckOrder reports InternalError and StartGetOrder falls through to the new mode.
 */
package com.garreren.gsdk.core.pay;

import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import com.garreren.gsdk.core.IPlatform;
import com.garreren.gsdk.core.PlatformBase;
import com.garreren.gsdk.core.pay.checkOrder.CheckOrderResultInfo;
import com.garreren.gsdk.core.pay.checkOrder.ECheckOrderResultStatus;
import com.garreren.gsdk.core.pay.checkOrder.ICheckOrderHandler;
import com.garreren.gsdk.core.pay.getOrder.EGetOrderStatus;
import com.garreren.gsdk.core.pay.getOrder.GetOrderInfo;
import com.garreren.gsdk.core.pay.getOrder.IGetOrderHandler;
import com.telnorel.base.util.CryptoUtil;
import com.telnorel.base.util.EHttpResponseStatus;
import com.telnorel.base.util.HttpRequestTask;
import com.telnorel.base.util.HttpResponseInfo;
import com.telnorel.base.util.IHttpRequestHandler;
import com.telnorel.base.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class PayProviderBase implements IPayProvider {
    /**
     * Chooses which query layout StartGetOrder builds; each constant carries a fixed integer id,
     * returned by getValue.
     */
    private enum ETempFix_GetOrderMode {
        right(0),
        hysg(1),
        hywx_pigBro(2);
        private final int id;

        ETempFix_GetOrderMode(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }
    }

    /**
     * Some methods log under getClass().getSimpleName() instead, so their lines show the subclass
     * name rather than this tag.
     */
    public static String TAG = PayProviderBase.class.getSimpleName();

    public IPlatform Platform;
    /**
     * Same object as Platform, cast once here; the constructor throws ClassCastException if the
     * platform is not a PlatformBase.
     */
    public PlatformBase PlatformBaseRef;

    /**
     * Stays empty unless Initialize finds the bundle key; a non-empty value selects the legacy
     * layout in StartGetOrder and the legacy reply parsing in its callback.
     */
    public String GetOrderURL = "";

    public String GetOrderKey = "";

    public String CheckOrderURL = "";

    public String CheckOrderKey = "";

    /**
     * Set on every successful StartGetOrder reply, even to an empty string, so a reply without a
     * check-order value replaces the previous one.
     */
    public String CheckOrder = "";

    /**
     * True only when the asset was read and fully parsed; PayIDMap is null whenever this is false.
     */
    public boolean UsePayIDMap;

    public Map<String, String> PayIDMap;

    public PayProviderBase(IPlatform platform){
        this.Platform = platform;
        this.PlatformBaseRef = (PlatformBase)this.Platform;
    }

    /**
     * The map is loaded before the bundle is read; a missing bundle key leaves the field at its
     * current value rather than clearing it.
     */
    public void Initialize(){
        loadPayIDMap();

        if(this.PlatformBaseRef.AppInfoBundle.containsKey("GSDK_GetOrderURL")) {
            this.GetOrderURL = this.PlatformBaseRef.AppInfoBundle.getString("GSDK_GetOrderURL");
        }
        if(this.PlatformBaseRef.AppInfoBundle.containsKey("GSDK_GetOrderKey")) {
            this.GetOrderKey = this.PlatformBaseRef.AppInfoBundle.getString("GSDK_GetOrderKey");
        }
        if(this.PlatformBaseRef.AppInfoBundle.containsKey("GSDK_CheckOrderURL")) {
            this.CheckOrderURL = this.PlatformBaseRef.AppInfoBundle.getString("GSDK_CheckOrderURL");
        }
        if(this.PlatformBaseRef.AppInfoBundle.containsKey("GSDK_CheckOrderKey")) {
            this.CheckOrderKey = this.PlatformBaseRef.AppInfoBundle.getString("GSDK_CheckOrderKey");
        }
    }

    /**
     * Changes the caller's PayInfo in place, and only when PayID is empty and the map has the
     * PropID: with PropID "p1" mapped to "x", PayID becomes "x", while a PayID already set is kept
     * as is.
     */
    public void StartPayWithGUI(PayInfo payInfo, IPayHandler payHandler){
        if(Util.StringIsNullOrEmpty(payInfo.PayID)){
            if(this.UsePayIDMap){
                if(this.PayIDMap.containsKey(payInfo.PropID)){
                    payInfo.PayID = this.PayIDMap.get(payInfo.PropID);
                }
            }
        }

        Log.i(TAG, "PayInfo:" + payInfo.toString());

        //继承类去实现付费
    }

    /**
     * Missing configuration is reported through the handler at once, before any request is made,
     * with Status InternalError and the message naming the missing key.
     */
    public void StartCheckOrder(String orderIDStr, final ICheckOrderHandler checkOrderHandler) {
        if(Util.StringIsNullOrEmpty(this.CheckOrderURL)) {
            String errMsg = "StartCheckOrder: 未配置GSDK_CheckOrderURL";
            Log.e(this.getClass().getSimpleName(), errMsg);
            CheckOrderResultInfo checkOrderResultInfo = new CheckOrderResultInfo();
            checkOrderResultInfo.Status = ECheckOrderResultStatus.InternalError;
            checkOrderResultInfo.ErrorMsg = errMsg;
            checkOrderHandler.Callback(checkOrderResultInfo);
            return;
        }
        if(Util.StringIsNullOrEmpty(this.CheckOrderKey)) {
            String errMsg = "StartCheckOrder: 未配置GSDK_CheckOrderKey";
            Log.e(this.getClass().getSimpleName(), errMsg);
            CheckOrderResultInfo checkOrderResultInfo = new CheckOrderResultInfo();
            checkOrderResultInfo.Status = ECheckOrderResultStatus.InternalError;
            checkOrderResultInfo.ErrorMsg = errMsg;
            checkOrderHandler.Callback(checkOrderResultInfo);
            return;
        }
        Log.i(this.getClass().getSimpleName(), "PayProviderBase + CheckOrderOnce orderIDStr= " + orderIDStr);
        // The server time is read once and passed to CheckOrderOnce, so the token and the time
        // parameter carry the same value.
        String timeStr = String.valueOf(this.PlatformBaseRef.GetServerTimeStamp());
        CheckOrderOnce checkorder = new CheckOrderOnce(this.CheckOrderURL, this.CheckOrderKey, timeStr);
        checkorder.StartCheck(orderIDStr, checkOrderHandler);
    }

    /**
     * Every reply path in the callback below calls getOrderHandler exactly once and then returns.
     */
    public void StartGetOrder(final PayInfo payInfo, Map<String, String> extraUrlParams, final IGetOrderHandler getOrderHandler){
        ETempFix_GetOrderMode TempFix_GetOrderMode = ETempFix_GetOrderMode.right;
        String getOrderURL;
        // Locale.ENGLISH keeps the lowercase result the same on every device locale, which matters
        // because it becomes part of the URL path.
        String platformNameL =  this.PlatformBaseRef.GSDK_PlatformName.toLowerCase(Locale.ENGLISH);
        // Branch order matters: the first two both use the hysg layout, the third needs
        // GetOrderURL set and isHYSGUSEGSDKPAY false, and everything else uses GSDK_CreateOrderURL
        // with the signed layout.
        if(this.PlatformBaseRef.IsHYSG() && this.PlatformBaseRef.isHYSGUSEGSDKPAY()){
            //HYSG特殊处理
            Log.i(TAG, "StartGetOrder legacy mode: hysg");
            TempFix_GetOrderMode = ETempFix_GetOrderMode.hysg;
            getOrderURL = "http://orders.example/pay/create/" + platformNameL;
        }else if(this.PlatformBaseRef.ALIHYSG()){
            //阿里花样三国单独处理，按hysg模式拼接
            Log.i(TAG, "Star阿里花样三国单独走的cy mode: alihysg");
            TempFix_GetOrderMode = ETempFix_GetOrderMode.hysg;
            getOrderURL = "http://203.0.113.10/pay/create/" + platformNameL;
        }else if(!Util.StringIsNullOrEmpty(this.GetOrderURL) && !this.PlatformBaseRef.isHYSGUSEGSDKPAY()) {
            //旧模式，配置有GetOrderURL就使用旧模式
            Log.i(TAG, "StartGetOrder legacy mode: hywx & pigBro");
            TempFix_GetOrderMode = ETempFix_GetOrderMode.hywx_pigBro;
            getOrderURL = this.GetOrderURL;
        }else{
            Log.i(TAG, "StartGetOrder new mode.");
            TempFix_GetOrderMode = ETempFix_GetOrderMode.right;
            getOrderURL = this.PlatformBaseRef.GSDK_CreateOrderURL;
        }

        // An empty map lets the loop that appends extra parameters run without a null check.
        if(extraUrlParams == null)
            extraUrlParams = new HashMap<String, String>();

        HttpRequestTask orderRequest = new HttpRequestTask(new IHttpRequestHandler() {
            @Override
            public void Callback(HttpResponseInfo httpResponseInfo) {
                //http请求错误
                if (httpResponseInfo.Status != EHttpResponseStatus.Succeed) {
                    GetOrderInfo gotOrderInfo = new GetOrderInfo();
                    gotOrderInfo.Status = EGetOrderStatus.ServerError;
                    gotOrderInfo.ErrorMsg = "http response status: " + httpResponseInfo.Status.toString();
                    Log.e(TAG, "GetOrder failed: " + gotOrderInfo.ErrorMsg);
                    getOrderHandler.Callback(gotOrderInfo);
                    return;
                } else {
                    Log.i(TAG, "PHP订单号回复:" + httpResponseInfo.Content);
                }

                // The reply must be a JSON object with an integer status; an array or plain value
                // fails the cast, and a missing or non-numeric status throws, and both are
                // reported as JSONError.
                JSONObject orderJsonObj;
                int status;
                //JSON错误
                try {
                    JSONTokener tokener = new JSONTokener(httpResponseInfo.Content);
                    orderJsonObj = (JSONObject) tokener.nextValue();
                    status =  orderJsonObj.getInt("status");
                } catch (JSONException | ClassCastException e) {
                    String errorMsg = e.getMessage() + "\r\n" + Util.GetStackTraceString(e);
                    Log.e(this.getClass().getSimpleName(), "JSON错误: "+ errorMsg);

                    GetOrderInfo gotOrderInfo = new GetOrderInfo();
                    gotOrderInfo.Status = EGetOrderStatus.JSONError;
                    gotOrderInfo.ErrorMsg = errorMsg;
                    getOrderHandler.Callback(gotOrderInfo);
                    return;
                }
                //返回错误
                if(status != 1) {
                    Log.e(this.getClass().getSimpleName(), "从PHP获取订单号时返回错误 <status> " + status);

                    GetOrderInfo gotOrderInfo = new GetOrderInfo();
                    gotOrderInfo.Status = EGetOrderStatus.ServerError;
                    gotOrderInfo.InternalErrorCode = status;
                    getOrderHandler.Callback(gotOrderInfo);
                    return;
                }
                String orderIDStr="";
                String checkOrder="";
                //返回成功
                try {
                    //获取订单号
                    if(PayProviderBase.this.PlatformBaseRef.IsHYSG()){
                        //HYSG特殊处理
                        long orderIDInt = orderJsonObj.getLong("data");
                        orderIDStr = String.valueOf(orderIDInt);
                        Log.i(TAG, "GSDK Order id <hysg>:" + orderIDStr);
                        // A missing id is tolerated and only leaves checkOrder empty, whereas a
                        // missing or non-numeric data throws to the outer catch and becomes
                        // JSONError.
                        try {
                            checkOrder =  String.valueOf(orderJsonObj.getLong("id"));
                        }catch (JSONException e) {
                            //没有id时不设置checkOrder
                        }
                    }else if(!Util.StringIsNullOrEmpty(PayProviderBase.this.GetOrderURL)){
                        //旧模式
                        try {
                            // Read before data, so a reply with identifier but no data still fails
                            // as JSONError.
                            checkOrder =  String.valueOf(orderJsonObj.getLong("identifier"));
                        }catch (JSONException e) {
                            //没有identifier时不设置checkOrder
                        }
                        Log.i(TAG, "GSDK  checkOrder checkOrder:" + checkOrder);
                        long orderIDInt = orderJsonObj.getLong("data");
                        orderIDStr = String.valueOf(orderIDInt);
                        Log.i(TAG, "GSDK Order id <pigbro/hywx>:" + orderIDStr);
                    }
                    else {
                        //新模式
                        JSONObject objectBuffer = orderJsonObj.getJSONObject("data");
                        long orderIDInt = objectBuffer.getLong("orderid");
                        orderIDStr = String.valueOf(orderIDInt);
                        Log.i(TAG, "GSDK Order id <right>:" + orderIDStr);
                    }
                } catch (JSONException e) {
                    String errorMsg = e.getMessage() + "\r\n" + Util.GetStackTraceString(e);
                    Log.e(TAG, "JSON错误: "+ errorMsg);

                    GetOrderInfo gotOrderInfo = new GetOrderInfo();
                    gotOrderInfo.Status = EGetOrderStatus.JSONError;
                    gotOrderInfo.ErrorMsg = errorMsg;
                    getOrderHandler.Callback(gotOrderInfo);
                    return;
                }

                GetOrderInfo gotOrderInfo = new GetOrderInfo();
                gotOrderInfo.Status = EGetOrderStatus.Succeed;
                gotOrderInfo.Order = orderIDStr;
                gotOrderInfo.RawResStr = httpResponseInfo.Content;
                gotOrderInfo.RawResJson = orderJsonObj;
                gotOrderInfo.CheckOrder = checkOrder;
                // The static callback fires only for a non-empty value and before getOrderHandler,
                // so listeners see the check-order value before the order result.
                PayProviderBase.this.CheckOrder = gotOrderInfo.CheckOrder;
                if(PayProviderBase.this.CheckOrder != null && !PayProviderBase.this.CheckOrder.equals("")
                        && PlatformBase.ReturnCheckOrderCallBack != null) {
                    PlatformBase.ReturnCheckOrderCallBack.Callback(PayProviderBase.this.CheckOrder);
                }
                getOrderHandler.Callback(gotOrderInfo);
            }
        });

        //拼接URL
        String gidStr = this.PlatformBaseRef.GSDK_GameID;
        String cidStr = this.PlatformBaseRef.GSDK_PlatformID;
        // Server time feeds only the new layout's time parameter and token; the two legacy layouts
        // send the device clock in milliseconds as t.
        String timeStr = String.valueOf(this.PlatformBaseRef.GetServerTimeStamp());
        String moneyStr = String.valueOf(payInfo.PriceInCurrency);
        String pidStr = payInfo.PropID;
        String sidStr = payInfo.ServerID;
        String uidStr = payInfo.UserID;
        String privateData = payInfo.CallbackExtraInfo;

        String urlStr = getOrderURL + "?";

        if(TempFix_GetOrderMode == ETempFix_GetOrderMode.hysg) {
            //HYSG特殊处理
            urlStr = urlStr + "cid=" + Uri.encode(payInfo.UserID);
            urlStr = urlStr + "&sid=" + Uri.encode(payInfo.ServerID);
            urlStr = urlStr + "&pid=" + Uri.encode(payInfo.PropID);
            urlStr = urlStr + "&money=" + payInfo.PriceInCurrency;
            urlStr = urlStr + "&t=" + String.valueOf(System.currentTimeMillis());
        }else if(TempFix_GetOrderMode == ETempFix_GetOrderMode.hywx_pigBro){
            //join url for legacy mode
            urlStr = urlStr + "pid=" + Uri.encode(pidStr);
            urlStr = urlStr + "&cid=" + Uri.encode(payInfo.UserID);
            urlStr = urlStr + "&uid=" + Uri.encode(payInfo.UserAccount);
            urlStr = urlStr + "&sid=" + Uri.encode(sidStr);
            urlStr = urlStr + "&money=" + moneyStr;
            urlStr = urlStr + "&paytype=" + this.PlatformBaseRef.GSDK_PlatformID;
            urlStr = urlStr + "&t=" + String.valueOf(System.currentTimeMillis());
        }else if(TempFix_GetOrderMode == ETempFix_GetOrderMode.right){
            //join url for new mode
            String tokenSrcStr = gidStr + cidStr + uidStr + moneyStr + privateData + timeStr + this.PlatformBaseRef.GSDK_PayKey;
            String tokenStr = CryptoUtil.MD5(tokenSrcStr);
            urlStr = urlStr + "gid=" + gidStr;
            urlStr = urlStr + "&cid=" + this.PlatformBaseRef.GSDK_PlatformID;
            urlStr = urlStr + "&uid=" + Uri.encode(uidStr);
            urlStr = urlStr + "&money=" + moneyStr;
            urlStr = urlStr + "&paytype=" + this.PlatformBaseRef.GSDK_PlatformID;
            urlStr = urlStr + "&time=" + timeStr;
            // uid and privateData are URI-encoded in the URL, while gid, cid and money go in as
            // they are.
            urlStr = urlStr + "&privateData=" + Uri.encode(payInfo.CallbackExtraInfo);
            urlStr = urlStr + "&token=" + tokenStr;
        }

        // Extra parameters follow the layout's own ones in the map's iteration order; values are
        // encoded but keys are not, and a key that repeats a built-in name adds a second parameter
        // of that name.
        for(String key : extraUrlParams.keySet()){
            urlStr = urlStr + "&" + key + "=" + Uri.encode(extraUrlParams.get(key));
        }

        Log.i(this.getClass().getSimpleName(), "请求-订单号:" + urlStr);
        // The request starts only after both the reply handler and the full URL are ready.
        orderRequest.execute(urlStr);
    }

    /**
     * Expects an object whose "payIDMap" array holds entries with string fields "propID" and
     * "payID"; a later entry with the same propID replaces an earlier one.
     */
    private void loadPayIDMap() {
        String jsonStr;
        try {
            AssetManager assetManager = this.PlatformBaseRef.MainActivity.getAssets();
            InputStream is = assetManager.open("GSDK_PayIDMap.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            jsonStr = new String(buffer, "UTF-8");
        }catch(IOException ex) {
            // A missing or unreadable asset only switches the map off; PayIDMap keeps whatever
            // value it had.
            Log.i(this.getClass().getSimpleName(), "无法读取GSDK_PayIDMap.json，不使用计费点");
            this.UsePayIDMap = false;
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONArray payIDJsonAry = jsonObj.getJSONArray("payIDMap");
            // The map is created before any entry is parsed, so one bad entry sends control to the
            // catch below, which drops every entry read so far.
            this.PayIDMap = new HashMap<String, String>();
            for(int i=0; i<payIDJsonAry.length(); i++) {
                JSONObject jsonEntry = payIDJsonAry.getJSONObject(i);
                String propID = jsonEntry.getString("propID");
                String payID = jsonEntry.getString("payID");
                this.PayIDMap.put(propID, payID);
            }
            for (Map.Entry<String, String> me : this.PayIDMap.entrySet()) {
                Log.i(this.getClass().getSimpleName(), me.getKey() + "====" + me.getValue());
            }
        }catch(JSONException ex) {
            this.PayIDMap = null;
            Log.e(this.getClass().getSimpleName(), "无法解析GSDK_PayIDMap.json，不使用计费点");
            this.UsePayIDMap = false;
            return;
        }

        // Reached only when the asset was both read and parsed, which is the one path that enables
        // the map.
        this.UsePayIDMap = true;
    }
    /**
     * Holds the settings for a single check request; StartCheck sets oneOrder before the request
     * starts, and the reply handler reads it back to fill Order in each result.
     */
    public static class CheckOrderOnce{
        public String oneOrder = "";
        public String oneCheckOrderURL = "";
        public String oneCheckOrderKey = "";
        public String onetime = "";
        public CheckOrderOnce(String url, String Key, String time){
            this.oneCheckOrderURL = url;
            this.oneCheckOrderKey = Key;
            this.onetime = time;
        }
        public void StartCheck(String order, final ICheckOrderHandler checkOrderHandler)
        {
            this.oneOrder = order;
            HttpRequestTask orderRequest = new HttpRequestTask(new IHttpRequestHandler() {
                @Override
                public void Callback(HttpResponseInfo httpResponseInfo) {
                    Log.i(this.getClass().getSimpleName(), "PHP检查订单状态回复:" + httpResponseInfo.Content + " oneOrder= " + CheckOrderOnce.this.oneOrder);

                    // Transport failures are NetworkError, kept apart from the JsonError and
                    // Unpaid results below.
                    if (httpResponseInfo.Status != EHttpResponseStatus.Succeed) {
                        CheckOrderResultInfo checkOrderResultInfo = new CheckOrderResultInfo();
                        checkOrderResultInfo.Order = CheckOrderOnce.this.oneOrder;
                        checkOrderResultInfo.Status = ECheckOrderResultStatus.NetworkError;
                        checkOrderResultInfo.ErrorMsg = "http response status: " + httpResponseInfo.Status.toString();
                        checkOrderHandler.Callback(checkOrderResultInfo);
                        return;
                    }

                    JSONObject orderJsonObj;
                    int status;
                    try {
                        JSONTokener tokener = new JSONTokener(httpResponseInfo.Content);
                        orderJsonObj = (JSONObject) tokener.nextValue();
                        status = orderJsonObj.getInt("status");

                    } catch (JSONException | ClassCastException e) {
                        String errorMsg = e.getMessage() + "\r\n" + Util.GetStackTraceString(e);
                        Log.e(this.getClass().getSimpleName(), "JSON错误: "+ errorMsg);

                        CheckOrderResultInfo checkOrderResultInfo = new CheckOrderResultInfo();
                        checkOrderResultInfo.Order = CheckOrderOnce.this.oneOrder;
                        checkOrderResultInfo.Status = ECheckOrderResultStatus.JsonError;
                        checkOrderResultInfo.ErrorMsg = errorMsg;
                        checkOrderHandler.Callback(checkOrderResultInfo);
                        return;
                    }
                    //返回错误 未付款
                    if (status != 1) {
                        Log.e(this.getClass().getSimpleName(), "PHP检查订单接口返回错误 <status> " + status);
                        CheckOrderResultInfo checkOrderResultInfo = new CheckOrderResultInfo();
                        checkOrderResultInfo.Order = CheckOrderOnce.this.oneOrder;
                        checkOrderResultInfo.Status = ECheckOrderResultStatus.Unpaid;
                        checkOrderResultInfo.ErrorMsg = String.valueOf(status);
                        checkOrderHandler.Callback(checkOrderResultInfo);
                        return;
                    }else {
                        Log.e(this.getClass().getSimpleName(), "PHP检查订单接口返回成功 <status> " + status);
                        CheckOrderResultInfo checkOrderResultInfo = new CheckOrderResultInfo();
                        checkOrderResultInfo.Order = CheckOrderOnce.this.oneOrder;
                        checkOrderResultInfo.Status = ECheckOrderResultStatus.Paid;
                        checkOrderResultInfo.ErrorMsg = String.valueOf(status);
                        checkOrderHandler.Callback(checkOrderResultInfo);
                        return;
                    }

                }
            });
            // token = MD5(orderid + time + checkOrderKey)
            String tokenSrcStr = this.oneOrder + onetime + oneCheckOrderKey;
            String tokenStr = CryptoUtil.MD5(tokenSrcStr);
            String urlStr = this.oneCheckOrderURL + "?";
            urlStr = urlStr + "orderid=" + this.oneOrder;
            urlStr = urlStr + "&time=" + onetime;
            urlStr = urlStr + "&token=" + tokenStr;
            Log.i(this.getClass().getSimpleName(), "检查-订单状态:" + urlStr);
            orderRequest.execute(urlStr);
        }
    }

    /**
     * Base version logs and returns an empty string.
     */
    public String getPayUserId() {
        Log.i(TAG, "getPayUserId: this is base");
        return "";
    }

    /**
     * Base version only logs; the handler is never called here.
     */
    @Override
    public void StartAuthPermissionGUI(String propid, String productType, AuthPermissionHandler authHandler) {
        Log.i(TAG, "StartAuthPermissionGUI: this is base");
    }

    /**
     * Base version only logs; the handler is never called here.
     */
    @Override
    public void StartAuthPermissionGUI2(AuthPermission2Handler authHandler) {
        Log.i(TAG, "StartAuthPermissionGUI2: this is base");
    }
}
