/*
 * Displays a QR code bitmap and waits for the login result. NewIntent stores the bitmap in a
 * static field instead of the intent, so it must be called before the activity starts, and the
 * last bitmap passed is the one shown. onCreate shows the bitmap, colours the hint text, and
 * starts WXLoginManager polling. When polling reports a result, the screen closes and hands the
 * result to FinishCurrentLogin. The back key stops polling first, then closes the screen and
 * reports Cancelled.
 */
package com.garreren.gsdk.core.account.WXLogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreren.gsdk.core.R;

public class WXLoginPictureActivity extends Activity {
    private ImageView ivQRCode;
    /**
     * Static and never cleared here, so the bitmap stays referenced after the screen closes.
     */
    private static Bitmap picturebitmap=null;

    public static Intent NewIntent(Context packageContext, Bitmap bitmap) {
        Intent i = new Intent(packageContext, WXLoginPictureActivity.class);
        picturebitmap = bitmap;
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_login_picture);
        ivQRCode = (ImageView)findViewById(R.id.ivQRCode);
        ivQRCode.setImageBitmap(picturebitmap);

        TextView textView =(TextView)findViewById(R.id.textView2);
        // Colours ranges of characters: 0–7 white, 7–11 opaque ARGB 0xFF00DDFF, 11–13 white, and
        // 13–20 the same colour again. setSpan throws if the text is shorter than 20 characters,
        // so the layout text must be at least that long.
        SpannableStringBuilder style = new SpannableStringBuilder(textView.getText().toString());
        ForegroundColorSpan color1 = new ForegroundColorSpan(Color.WHITE);
        ForegroundColorSpan color2 = new ForegroundColorSpan(0xFF00DDFF);
        ForegroundColorSpan color3 = new ForegroundColorSpan(Color.WHITE);
        ForegroundColorSpan color4 = new ForegroundColorSpan(0xFF00DDFF);
        style.setSpan(color1,0,7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(color2,7,11,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(color3,11,13,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(color4,13,20,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(style);

        textView.setVisibility(View.INVISIBLE);
        // The handler closes this screen before reporting, so the result is delivered once the
        // picture is gone.
        WXLoginManager.PollLoginStatus(this, new IWXLoginHandler() {
            @Override
            public void CallBack(WXLoginResultInfo resultInfo) {
                WXLoginPictureActivity.this.finish();
                WXLoginManager.FinishCurrentLogin(resultInfo);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The order is: stop polling, close the screen, report Cancelled. The back event then
            // still goes to super.
            WXLoginManager.cleanPollTimer();
            finish();
            WXLoginResultInfo loginResultInfo = new WXLoginResultInfo();
            loginResultInfo.Status = WXLoginResultStatus.Cancelled;
            WXLoginManager.FinishCurrentLogin(loginResultInfo);
        }

        return super.onKeyDown(keyCode, event);
    }
}
