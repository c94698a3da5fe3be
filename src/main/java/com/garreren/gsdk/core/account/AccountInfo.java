/*
 * Holds one account's login state and turns it into a flat JSON object. ToJsonObject writes the
 * fixed fields first and then copies every ExtraJson entry on top. toString returns the text of
 * that object, and the result classes merge the same object into their own output.
 */
package com.garreren.gsdk.core.account;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo 
{
	public String UID;
	public String Username;
	public String Password;
	public String CharacterID;
	/**是否已绑定，即能保证在重玩时自动登录到该账号的状态*/
	public boolean Binded;
	public boolean LoggedIn;
	public long ServerID;
	public JSONObject ExtraJson = new JSONObject();
	
	public JSONObject ToJsonObject()
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("Username", Username);
			jsonObject.put("Password", Password);
			jsonObject.put("UID", UID);
			jsonObject.put("LoggedIn", LoggedIn);
			jsonObject.put("CharacterID", CharacterID);
			jsonObject.put("Binded", Binded);
			jsonObject.put("ServerID", ServerID);
			// Extra entries are put after the fixed fields, so an ExtraJson key such as "UID"
			// replaces the built-in value.
			Iterator<String> iterator = ExtraJson.keys();
			while(iterator.hasNext())
			{
				String key = iterator.next();
				jsonObject.put(key, ExtraJson.get(key));
			}
		}
		catch (JSONException e) 
		{
			// A JSON error is only printed, and the object filled so far is still returned.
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
