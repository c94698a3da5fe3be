/*
 * Collects an identity card number, sends any non-empty entry to AccountManager.TrySetIDCard and
 * turns the listener's numeric result code into a notice or a success dialog. Confirming that
 * dialog finishes the screen and reports GarrerenGameSDKGui.OnSetIDCardSuccess(1). The cancel
 * button and the back key both skip verification and report GarrerenGameSDKGui.OnLoginSuccess(1)
 * instead.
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

import com.garreren.gsdk.core.IActionListener;
import com.telnorel.account.AccountManager;
import com.telnorel.account.GarrerenGameSDKGui;
import com.telnorel.account.R;

public class SetIDCardActivity extends Activity {
	public static String TAG = SetIDCardActivity.class.getSimpleName();
	private EditText etIDCard;
	private Button btnSetIDCard;
	private Button btnCancel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youguaccount_idcard);
       
        etIDCard = (EditText)findViewById(R.id.etIDCard);
        btnSetIDCard = (Button)findViewById(R.id.btnSetIDCard);
        btnCancel = (Button)findViewById(R.id.btnCancel);
        
        btnSetIDCard.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    onSure();
			}
		});
        
        btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    onCancel();
			}
		});
	}
	
    private void onSure(){
    	String idcard = etIDCard.getText().toString();
    	// Only the exact empty string is rejected here; any other text, including spaces, goes on
    	// to TrySetIDCard, whose -50 result shows the same notice as this check.
    	if(idcard.equals("")){
    		AccountManager.Notice(SetIDCardActivity.this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u4efd\u8bc1");
    		return;
    	}
  
    	AccountManager.TrySetIDCard(this, idcard, new IActionListener() {

			@Override
			public void Callback(int what, String desc) {
				// Each negative code and 0 shows its own notice and leaves the screen open for
				// another try; 1 and 2 are both treated as success, and any other code is ignored.
				switch (what) {
				case -1: 
					AccountManager.Notice(SetIDCardActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
					break;
				case -10:
					AccountManager.Notice(SetIDCardActivity.this, "\u6b64\u8eab\u4efd\u8bc1\u53f7\u5df2\u88ab\u8ba4\u8bc1");
					break;
				case -50:
					AccountManager.Notice(SetIDCardActivity.this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u4efd\u8bc1");
					break;
				case -100:
					AccountManager.Notice(SetIDCardActivity.this, "\u9a8c\u8bc1\u5931\u8d25");
					break;
				case 0:
					AccountManager.Notice(SetIDCardActivity.this, "\u8bf7\u8f93\u5165\u5e74\u6ee118\u5c81\u5e76\u6b63\u786e\u7684\u8eab\u4efd\u8bc1");
					break;
				case 1:
					onSuccess();
					break;
				case 2:
					onSuccess();
					break;

				default:
					break;
				}
			}
		});
    }
    
    /**
     * Only the dialog's single button leads on, through onSuccessBack, to closing the screen.
     */
    private void onSuccess(){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("\u8eab\u4efd\u8bc1\u8ba4\u8bc1\u6210\u529f");
		builder.setNeutralButton(R.string.apowogamesdk_ok, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int id) {
			    onSuccessBack();
			}
		});
		
		builder.create();
		builder.show();
    }
    
    private void onSuccessBack(){
    	// The activity is finished before the success callback runs, the same order as the
    	// back-key path but the reverse of onCancel.
    	this.finish();
    	GarrerenGameSDKGui.OnSetIDCardSuccess(1);
    }
    
    private void onCancel(){
    	GarrerenGameSDKGui.OnLoginSuccess(1);
        this.finish();
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
 		// Returns true only for the back key, marking it handled; every other key returns false.
 		boolean flag = false;
 		switch (keyCode) {
 		case KeyEvent.KEYCODE_BACK: 
 			flag = true;
 			this.finish();
 			GarrerenGameSDKGui.OnLoginSuccess(1);
 			break;

 		default:
 			break;
 		}

 		return flag;
 	}
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
