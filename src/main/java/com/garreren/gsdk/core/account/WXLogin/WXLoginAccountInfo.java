/*
 * Holds the WX login account state and flattens it into one JSON object. The fixed fields come
 * first, then every key of ExtraJson is copied to the top level.
 */
package com.garreren.gsdk.core.account.WXLogin;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class WXLoginAccountInfo 
{
	public boolean LoggedIn;
	public String Game;
	public String AccountID;
	public String AccountName;
	public String LoginTime;
	/**
	 * Starts as an empty object, so ToJsonObject can iterate it without a null check.
	 */
	public JSONObject ExtraJson = new JSONObject();
	
	public JSONObject ToJsonObject()
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("LoggedIn", LoggedIn);
			jsonObject.put("Game", Game);
			jsonObject.put("AccountID", AccountID);
			jsonObject.put("AccountName", AccountName);
			jsonObject.put("LoginTime", LoginTime);
			// Extra keys are written after the fixed ones, so an extra key named "Game" would
			// overwrite the Game field in the output.
			Iterator<String> iterator = ExtraJson.keys();
			while(iterator.hasNext())
			{
				String key = iterator.next();
				jsonObject.put(key, ExtraJson.get(key));
			}
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	@Override
	public String toString()
	{
		return ToJsonObject().toString();
	}
}
