/*
 * Reports a bind outcome as one JSON string. When an account is present, its fields sit at the top
 * level beside Status, InternalErrorCode and ErrorMsg.
 */
package com.garreren.gsdk.core.account.bind;

import com.garreren.gsdk.core.account.AccountInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BindResultInfo {

	public EBindResultStatus Status;
	public int InternalErrorCode;
	public String ErrorMsg;
	
	public AccountInfo AccountInfo;
	
	@Override
	public String toString() 
	{
		JSONObject jsonObject =  null;
		if(AccountInfo != null)
		{
			jsonObject = AccountInfo.ToJsonObject();
		}
		else
		{
			jsonObject = new JSONObject();
		}
		
		try 
		{
			// These keys are written after the account fields, so they override ExtraJson entries
			// with the same names.
			jsonObject.put("Status", Status.getValue());
			jsonObject.put("InternalErrorCode", InternalErrorCode);
			jsonObject.put("ErrorMsg", ErrorMsg);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
}
