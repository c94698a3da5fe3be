/*
 * Connects a separate payment module (PayManager and the com.telnorel.pay.model types) to the
 * platform's pay-provider interface. Initialize reads the app ID, secret and distribution channel
 * from the platform's AppInfoBundle and passes them, along with the platform and its HuanLvPay, to
 * PayManager. StartPayWithGUI first requests an order through StartGetOrder. Once an order
 * succeeds, it stores the order ID and check order in static fields, builds a model PayInfo and
 * calls PayManager.Pay. The module's result is then mapped to the platform's PayResultInfo and
 * handed to the caller's handler.
 */
package com.telnorel.pay;

import android.util.Log;

import com.garreren.gsdk.core.IPlatform;
import com.garreren.gsdk.core.PlatformBase;
import com.garreren.gsdk.core.pay.EPayResultStatus;
import com.garreren.gsdk.core.pay.IPayHandler;
import com.garreren.gsdk.core.pay.IPayProvider;
import com.garreren.gsdk.core.pay.PayInfo;
import com.garreren.gsdk.core.pay.PayProviderBase;
import com.garreren.gsdk.core.pay.PayResultInfo;
import com.garreren.gsdk.core.pay.getOrder.EGetOrderStatus;
import com.garreren.gsdk.core.pay.getOrder.GetOrderInfo;
import com.garreren.gsdk.core.pay.getOrder.IGetOrderHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnorelPayProvider
        extends PayProviderBase
        implements IPayProvider {
    public static String TAG = TelnorelPayProvider.class.getSimpleName();
    public PlatformBase PlatformImpl;
    public String TelnorelPay_AppID;
    public String TelnorelPay_Secret;
    public String TelnorelPay_DistributeChannel;
    /**
     * These are static, so every instance shares them. They are written when an order succeeds and
     * read back in the PayManager callback.
     */
    private static String getOrderID;
    private static String checkOrder;

    public TelnorelPayProvider(IPlatform platform) {
        super(platform);
        PlatformImpl = (PlatformBase) platform;

    }

    //初始化有谷付
    public void Initialize() {
        super.Initialize();

        Log.i(TAG, "start initialize");
        // Appending "" turns a missing key into the text "null" rather than a null reference. The
        // same holds for the next two lines.
        TelnorelPay_AppID = PlatformImpl.AppInfoBundle.get("YOUGUPAY_APP_ID") + "";
        TelnorelPay_Secret = PlatformImpl.AppInfoBundle.get("YOUGUPAY_SECRET") + "";
        TelnorelPay_DistributeChannel = PlatformImpl.AppInfoBundle.get("YOUGUPAY_DISTRIBUTE_CHANNEL") + "";
        PayManager.Initialize(TelnorelPay_AppID, TelnorelPay_Secret, TelnorelPay_DistributeChannel);

        PayManager.SetPlatformBase(PlatformImpl);
        PayManager.setHuanLvPay(PlatformImpl.HuanLvPay);

        Log.i(TAG, "initialized!");
    }

    @Override
    public float GetExchangeRate() {
        // A rate of 1 means prices pass through unchanged in the currency named below.
        return 1;
    }

    @Override
    public String GetExchangeName() {
        return "Currency";
    }

    //-----------------------服务器对接-----------------------------


    //开始支付
    public void StartPayWithGUI(final PayInfo payInfo, final IPayHandler payHandler) {
        super.StartPayWithGUI(payInfo, payHandler);

        IGetOrderHandler getOrderHandler = new IGetOrderHandler() {
            @Override
            public void Callback(GetOrderInfo getOrderInfo) {
                // A failed order stops here and is reported as Failed with the order's error
                // message, so PayManager.Pay is never reached.
                if (getOrderInfo.Status != EGetOrderStatus.Succeed) {
                    PayResultInfo payResultInfo = new PayResultInfo();
                    payResultInfo.Status = EPayResultStatus.Failed;
                    payResultInfo.InternalErrorStr = getOrderInfo.InternalErrorMsg;
                    payHandler.Callback(payResultInfo);
                    return;
                }
                JSONObject exDataJson = new JSONObject();
                try {
                    exDataJson.put("oid", getOrderInfo.Order);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                getOrderID = getOrderInfo.Order;
                checkOrder = getOrderInfo.CheckOrder;
                String exDataStr = exDataJson.toString();
                Log.i(TAG, "格式化exData:" + exDataStr);


                com.telnorel.pay.model.PayInfo telnorelPayInfo = new com.telnorel.pay.model.PayInfo();
                telnorelPayInfo.setPropName(payInfo.PropName);
                telnorelPayInfo.setPropDescription(payInfo.PropDesc);
                // The module takes the price as text, so a float 6.0 becomes "6.0".
                telnorelPayInfo.setPropPrice(String.valueOf(payInfo.PriceInCurrency));
                // The platform's order ID becomes the module's app order.
                telnorelPayInfo.setAppOrder(getOrderInfo.Order);


                PayManager.Pay(PlatformImpl.MainActivity, telnorelPayInfo, new com.telnorel.pay.model.IPayHandler() {
                    @Override
                    public void Callback(com.telnorel.pay.model.PayResultInfo ygPayResultInfo) {
                        PayResultInfo payResultInfo = new PayResultInfo();
                        payResultInfo.OrderIDStr = getOrderID;
                        payResultInfo.CheckOrder = checkOrder;
                        // A non-empty check order replaces the order ID as the reported
                        // OrderIDStr. For example, order "A1" with check order "C9" reports "C9",
                        // while a null or "" check order reports "A1".
                        if (payResultInfo.CheckOrder != null && !payResultInfo.CheckOrder.equals("")) {
                            Log.i(TAG, "OrderIDStr = CheckOrder = " + payResultInfo.CheckOrder);
                            payResultInfo.OrderIDStr = payResultInfo.CheckOrder;
                        }
                        if (ygPayResultInfo.Status == com.telnorel.pay.model.EPayResultStatus.Succeed) {
                            payResultInfo.Status = EPayResultStatus.Succeed;
                            payHandler.Callback(payResultInfo);
                        } else if (ygPayResultInfo.Status == com.telnorel.pay.model.EPayResultStatus.Cancelled) {
                            payResultInfo.Status = EPayResultStatus.Cancelled;
                            Log.i(TAG, "***-Callback:Cancelled ");
                            payHandler.Callback(payResultInfo);
                        } else {
                            payResultInfo.Status = EPayResultStatus.Failed;
                            payResultInfo.InternalErrorCode = ygPayResultInfo.Status.getValue();
                            payResultInfo.InfoStr = ygPayResultInfo.Info;
                            Log.i(TAG, "***-Callback:Failed ");
                            payHandler.Callback(payResultInfo);
                        }

                        Log.i(TAG, "***-Callback: ygPayResultInfo.Status" + ygPayResultInfo.Status);

                    }
                });
            }
        };

        // Starts the order request with no extra data. Everything after this point happens inside
        // getOrderHandler once the order result arrives.
        StartGetOrder(payInfo, null, getOrderHandler);
    }
}
