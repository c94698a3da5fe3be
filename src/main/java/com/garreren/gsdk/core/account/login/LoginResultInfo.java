/*
 * Reports a login outcome as one JSON string. When an account is present, its fields are merged at
 * the top level with the status fields and the NoVerify flag.
 */
package com.garreren.gsdk.core.account.login;

import com.garreren.gsdk.core.account.AccountInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResultInfo 
{
	public ELoginResultStatus Status;
	public int InternalErrorCode;
	public String ErrorMsg;
	public boolean NoVerify = false;
	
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
			jsonObject.put("Status", Status.getValue());
			jsonObject.put("InternalErrorCode", InternalErrorCode);
			jsonObject.put("ErrorMsg", ErrorMsg);
			jsonObject.put("NoVerify", NoVerify);
			// When an account exists, its fields appear twice: once flattened at the top level and
			// again as a nested string under "AccountInfo", taken from AccountInfo.toString.
			if(AccountInfo != null)
			{
				jsonObject.put("AccountInfo", AccountInfo.toString());
			}
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
}
