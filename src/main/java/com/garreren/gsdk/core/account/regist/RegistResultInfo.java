/*
 * Turns a registration result, including its Token and ServerTime, into a JSON string.
 */
package com.garreren.gsdk.core.account.regist;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistResultInfo {
	public long UID;
	public String Username;
	public String Password;
	public boolean LoggedIn;
	public String Token;
	public long ServerTime;
	
	public String toString()
	{
		// If any put throws, the caught exception leaves this initial value as the result rather
		// than partial JSON.
		String jsonString = "";
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("Username", Username);
			jsonObject.put("Password", Password);
			jsonObject.put("UID", UID);
			jsonObject.put("LoggedIn", LoggedIn);
			jsonObject.put("Token", Token);
			jsonObject.put("ServerTime", ServerTime);
			
			jsonString = jsonObject.toString();
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return jsonString;
	}
}
