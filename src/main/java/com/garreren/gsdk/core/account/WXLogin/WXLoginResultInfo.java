/*
 * Serializes a WX login result: the account fields merged at the top level, plus Status and the
 * nested account text.
 */
package com.garreren.gsdk.core.account.WXLogin;

import org.json.JSONException;
import org.json.JSONObject;

public class WXLoginResultInfo 
{
	public WXLoginResultStatus Status;
	public WXLoginAccountInfo AccountInfo;
	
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
			// Status is dereferenced here, so it must be set before toString.
			jsonObject.put("Status", Status.getValue());
			if(AccountInfo != null)
			{
				// The account appears twice: its fields at the top level and again as a JSON
				// string under "AccountInfo".
				jsonObject.put("AccountInfo", AccountInfo.toString());
			}
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
}
