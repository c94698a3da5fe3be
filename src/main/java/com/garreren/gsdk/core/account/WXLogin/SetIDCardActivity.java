/*
 * Collects an ID card number and submits it through WXLoginManager.TrySetIDCard, turning the
 * listener's result code into either a notice or a success dialog. Confirming the success dialog
 * closes the screen and calls WXLoginManager.OnSuccess. The cancel button and the back key both
 * close the screen and call OnFailed with an empty string. A failed check only shows a notice and
 * leaves the screen open for another try.
 */
package com.garreren.gsdk.core.account.WXLogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garreren.gsdk.core.IActionListener;
import com.garreren.gsdk.core.R;

public class SetIDCardActivity extends Activity {
    public static String TAG = SetIDCardActivity.class.getSimpleName();

    private EditText etIDCard;
    private Button btnSetIDCard;
    private Button btnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wxccount_idcard);

        etIDCard = (EditText) findViewById(R.id.etIDCard);
        btnSetIDCard = (Button) findViewById(R.id.btnSetIDCard);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        btnSetIDCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SetIDCardActivity.this.onSure();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SetIDCardActivity.this.onCancel();
            }
        });

    }

    private void onSure()
    {
        String idcard = etIDCard.getText().toString();
        // Only empty input is rejected here; any other text, including spaces, is sent for
        // checking.
        if(idcard.equals("")) {
            WXLoginManager.Notice(SetIDCardActivity.this, "请输入正确的身份证");
        }
        else
            WXLoginManager.TrySetIDCard(SetIDCardActivity.this, idcard, new IActionListener() {
                @Override
                public void Callback(int resultCode, String Info) {
                    // Codes 1 and 2 both count as success. Codes -100, -50, -10, -1 and 0 each
                    // show a notice and keep the screen open; -1 is the network failure case. Any
                    // other code matches no case and shows nothing, so the user gets no feedback.
                    switch (resultCode) {
                        case -100:
                            WXLoginManager.Notice(SetIDCardActivity.this, "验证失败");
                            break;
                        case -50:
                            WXLoginManager.Notice(SetIDCardActivity.this, "请输入正确的身份证");
                            break;
                        case -10:
                            WXLoginManager.Notice(SetIDCardActivity.this, "此身份证号已被认证");
                            break;
                        case -1:    // 连接服务器失败
                            WXLoginManager.Notice(SetIDCardActivity.this, "网络连接失败");
                            break;
                        case 0:
                            WXLoginManager.Notice(SetIDCardActivity.this, "请输入年满18岁并正确的身份证");
                            break;
                        case 1:
                            onSuccess();
                            break;
                        case 2:
                            onSuccess();
                            break;
                    }
                }
            });
    }

    private void onSuccess(){
        AlertDialog.Builder builder = new AlertDialog.Builder(SetIDCardActivity.this);
        builder.setMessage("身份证认证成功");
        // The dialog cannot be dismissed by back or an outside touch, so its button is the only
        // way out, and pressing it ensures OnSuccess is called.
        builder.setCancelable(false);
        builder.setNeutralButton(R.string.qdzf, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                onSuccessBack();
            }
        });
        builder.create();
        builder.show();
    }

    private void onSuccessBack(){
        // The screen is closed before the manager is told, matching the order used by onCancel and
        // the back key.
        finish();
        WXLoginManager.OnSuccess();
    }

    private void onCancel(){
        finish();
        WXLoginManager.OnFailed("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added; returning true only lets the empty menu show.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (true) after reporting failure. Other keys return false without calling
        // super, so this activity applies no default handling to them.
        boolean ishandled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            WXLoginManager.OnFailed("");
            ishandled = true;
        }

        return ishandled;
    }
}
