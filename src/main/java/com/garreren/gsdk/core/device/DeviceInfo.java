/*
 * Holds a device ID plus free-form extras and flattens both into one JSON object. ExtraJson
 * entries are written after DeviceID, so an extra "DeviceID" key replaces it.
 */
package com.garreren.gsdk.core.device;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo 
{
	public String DeviceID;
	public JSONObject ExtraJson = new JSONObject();
	
	public JSONObject ToJsonObject()
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("DeviceID", DeviceID);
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
}
