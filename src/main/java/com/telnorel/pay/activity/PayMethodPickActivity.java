/*
 * Shows three payment method buttons and hands the chosen method to PayManager. onCreate sizes the
 * buttons from the screen width and tags each with its EPayMethod. The buttons share one click
 * listener that closes the picker and calls setPayMethod with the tapped button's tag. The screen
 * is kept on while the picker is shown. Pressing back reports a Cancelled result to PayManager
 * instead of a choice.
 */
package com.telnorel.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telnorel.pay.PayManager;
import com.telnorel.pay.R;
import com.telnorel.pay.model.EPayMethod;
import com.telnorel.pay.model.EPayResultStatus;
import com.telnorel.pay.model.PayResultInfo;

public class PayMethodPickActivity extends Activity {

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, PayMethodPickActivity.class);
        return intent;
    }

    private Button btnAliPay;
    private Button btnWXPay;
    private Button btnCardPay;

    public static String TAG = PayMethodPickActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_yougupay_pay_method_pick);
        btnAliPay = (Button) findViewById(R.id.btnAliPay);
        btnWXPay = (Button) findViewById(R.id.btnWXPay);
        btnCardPay = (Button) findViewById(R.id.btnCardPay);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        int screenWidth = dm.widthPixels;
        // Screen width less two 20dp margins (each converted as 20*density+0.5), split into three.
        // For example, 1080px at density 3 gives (1080 - 60.5*2)/3 = 319.67.
        float oneW = (screenWidth - (20 * density + 0.5f) * 2) / 3.0f;
        // The height keeps a 283:406 ratio to that share, so 283*319.67/406 is about 222.8, which
        // is cast down to 222px.
        float oneH = 283 * oneW / 406;
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) btnAliPay.getLayoutParams();
        // A width of 0 leaves each button's width to its layout weight in the row, and only the
        // height uses oneH. The same params object is given to all three buttons, so they share
        // it.
        lParams.width = 0;
        lParams.height = (int) oneH;
        btnAliPay.setLayoutParams(lParams);
        btnWXPay.setLayoutParams(lParams);
        btnCardPay.setLayoutParams(lParams);

        btnAliPay.setFocusable(true);
        // The Ali button takes focus first, so key navigation starts on it.
        btnAliPay.requestFocus();
        btnAliPay.setTag(EPayMethod.Ali);
        // The middle button pays through SFT_huanlv when PayManager.HuanLvPay is set, and through
        // SFT_WX otherwise.
        btnWXPay.setTag(PayManager.HuanLvPay ? EPayMethod.SFT_huanlv : EPayMethod.SFT_WX);
        btnCardPay.setTag(EPayMethod.SFT_Card);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker closes before the method is passed on. The tag set above decides
                // which method is used.
                PayMethodPickActivity.this.finish();
                EPayMethod ePayMethod = (EPayMethod) v.getTag();
                PayManager.setPayMethod(ePayMethod);
            }
        };
        btnAliPay.setOnClickListener(onClickListener);
        btnWXPay.setOnClickListener(onClickListener);
        btnCardPay.setOnClickListener(onClickListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press sends Cancelled to PayManager, then falls through to super for the normal
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PayResultInfo payResultInfo = new PayResultInfo();
            payResultInfo.Status = EPayResultStatus.Cancelled;
            PayManager.FinishCurrentPay(payResultInfo);
        }
        return super.onKeyDown(keyCode, event);
    }
}
