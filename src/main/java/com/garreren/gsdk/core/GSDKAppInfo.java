/*
 * Carries the game, channel and platform identifiers as JSON text in both directions. The string
 * constructor reads them, and toString writes them back. PlatformBase.GetGSDKAppInfo fills one
 * from its current fields, and SetGSDKAppInfo takes one back, falling back to manifest values for
 * empty entries.
 */
package com.garreren.gsdk.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GSDK应用信息: 游戏ID、渠道与平台标识。可空, 为空的项沿用Manifest中的正式值
 */
public class GSDKAppInfo {
	public String GameID;
	public String ChannelID;
	public String ChannelName;
	public String PlatformID;
	public String PlatformName;

	public GSDKAppInfo() {
	}

	/**
	 * A key missing from the JSON leaves its field null, which SetGSDKAppInfo treats as "use the
	 * manifest value"; malformed text throws JSONException.
	 */
	public GSDKAppInfo(String jsonStr) throws JSONException {
		JSONObject jsonObj = new JSONObject(jsonStr);
		GameID = jsonObj.optString("GameID", null);
		ChannelID = jsonObj.optString("ChannelID", null);
		ChannelName = jsonObj.optString("ChannelName", null);
		PlatformID = jsonObj.optString("PlatformID", null);
		PlatformName = jsonObj.optString("PlatformName", null);
	}

	@Override
	public String toString() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("GameID", GameID);
			jsonObj.put("ChannelID", ChannelID);
			jsonObj.put("ChannelName", ChannelName);
			jsonObj.put("PlatformID", PlatformID);
			jsonObj.put("PlatformName", PlatformName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
	}
}
