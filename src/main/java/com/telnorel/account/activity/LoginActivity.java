/*
 * Login screen. It checks that both fields are filled, calls AccountManager.TryLogin, and on
 * status 1 closes itself and reports GarrerenGameSDKGui.OnLoginSuccess(0); other codes become an
 * alert. Register opens RegistActivity for a result and closes this screen on RESULT_OK.
 * Restore-password goes to GarrerenGameSDKGui.TryRestorePass. Back closes the screen and reports
 * OnLoginSuccess(1).
 */
package com.telnorel.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garreren.gsdk.core.IActionListener;
import com.telnorel.account.AccountManager;
import com.telnorel.account.GarrerenGameSDKGui;
import com.telnorel.account.R;
import com.telnorel.base.util.SwallowEnterOnEditorActionListener;

public class LoginActivity extends Activity {

	private EditText etUsername;
	private EditText etPassword;
	private Button btnLogin;
	private Button btnRegist;
	private Button btnRestore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youguaccount_login);

		this.etUsername = (EditText)findViewById(R.id.etUsername);
		this.etPassword = (EditText)findViewById(R.id.etPassword);
		this.btnLogin = (Button)findViewById(R.id.btnLogin);
		this.btnRegist = (Button)findViewById(R.id.btnRegist);
		this.btnRestore = (Button)findViewById(R.id.btnRestore);

		//处理回车按钮
		this.etUsername.setOnEditorActionListener(new SwallowEnterOnEditorActionListener());
		this.etPassword.setOnEditorActionListener(new SwallowEnterOnEditorActionListener());

		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLogin();
			}
		});

		//注册成功即登录, 由 onActivityResult 关闭登录界面
		btnRegist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
				intent.putExtra("fromLogin", true);
				// The request code is not checked in onActivityResult; only the result code
				// matters.
				startActivityForResult(intent, 0);
			}
		});

		btnRestore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GarrerenGameSDKGui.TryRestorePass(LoginActivity.this, null);
			}
		});
	}

	private void onLogin() {
		String username = etUsername.getText().toString();
		String password = etPassword.getText().toString();
		// Only empty text is rejected; whitespace is not trimmed, so a single space passes to the
		// server.
		if (username.equals("") || password.equals("")) {
			Toast.makeText(LoginActivity.this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
			return;
		}
		AccountManager.TryLogin(LoginActivity.this, username, password, new IActionListener() {
			@Override
			public void Callback(int statusCode, String info) {
				if (statusCode == 1) {
					// The screen is finished before the SDK is told, so the callback runs while
					// login is closing.
					LoginActivity.this.finish();
					GarrerenGameSDKGui.OnLoginSuccess(0);
					return;
				}
				StringBuilder msg = new StringBuilder("登录失败:");
				// -1, -4 and -5 get fixed text; any other code is shown with the raw response,
				// e.g. "登录失败:-2 {...}".
				switch (statusCode) {
					case -1:
						msg.append("网络连接失败");
						break;
					case -4:
						msg.append("用户不存在");
						break;
					case -5:
						msg.append("密码错误");
						break;
					default:
						msg.append(statusCode + " " + info);
						break;
				}
				AccountManager.Notice(LoginActivity.this, msg.toString());
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as leaving registration without success, keeps the login screen
		// open.
		if (resultCode == RESULT_OK) {
			this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;

		//后退键
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back reports code 1 through the same OnLoginSuccess callback that reports 0 on a
			// successful login.
			this.finish();
			GarrerenGameSDKGui.OnLoginSuccess(1);
			handled = true;
		}

		return handled;
	}
}
