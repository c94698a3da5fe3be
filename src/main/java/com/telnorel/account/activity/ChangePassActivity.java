/*
 * Shows a form that changes an account's password through AccountManager.TryChangePass. The click
 * handler checks only that the two new-password fields match, then sends the username, old
 * password and new password. A status of 1 reports success to GarrerenGameSDKGui and closes the
 * screen; any other status shows a dialog with a message for that code. The back key simply closes
 * the screen.
 */
package com.telnorel.account.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garreren.gsdk.core.IActionListener;
import com.telnorel.account.AccountManager;
import com.telnorel.account.GarrerenGameSDKGui;
import com.telnorel.account.R;
import com.telnorel.base.util.SwallowEnterOnEditorActionListener;

public class ChangePassActivity extends Activity {

	private EditText etUsername;
	private EditText etPasswordOld;
	private EditText etPasswordNew;
	private EditText etPasswordNewConfirm;
	private Button btnChangePass;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youguaccount_change_pass);
		
		this.etUsername = (EditText)findViewById(R.id.etUsername);
        this.etPasswordOld = (EditText)findViewById(R.id.etPasswordOld);
        this.etPasswordNew = (EditText)findViewById(R.id.etPasswordNew);
        this.etPasswordNewConfirm = (EditText)findViewById(R.id.etPasswordNewConfirm);
        this.btnChangePass = (Button)findViewById(R.id.btnChangePass);
        
        //处理回车按钮
        this.etUsername.setOnEditorActionListener(new SwallowEnterOnEditorActionListener());
        this.etPasswordOld.setOnEditorActionListener(new SwallowEnterOnEditorActionListener());
        this.etPasswordNew.setOnEditorActionListener(new SwallowEnterOnEditorActionListener());
        this.etPasswordNewConfirm.setOnEditorActionListener(new SwallowEnterOnEditorActionListener());
        
                
        btnChangePass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String username = etUsername.getText().toString();
				String passwordOld = etPasswordOld.getText().toString();
				String passwordNew = etPasswordNew.getText().toString();
				String passwordNewConfirm = etPasswordNewConfirm.getText().toString();
				// Only equality is checked, so two empty new-password fields pass and reach the
				// server; on a mismatch nothing is sent.
				if (!passwordNew.equals(passwordNewConfirm)) {
					Toast.makeText(ChangePassActivity.this, "两次输出的新密码不一致", Toast.LENGTH_SHORT).show();
				}
				else {
					AccountManager.TryChangePass(ChangePassActivity.this, 
							username, passwordOld, passwordNew,
							new IActionListener() {
								@Override
								public void Callback(int statusCode, String info) {
									// Status 1 is success; the GUI callback runs before the
									// activity finishes.
									if (statusCode == 1) {
										GarrerenGameSDKGui.OnChangePassSuccess(0);
										ChangePassActivity.this.finish();
									}
									else {
										AlertDialog.Builder builder = new AlertDialog.Builder(ChangePassActivity.this);
										StringBuilder msg = new StringBuilder("改密失败:");
										// Codes -1 to -5 get fixed texts; any other code is shown
										// with the server's info, e.g. -9 and "busy" give the
										// prefix followed by "-9 busy".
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
												msg.append("用户不存在");
												break;
											case -5:
												msg.append("旧密码有误");
												break;
											default:
												msg.append(statusCode + " " + info);
												break;
										}
										builder.setMessage(msg.toString());
										
										builder.setNeutralButton(R.string.apowogamesdk_ok, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												// Dismissing leaves the activity open, so the user
												// can correct the fields and try again.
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
				
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes the activity and returns true so the default handling does not run; other
		// keys return false without calling super.onKeyDown.
		boolean handled = false;
		
		//后退键
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			this.finish();
			handled = true;
		}
		
		return handled;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any menu items.
		return true;
	}
}
