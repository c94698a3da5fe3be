/*
 * Runs one payment at a time through static state: Pay stores the context, order info and game
 * callback and opens the channel picker, setPayMethod fixes the payment method, createOrder asks
 * that method to build and parse the order request, and PollOrderStatus starts a timer that
 * queries the order every five seconds. Poll outcomes go to the registered IPollHandler, and
 * ProcessPollResult or FinishCurrentPay turn them into a PayResultInfo for the game's IPayHandler
 * after showing a toast. Order queries are signed with the app secret and a server-aligned
 * timestamp, whose offset from local time Initialize fetches once. Because every field is static,
 * a new Pay call replaces the previous payment's context, info and handler.
 */
package com.telnorel.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.garreren.gsdk.core.PlatformBase;
import com.telnorel.base.util.CryptoUtil;
import com.telnorel.base.util.EHttpResponseStatus;
import com.telnorel.base.util.HttpRequestTask;
import com.telnorel.base.util.HttpResponseInfo;
import com.telnorel.base.util.IHttpRequestHandler;
import com.telnorel.base.util.JudgeInternal;
import com.telnorel.base.util.Util;
import com.telnorel.pay.activity.PayMethodPickActivity;
import com.telnorel.pay.model.CreateOrderResultInfo;
import com.telnorel.pay.model.ECreateOrderStatus;
import com.telnorel.pay.model.EPayMethod;
import com.telnorel.pay.model.EPayResultStatus;
import com.telnorel.pay.model.EPollStatus;
import com.telnorel.pay.model.ICreateOrderHandler;
import com.telnorel.pay.model.IPayHandler;
import com.telnorel.pay.model.IPayMethod;
import com.telnorel.pay.model.IPollHandler;
import com.telnorel.pay.model.PayInfo;
import com.telnorel.pay.model.PayResultInfo;
import com.telnorel.pay.model.PollResultInfo;
import com.telnorel.pay.model.impl.PayMethodAli;
import com.telnorel.pay.model.impl.PayMethodHuanlv;
import com.telnorel.pay.model.impl.PayMethodSFTBank;
import com.telnorel.pay.model.impl.PayMethodSFTCard;
import com.telnorel.pay.model.impl.PayMethodSFTWX;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager
{
    /**
     * When set, GetServerTimeInSecond takes its clock offset from PlatformBase instead of the
     * offset fetched by Initialize.
     */
    public static PlatformBase PlatformImpl = null;
    public static String AppIDStr;
    public static String Secret;
    public static String DistributeChannelName;

    public static String TAG = PayManager.class.getSimpleName();

    /**
     * Set by setPayMethod; createOrder relies on it to build the order URL and parse the reply, so
     * it must be set before createOrder runs.
     */
    private static IPayMethod curPayMethod;
    /**
     * Set by Pay and read by createOrder and by each poll tick to get the order ID.
     */
    private static PayInfo curPayInfo;
    private static IPayHandler curYGPayHandler;  // 与国内游戏沟通的接口,完成Pay的工作

    /**
     * Receives the terminal poll result (success, cancel or timeout); replaced on every
     * PollOrderStatus call.
     */
    private static IPollHandler curPollHandler;
    private static Timer timer = null;      // For QueryStatusTask && PollOrderStatus

    /**
     * Captured in Pay and used for the order progress dialog and for every result toast.
     */
    private static Context curContext;

    public static long StartPayTime = 0;   // 用于判断轮询支付超时

    /**
     * Never created in this class; the cancel and timeout branches only close it if it is showing.
     */
    private static ProgressDialog pollWaitDialog = null;

    public static String TelnorelAPIURL = "http://api.pay.example";

    private static long deltaTimeC2S = 0;  // 服务器时间精确到秒-本地时间精确到秒

    /**
     * Guards Initialize so that only its first call stores the credentials and fetches the server
     * time.
     */
    private static boolean initialized = false;
    public static boolean HuanLvPay = false;  // 是否使用 环旅支付

    public static void setHuanLvPay(boolean open)
    {
        HuanLvPay = open;
    }

    public static void SetPlatformBase(PlatformBase developerPlatform)
    {
        PlatformImpl = developerPlatform;
    }

    public static void Initialize(String appID_str, String secret, String distributeChannelName) {
        if (!initialized) {
            initialized = true;

            AppIDStr = appID_str;
            Secret = secret;
            DistributeChannelName = distributeChannelName;

            // Without network the server-time request is skipped and deltaTimeC2S stays 0, so
            // signatures use plain local time.
            if (JudgeInternal.isNetWork) {
                IHttpRequestHandler requestHandler = new IHttpRequestHandler() {
                    @Override
                    public void Callback(HttpResponseInfo httpResponseInfo) {
                        // Local seconds are read when the reply arrives, so the request's travel
                        // time is folded into the offset.
                        long timeWhenHttpRequest = System.currentTimeMillis() / 1000;

                        long serverTimeInSecond;
                        if (Util.StringIsNullOrEmpty(httpResponseInfo.Content)) {
                            Log.e(TAG, "获取到的服务器时间戳为空,通常是域名无法解析问题,采用本地时间");
                            serverTimeInSecond = System.currentTimeMillis() / 1000;
                        } else {
                            try {
                                serverTimeInSecond = Long.valueOf(httpResponseInfo.Content);
                            } catch (NumberFormatException ex) {
                                Log.e(TAG, "server time api return not number, use local time instead!");
                                serverTimeInSecond = System.currentTimeMillis() / 1000;
                            }
                        }

                        // Example: the server returns 1010 and the local clock reads 1000, giving
                        // an offset of 10 that GetServerTimeInSecond adds to later local readings;
                        // both fallbacks above give an offset of 0.
                        deltaTimeC2S = serverTimeInSecond - timeWhenHttpRequest;
                        Log.i("INFO", "服务器时间:" + httpResponseInfo.Content);
                    }
                };
                HttpRequestTask serverTimeRequestTask = new HttpRequestTask(requestHandler);
                serverTimeRequestTask.execute("http://api.pay.example/pay/gettimestamp");
            }
        }
    }

    public static PayInfo getCurPayInfo() {
        return curPayInfo;
    }

    /**
     * Timer task run once per poll period; each run sends one order query and settles the poll on
     * a terminal status or after three minutes.
     */
    public static class QueryStatusTask extends TimerTask
    {
        @Override
        public void run()
        {
            checkOrder(curPayInfo.getAppOrder(), new IHttpRequestHandler() {
                @Override
                public void Callback(HttpResponseInfo httpResponseInfo) {
                    Log.i(TAG, "orderquery: " + httpResponseInfo.Content);
                    if (timer == null) {
                        return;  // 轮询已结束, 忽略之后到达的查询结果
                    }

                    // An empty reply skips everything below, including the timeout check, until a
                    // later tick gets content.
                    if (Util.StringIsNullOrEmpty(httpResponseInfo.Content)) {
                        Log.w(TAG, "orderquery response is empty! continue the query");
                        return;
                    }

                    // 解析返回后的状态码status，如果为1，则表示请求成功，否则为失败。
                    int status = 0;
                    int orderStatus = 0;
                    // If parsing fails, status stays 0 and no branch below fires; only the timeout
                    // check can still end the poll.
                    try {
                        JSONObject bodyResult = Util.StringToJSONObj(httpResponseInfo.Content);

                        status = bodyResult.getInt("status");

                        if (status == 1) {
                            // 解析返回后的data中的status，如果为0，1，6，99这四个状态则表示需要继续轮询
                            JSONObject data = bodyResult.getJSONObject("data");
                            orderStatus = data.getInt("status");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (status == 1) {
                        // Statuses 2, 4, 5 and 101 count as paid; cleanPollTimer runs first so
                        // that later replies hit the null-timer guard above.
                        if (orderStatus == 2 || orderStatus == 4 || orderStatus == 5 || orderStatus == 101) {
                            cleanPollTimer();

                            PollResultInfo pollResultInfo = new PollResultInfo();
                            pollResultInfo.Status = EPollStatus.Succeed;
                            curPollHandler.PollCallback(pollResultInfo);
                        } else if (orderStatus == 0 || orderStatus == 1 || orderStatus == 6 || orderStatus == 99) {
                            // 待支付
                        } else if (orderStatus == 100) {
                            // Status 100 ends the poll as a cancellation.
                            cleanPollTimer();

                            PollResultInfo pollResultInfo = new PollResultInfo();
                            pollResultInfo.Status = EPollStatus.PaymentCancelled;

                            if (pollWaitDialog != null && pollWaitDialog.isShowing()) {
                                pollWaitDialog.dismiss();
                            }

                            curPollHandler.PollCallback(pollResultInfo);
                        } else {
                            // Any status not listed leaves the timer running.
                            Log.w(TAG, "unhandled polling response status :" + orderStatus + " keep polling!");
                        }
                    }

                    // cleanPollTimer resets StartPayTime to 0, so after a success or cancel above
                    // this check is skipped and no second result is reported.
                    if (StartPayTime != 0) {
                        // Example: StartPayTime is set in PollOrderStatus and ticks come every 5
                        // s, so a reply handled 180000 ms or more later ends the poll as
                        // OverTimeCancelled.
                        long elapsedTime = System.currentTimeMillis() - StartPayTime;
                        Log.i(TAG, "Callback: elapsedTime:" + elapsedTime);
                        // 超时时间为3分钟
                        if (elapsedTime >= 3 * 60 * 1000) {
                            Log.i(TAG, "Callback: 支付已超时");
                            cleanPollTimer();
                            PollResultInfo pollResultInfo = new PollResultInfo();
                            pollResultInfo.Status = EPollStatus.OverTimeCancelled;

                            if (pollWaitDialog != null && pollWaitDialog.isShowing()) {
                                pollWaitDialog.dismiss();
                            }
                            curPollHandler.PollCallback(pollResultInfo);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a signed orderquery GET URL for the given order and passes the reply on to
     * httpRequestHandler.
     */
    private static void checkOrder(String appOrderID, IHttpRequestHandler httpRequestHandler) {
        HttpRequestTask task = new HttpRequestTask(new IHttpRequestHandler() {
            @Override
            public void Callback(HttpResponseInfo httpResponseInfo) {
                httpRequestHandler.Callback(httpResponseInfo);
            }
        });

        //请求参数例如: appid=1&partnerOrderId=666&time=15162&token=xxxxxxxxxxxxxxxxxxxxxxxxxxxx
        Map<String, String> urlParamsMap = new HashMap<String, String>();
        urlParamsMap.put("appid", AppIDStr);
        urlParamsMap.put("partnerOrderId", appOrderID);
        // The time comes from GetServerTimeInSecond, so the signature uses the server-aligned
        // clock.
        urlParamsMap.put("time", String.valueOf(GetServerTimeInSecond()));

        String urlParamsStr = null;
        try {
            urlParamsStr = CryptoUtil.UrlArgMapToSortString(urlParamsMap);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The token is computed over the same three parameters and appended afterwards, so it is
        // not part of its own input.
        String md5SrcStr = CryptoUtil.UrlArgMapValuesToSortString(urlParamsMap) + Secret;

        // 用排序后的参数值加上Secret计算MD5作为token
        String token = CryptoUtil.MD5(md5SrcStr);

        urlParamsStr  = urlParamsStr + "&token=" + token;

        String urlStr = TelnorelAPIURL + "/pay/orderquery?" + urlParamsStr;
        task.execute(urlStr);
    }

    /**
     * Entry point for a payment; createOrder, polling and the result methods later read the stored
     * context, info and handler, so this must run before them.
     */
    public static void Pay(Context context, PayInfo payInfo, IPayHandler payHandler) {
        cleanUp();
        curContext = context;

        curPayInfo = payInfo;
        curYGPayHandler = payHandler;

        /*** 选择支付渠道  ***/
        Intent intent = PayMethodPickActivity.newIntent(context);
        context.startActivity(intent);
    }

    /**
     * Maps the picked enum value to its IPayMethod implementation, then lets that method start its
     * own flow through OnPayMethodDecided.
     */
    public static void setPayMethod(EPayMethod ePayMethod) {
        if (ePayMethod == EPayMethod.Ali) {
            curPayMethod = new PayMethodAli();
        } else if (ePayMethod == EPayMethod.SFT_WX) {
            curPayMethod = new PayMethodSFTWX();
        } else if (ePayMethod == EPayMethod.SFT_Card) {
            curPayMethod = new PayMethodSFTCard();
        } else if (ePayMethod == EPayMethod.SFT_Bank) {
            curPayMethod = new PayMethodSFTBank();
        } else if (ePayMethod == EPayMethod.SFT_huanlv)
            curPayMethod = new PayMethodHuanlv();

        curPayMethod.OnPayMethodDecided();
    }

    private static void cleanUp()
    {

    }

    public static void createOrder(ICreateOrderHandler createOrderHandler)
    {
        // Indeterminate dialog shown on the context from Pay; every path below, including the
        // encoding failure, dismisses it before reporting.
        final ProgressDialog progressDialog = ProgressDialog.show(curContext, "", "请稍等...", true);

        IHttpRequestHandler requestHandler = new IHttpRequestHandler()
        {
            @Override
            public void Callback(HttpResponseInfo httpResponseInfo) {
                if (progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }

                // Each outcome produces exactly one createOrderHandler callback: HTTP failure,
                // empty body, the method's parsed result, or a parse failure that carries the raw
                // body in Info.
                if (httpResponseInfo.Status != EHttpResponseStatus.Succeed)
                {
                    CreateOrderResultInfo createOrderResultInfo = new CreateOrderResultInfo();
                    createOrderResultInfo.Status = ECreateOrderStatus.HttpErrorWhenCreateOrder;
                    createOrderHandler.Callback(createOrderResultInfo);
                }
                else
                {
                    if (Util.StringIsNullOrEmpty(httpResponseInfo.Content))
                    {
                        CreateOrderResultInfo createOrderResultInfo = new CreateOrderResultInfo();
                        createOrderResultInfo.Status = ECreateOrderStatus.CreateOrderResponseEmpty;
                        createOrderHandler.Callback(createOrderResultInfo);
                    }
                    else
                    {
                        try {
                            // Parsing is left to the current pay method, which throws
                            // JSONException on content it cannot read.
                            CreateOrderResultInfo createOrderResultInfo = curPayMethod.ComposeCreateOrderResult(httpResponseInfo.Content);
                            createOrderHandler.Callback(createOrderResultInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();

                            CreateOrderResultInfo createOrderResultInfo = new CreateOrderResultInfo();
                            createOrderResultInfo.Status = ECreateOrderStatus.FailedToParseCreateOrderResponse;
                            createOrderResultInfo.Info = httpResponseInfo.Content;
                            createOrderHandler.Callback(createOrderResultInfo);
                        }
                    }
                }
            }
        };

        HttpRequestTask task = new HttpRequestTask(requestHandler);
        try {
            // The pay method builds the full request URL from curPayInfo; an encoding failure is
            // reported as Failed and no request is sent.
            String url = curPayMethod.ComposeCreateOrderRequest(curPayInfo);
            task.execute(url);

        } catch (UnsupportedEncodingException e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            e.printStackTrace();

            CreateOrderResultInfo createOrderResultInfo = new CreateOrderResultInfo();
            createOrderResultInfo.Status = ECreateOrderStatus.Failed;
            createOrderResultInfo.Info = "UnsupportedEncodingException urlEncoding utf-8";
            createOrderHandler.Callback(createOrderResultInfo);
        }
    }

    public static void PollOrderStatus(Context context, IPollHandler pollHandler)
    {
        curPollHandler = pollHandler;

        TimerTask task = new QueryStatusTask();
        // Any earlier timer is cancelled first so only one poll runs at a time, and StartPayTime
        // is set afterwards because cleanPollTimer zeroes it.
        cleanPollTimer();
        StartPayTime = System.currentTimeMillis();
        // The first query runs after 5 s, then every 5 s at a fixed rate.
        timer = new Timer();

                        /*fixed_rate timer*/
        timer.scheduleAtFixedRate(task, 5000, 5000);

    }

    /**
     * One-off query of any order that only logs the raw reply and shows it as a long toast; it
     * leaves the polling state untouched.
     */
    public static void CheckOrderStatus(Context context, String partnerOrderID)
    {

        IHttpRequestHandler httpRequestHandler = new IHttpRequestHandler()
        {
            @Override
            public void Callback(HttpResponseInfo httpResponseInfo) {
                Log.i(TAG, httpResponseInfo.Content);
                Toast.makeText(context, httpResponseInfo.Content, Toast.LENGTH_LONG).show();
            }
        };

        checkOrder(partnerOrderID, httpRequestHandler);
    }

    /**
     * Pure mapping from poll status to pay status; unlike ProcessPollResult it keeps a timeout as
     * OverTime, and any other status becomes Failed.
     */
    public static PayResultInfo ComposePayResultFromPollResult(PollResultInfo pollResultInfo)
    {
        PayResultInfo payResultInfo = new PayResultInfo();
        if (pollResultInfo.Status == EPollStatus.Succeed)
        {
            payResultInfo.Status = EPayResultStatus.Succeed;
        }
        else if (pollResultInfo.Status == EPollStatus.PaymentCancelled)
        {
            payResultInfo.Status = EPayResultStatus.Cancelled;
        }
        else if (pollResultInfo.Status == EPollStatus.OverTimeCancelled)
        {
            payResultInfo.Status = EPayResultStatus.OverTime;
        }
        else
        {
            payResultInfo.Status = EPayResultStatus.Failed;
        }

        return payResultInfo;
    }

    // 轮询超时的结果按 Failed 返回给调用方
    public static void ProcessPollResult(PollResultInfo pollResultInfo)
    {
        PayResultInfo payResultInfo = new PayResultInfo();
        String toastStr = null;
        if (pollResultInfo.Status == EPollStatus.Succeed)
        {
            toastStr = "支付成功";
            payResultInfo.Status = EPayResultStatus.Succeed;
        }
        else if (pollResultInfo.Status == EPollStatus.PaymentCancelled)
        {
            toastStr = "支付取消";
            payResultInfo.Status = EPayResultStatus.Cancelled;
        }
        else if (pollResultInfo.Status == EPollStatus.Failed)
        {
            toastStr = "支付失败";
            payResultInfo.Status = EPayResultStatus.Failed;
        }
        else if (pollResultInfo.Status == EPollStatus.OverTimeCancelled)
        {
            toastStr = "支付超时";
            payResultInfo.Status = EPayResultStatus.Failed;
        }
        else
        {
            // An unhandled status still reaches the game handler, carrying whatever Status a new
            // PayResultInfo starts with.
            Log.e(TAG, "unhandled PollResult status: " + pollResultInfo.Status);
            toastStr = "unhandled PollResult status: " + pollResultInfo.Status;
        }

        // The toast uses curContext from Pay, and the result then goes to the game's handler.
        Toast.makeText(curContext, toastStr, Toast.LENGTH_LONG).show();

        curYGPayHandler.Callback(payResultInfo);
    }

    /**
     * Returns local epoch seconds plus an offset. Example: local 1000 s with an offset of 10 gives
     * 1010.
     */
    public static long GetServerTimeInSecond()
    {
        long result;

        // A registered platform supplies its own offset in PlatformBase.deltaTimeC2S; otherwise
        // the offset fetched in Initialize is used.
        if (PlatformImpl != null)
        {
            long localTimeInSecond = System.currentTimeMillis() / 1000;
            result = localTimeInSecond + PlatformBase.deltaTimeC2S;
        }
        else
        {
            result = (System.currentTimeMillis() / 1000 + deltaTimeC2S);
        }

        return result;
    }

    /**
     * Zeroing StartPayTime turns off the timeout check, and nulling timer makes late
     * QueryStatusTask replies return early; the null check lets this run when no poll is active.
     */
    private static void cleanPollTimer()
    {
        StartPayTime = 0;
        if (timer != null)
        {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Ends the payment from outside polling: it stops any poll, shows the toast for the original
     * status, then reports to the game.
     */
    public static void FinishCurrentPay(PayResultInfo payResultInfo)
    {
        cleanPollTimer();
        ShowPayResultToast(payResultInfo.Status);
        // The toast is shown before this rewrite, so a timeout still displays its own message
        // while the game receives Failed.
        if (payResultInfo.Status == EPayResultStatus.OverTime)
            payResultInfo.Status = EPayResultStatus.Failed;

        curYGPayHandler.Callback(payResultInfo);
    }

    /**
     * Cancelled and OverTime each get their own message; Failed and any other status share the
     * failure text.
     */
    public static void ShowPayResultToast(EPayResultStatus payResultStatus) {
        String toastStr = null;
        if (payResultStatus == EPayResultStatus.Succeed)
        {
            toastStr = "支付成功";
        }
        else if (payResultStatus == EPayResultStatus.Cancelled)
        {
            toastStr = "支付取消";
        }
        else if (payResultStatus == EPayResultStatus.OverTime)
        {
            toastStr = "支付超时";
        }
        else
        {
            toastStr = "支付失败";
        }

        Toast.makeText(curContext, toastStr, Toast.LENGTH_LONG).show();
    }

    public static Context getCurContext()
    {
        return curContext;
    }
}
