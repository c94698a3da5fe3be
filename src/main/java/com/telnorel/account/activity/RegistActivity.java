/*
 * Shows a registration form whose username field holds a mobile number, with a button that asks
 * SMSSDK to text a verification code to it. Registering sends the username, password and typed
 * code to AccountManager.TryRegist, after checking only that both password fields match. On status
 * 1 the activity reports to GarrerenGameSDKGui as a login or as a registration, depending on the
 * fromLogin extra, then sets RESULT_OK and finishes; other codes show an error dialog. One SMSSDK
 * event handler at a time is kept registered, and all are removed in onDestroy.
 */
package com.telnorel.account.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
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

public class RegistActivity extends Activity {

	private EditText etUsername;
	private EditText etPassword;
	private EditText etPasswordAgain;
	private EditText etVerifyCode;
	private Button btnRegist;
	private Button btnGetVerifyCode;
	
	/**
	 * Read once in onCreate; selects which GarrerenGameSDKGui success callback a successful
	 * registration triggers.
	 */
	private boolean fromLogin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youguaccount_regist);
		
		//读取参数
		Bundle bundle = this.getIntent().getExtras();
		// Missing extras, or extras without the key, both yield fromLogin false.
		if (bundle == null) {
			bundle = new Bundle();
		}
		if (!bundle.containsKey("fromLogin")) {
			bundle.putBoolean("fromLogin", false);
		}
		this.fromLogin = bundle.getBoolean("fromLogin");
		
		this.etUsername = (EditText)findViewById(R.id.etUsername);
        this.etPassword = (EditText)findViewById(R.id.etPassword);
        this.etPasswordAgain = (EditText)findViewById(R.id.etPasswordAgain);
        this.etVerifyCode = (EditText)findViewById(R.id.etVerifyCode);
        
        //处理回车按钮
        this.etUsername.setOnEditorActionListener(new SwallowEnterOnEditorActionListener());
        this.etPassword.setOnEditorActionListener(new SwallowEnterOnEditorActionListener());
        this.etPasswordAgain.setOnEditorActionListener(new SwallowEnterOnEditorActionListener());
        this.etVerifyCode.setOnEditorActionListener(new SwallowEnterOnEditorActionListener());
        
        //处理注册按钮
        this.btnRegist = (Button)findViewById(R.id.btnRegist);
        this.btnRegist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRegist();
			}
		});
        
        //处理获取验证码按钮
        this.btnGetVerifyCode = (Button)findViewById(R.id.btnGetVerifyCode);
        this.btnGetVerifyCode.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
				String phoneNum = etUsername.getText().toString();
				// The number is validated locally before any request; if it fails, only a toast is
				// shown.
				if (!ValidUtil.isMobileNO(phoneNum)) {
					Toast.makeText(RegistActivity.this, "手机号格式错误", Toast.LENGTH_SHORT).show();
				}
				else {
					final ProgressDialog dialog = ProgressDialog.show(RegistActivity.this, "验证码", "正在获取验证码...", true);
					// Clearing all handlers first keeps repeated taps from stacking handlers, each
					// of which would dismiss its own progress dialog and show its own toast.
					SMSSDK.unregisterAllEventHandler();
					SMSSDK.registerEventHandler(new EventHandler() {
						public void afterEvent(int event, int result, Object data) {
							// The progress dialog is dismissed for every event, success or not; on
							// success nothing else happens while the user waits for the SMS.
							dialog.dismiss();
							if (result == SMSSDK.RESULT_COMPLETE) {//回调完成
								;
							}
							else {
								((Throwable) data).printStackTrace();//如果验证码发送失败
								// Failure data is treated as a Throwable, and the toast is posted
								// with runOnUiThread so it is shown on the UI thread.
								runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(RegistActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
									}
								});
							}
						}
					});
					// Country code 86 is passed with the typed number; the handler registered
					// above receives the outcome.
					SMSSDK.getVerificationCode("86", phoneNum);//调用发送接口
				}
        	}
		});
	}
	
	//提交注册请求，结果由回调函数处理
	private void onRegist() {
		String username = etUsername.getText().toString();
		String password = etPassword.getText().toString();
		String passwordAgain = etPasswordAgain.getText().toString();
		// The verification code is not checked here; it travels with the request, and the status
		// from TryRegist decides the outcome.
		String verifyCode = etVerifyCode.getText().toString();
		Log.i("", "检查密码");
		if (password.equals(passwordAgain)) {
			Log.i("", "发送请求");
			AccountManager.TryRegist(RegistActivity.this, username, password, verifyCode, new IActionListener() {
				@Override
				public void Callback(int statusCode, String info) {
					Log.i("", "callback run !");
					if (statusCode == 1) {
						// For example, an instance started with fromLogin true reports
						// OnLoginSuccess(0) instead of OnRegistSuccess(0).
						if (fromLogin) {
							GarrerenGameSDKGui.OnLoginSuccess(0);
						}
						else {
							GarrerenGameSDKGui.OnRegistSuccess(0);
						}
						RegistActivity.this.setResult(RESULT_OK);
						RegistActivity.this.finish();
					}
					else {
						AlertDialog.Builder builder = new AlertDialog.Builder(RegistActivity.this);
						StringBuilder msg = new StringBuilder("注册失败:");
						// Only -1, -2 and -5 have fixed texts; other codes append the raw code and
						// info.
						switch (statusCode) {
							case -1:
								msg.append("用户名格式错误:");
								break;
							case -2:
								msg.append("密码格式错误");
								break;
							case -5:
								msg.append("该号码已注册，请直接登陆");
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
			});
		}
		else {
			Toast.makeText(RegistActivity.this, "两次输入的密码不相同", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		
		//后退键
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			this.finish();
			// Leaving with back reports OnRegistSuccess with status 1 after finishing, so the GUI
			// layer learns of the exit.
			GarrerenGameSDKGui.OnRegistSuccess(1);
			handled = true;
		}
		
		return handled;
	}

	@Override
	protected void onDestroy() {
		// Removes every SMSSDK handler, including one still waiting on a code request, so none
		// outlives this activity.
		SMSSDK.unregisterAllEventHandler();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
