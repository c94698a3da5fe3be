/*
 * Shows a notice screen before payment. The static ShowInfoBeforPay stores the caller's context,
 * pay info and two handlers in static fields, then starts this activity. onCreate shows the
 * layout, swaps in any text set earlier through SetInfoStr, and wires the confirm button. Confirm
 * closes the screen and sends a default PayResultInfo to CallBack. The back key sends a Cancelled
 * result to the other handler. Because the state is static, only the most recent call's handlers
 * are used, and SetInfoStr must run before onCreate to change the text.
 */
package com.garreren.gsdk.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garreren.gsdk.core.pay.EPayResultStatus;
import com.garreren.gsdk.core.pay.IPayHandler;
import com.garreren.gsdk.core.pay.PayInfo;
import com.garreren.gsdk.core.pay.PayResultInfo;

/*
提示支付的原始界面
 */
public class BaseBeforPayActivity extends Activity {
    private static Context curContext;
    private static PayInfo curPayInfo;
    private static IPayHandler curYGPayHandler;
    private static IPayHandler CallBack;
    public static String TAG = BaseBeforPayActivity.class.getSimpleName();
    private Button buttonsure;
    /**
     * An empty string means the layout's own text is kept; the value persists across launches
     * until SetInfoStr changes it.
     */
    private static String infostr = "";
    private TextView  text;
    public static void SetInfoStr(String Str){infostr=Str;};
    public static void ShowInfoBeforPay(
            Context context,
            PayInfo payInfo,
            IPayHandler handler, IPayHandler CallBack) {
        Log.i(TAG, "BaseBeforPayActivity + ShowInfoBeforPay  ");
        curContext = context;
        curPayInfo = payInfo;
        curYGPayHandler = handler;


        BaseBeforPayActivity.CallBack=CallBack;

        Intent i = new Intent(context, BaseBeforPayActivity.class);
        context.startActivity(i);
    }

    /**
     * setFinishOnTouchOutside needs API 11.
     */
    @TargetApi(11)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, " !! BaseBeforPayActivitv + onCreate ");
        setContentView(R.layout.base_befor_pay_test_a);
        buttonsure = (Button) findViewById(R.id.buttonsure);

        buttonsure.requestFocus();
        // The screen cannot be dismissed by an outside touch, so it closes only through confirm or
        // back, each of which reports a result.
        setFinishOnTouchOutside(false);
        text = (TextView) findViewById(R.id.text);
        if (!infostr.equals(""))
        {
        	text.setText(infostr);
        }
        buttonsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.i(TAG, "!! BeforPayActivity + onCreate + buttonsure");
                // The screen is finished before the callback runs, so anything the callback starts
                // appears over a closing screen.
                finish();
                if (CallBack != null) {
                    CallBack.Callback(new PayResultInfo());
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back reports Cancelled; other keys just fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PayResultInfo payResultInfo = new PayResultInfo();
            payResultInfo.Status = EPayResultStatus.Cancelled;
            if (curYGPayHandler != null) {
                curYGPayHandler.Callback(payResultInfo);
            }
        }
        // The back event still reaches super, so the activity closes normally after the Cancelled
        // result is sent.
        return super.onKeyDown(keyCode, event);
    }
}
