/*
 * Shows a form that resets a forgotten password. The user enters a mobile number, requests an SMS
 * code through SMSSDK, then submits the code and a new password to AccountManager.TryRestorePass.
 * Status 1 reports OnChangePassSuccess(0) to GarrerenGameSDKGui, closes the screen and shows a
 * toast on the host activity; other codes show an error dialog. SMSSDK handlers are replaced on
 * each code request, and all are removed in onDestroy.
 */
package com.telnorel.account.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.garreren.gsdk.core.IActionListener;
import com.telnorel.account.AccountManager;
import com.telnorel.account.GarrerenGameSDKGui;
import com.telnorel.account.R;
import com.telnorel.account.util.ValidUtil;
import com.telnorel.base.util.SwallowEnterOnEditorActionListener;

public class RestorePassActivity extends Activity {

	private EditText etUsername;
	private EditText etPasswordNew;
	private EditText etVerifyCode;
	private Button   btnChangePass;
	private Button   btnGetVerifyCode;
	/**
	 * Refers to the same view as btnGetVerifyCode; the cast needs the layout's btnGetVerifyCode
	 * view to be a CountDownTimerButton.
	 */
	private CountDownTimerButton timeBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youguaccount_restore_pass);
		
		this.etUsername = (EditText)findViewById(R.id.etUsername);
        this.etVerifyCode = (EditText)findViewById(R.id.etVerifyCode);
        this.etPasswordNew = (EditText)findViewById(R.id.etPasswordNew);
        this.btnChangePass = (Button)findViewById(R.id.btnChangePass);
        
        //处理回车按钮
        this.etUsername.setOnEditorActionListener(new SwallowEnterOnEditorActionListener());
        this.etVerifyCode.setOnEditorActionListener(new SwallowEnterOnEditorActionListener());
        this.etPasswordNew.setOnEditorActionListener(new SwallowEnterOnEditorActionListener());
        
        //修改密码事件 
        btnChangePass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No local checks run before this request: unlike registration there is no confirm
				// field, and the number is not validated on this path.
				String username = etUsername.getText().toString();
				String verifyCode = etVerifyCode.getText().toString();
				String passwordNew = etPasswordNew.getText().toString();
				
				// The argument order is username, new password, then verify code.
				AccountManager.TryRestorePass(RestorePassActivity.this, 
						username, passwordNew, verifyCode,
						new IActionListener() {
							@Override
							public void Callback(int statusCode, String info) {
								//改密成功
								if (statusCode == 1) {
									// Success reuses the change-password callback of the GUI
									// layer.
									GarrerenGameSDKGui.OnChangePassSuccess(0);
									RestorePassActivity.this.finish();
									// The toast uses the host activity from AccountManager rather
									// than this activity, which has just been told to finish.
									Toast.makeText(AccountManager.PlatformImpl.MainActivity, "密码重置成功\n再次点击即可使用新密码登录", Toast.LENGTH_LONG).show();
								}
								else {
									AlertDialog.Builder builder = new AlertDialog.Builder(RestorePassActivity.this);
									StringBuilder msg = new StringBuilder("找回密码失败:");
									// Here -4 means a failed code check and -5 an unknown user,
									// whereas in ChangePassActivity -4 is an unknown user; other
									// codes append the code and info.
									switch (statusCode) {
										case -1:
											msg.append("用户格式错误");
											break;
										case -2:
											msg.append("旧密码格式错误");
											break;
										case -3:
											msg.append("密码格式错误");
											break;
										case -4:
											msg.append("验证码验证失败");
											break;
										case -5:
											msg.append("用户不存在");
											break;
										default:
											msg.append(statusCode + " " + info);
											break;
									}
									builder.setMessage(msg.toString());
									
									builder.setNeutralButton(R.string.apowogamesdk_ok, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									});
									AlertDialog alert = builder.create();
									alert.show();
								}
							}
						}
					);
					

			}
		});
        
        
      //处理获取验证码按钮
    	timeBtn =(CountDownTimerButton) findViewById(R.id.btnGetVerifyCode);  
        this.btnGetVerifyCode = (Button)findViewById(R.id.btnGetVerifyCode);
        this.btnGetVerifyCode.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
				String phoneNum = etUsername.getText().toString();
				if (!ValidUtil.isMobileNO(phoneNum)) {
					Toast.makeText(RestorePassActivity.this, "手机号格式错误", Toast.LENGTH_SHORT).show();
				}
				else {
					final ProgressDialog dialog = ProgressDialog.show(RestorePassActivity.this, "验证码", "正在获取验证码...", true);
					// Handlers are replaced the same way as in RegistActivity: one handler at a
					// time, each dismissing its own request's progress dialog.
					SMSSDK.unregisterAllEventHandler();
					SMSSDK.registerEventHandler(new EventHandler() {
						public void afterEvent(int event, int result, Object data) {
							dialog.dismiss();
							if (result == SMSSDK.RESULT_COMPLETE) {//回调完成
								;
							}
							else {
								((Throwable) data).printStackTrace();//如果验证码发送失败
								runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(RestorePassActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
									}
								});
							}
						}
					});
					// Requests a code for the typed number with country code 86.
					SMSSDK.getVerificationCode("86", phoneNum);//调用发送接口
				}
        	}
		}); 
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		
		//后退键
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back only finishes; unlike RegistActivity, no GUI callback is made.
			this.finish();
			handled = true;
		}
		
		return handled;
	}

	@Override
	protected void onDestroy() {
		// Drops all SMSSDK handlers so none refers to this activity after it is destroyed.
		SMSSDK.unregisterAllEventHandler();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding menu items.
		return true;
	}
}
