/*
 * Runs the QR code step of a payment. NewIntent puts the code URL into the intent, and onCreate
 * draws it as a 300 by 300 black-and-white QR bitmap, then starts order polling through
 * PayManager. When the poll callback fires, the activity closes and hands the result to
 * PayManager.ProcessPollResult. Pressing back reports a Cancelled result through
 * PayManager.FinishCurrentPay before the default key handling runs.
 */
package com.telnorel.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telnorel.pay.Consts;
import com.telnorel.pay.PayManager;
import com.telnorel.pay.R;
import com.telnorel.pay.model.EPayResultStatus;
import com.telnorel.pay.model.IPollHandler;
import com.telnorel.pay.model.PayResultInfo;
import com.telnorel.pay.model.PollResultInfo;

/**
 * 微信扫码支付: 把下单返回的 code_url 显示为二维码, 轮询订单状态
 */
public class SFTWXPayActivity extends Activity {
    /**
     * Sets the width and height in pixels of both the encoded matrix and the bitmap, so the pixel
     * array holds 90000 entries.
     */
    private static final int QR_CODE_SIZE = 300;

    private ImageView ivQRCode;

    public static Intent NewIntent(Context context, String qrCodeUrl) {
        Intent intent = new Intent(context, SFTWXPayActivity.class);
        intent.putExtra(Consts.ExtraName_qrCodeUrl, qrCodeUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yougupay_sft_wx_pay);
        ivQRCode = (ImageView) findViewById(R.id.ivQRCode);

        String qrCodeUrl = getIntent().getStringExtra(Consts.ExtraName_qrCodeUrl);
        try {
            ivQRCode.setImageBitmap(CreateQRCodeBitmap(qrCodeUrl));
        } catch (WriterException e) {
            e.printStackTrace();
        }

        PayManager.PollOrderStatus(SFTWXPayActivity.this, new IPollHandler() {
            @Override
            public void PollCallback(PollResultInfo pollResultInfo) {
                finish();
                PayManager.ProcessPollResult(pollResultInfo);
            }
        });
    }

    private static Bitmap CreateQRCodeBitmap(String content) throws WriterException {
        BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_CODE_SIZE, QR_CODE_SIZE);
        int[] pixels = new int[QR_CODE_SIZE * QR_CODE_SIZE];
        for (int y = 0; y < QR_CODE_SIZE; y++) {
            for (int x = 0; x < QR_CODE_SIZE; x++) {
                // Pixels are stored row by row, so x=2, y=1 lands at index 1*300+2 = 302. Set
                // matrix cells become black and the rest white.
                pixels[y * QR_CODE_SIZE + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, QR_CODE_SIZE, QR_CODE_SIZE, Bitmap.Config.ARGB_8888);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PayResultInfo payResultInfo = new PayResultInfo();
            payResultInfo.Status = EPayResultStatus.Cancelled;
            PayManager.FinishCurrentPay(payResultInfo);
        }
        // Back is not consumed here, so the usual back behaviour still applies after the cancel is
        // reported.
        return super.onKeyDown(keyCode, event);
    }
}
