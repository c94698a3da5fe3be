/*
 * Holds optional overrides for the upgrade check, parsed from a JSON string and written back as
 * JSON by toString.
 */
package com.garreren.gsdk.core.mainUpgrade;

import com.telnorel.base.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class MainUpgradeInfo {
    String ChannelName; // 可空
    int CurVersionCode=0; // 可空 <=0

    /**
     * A null or empty string keeps both defaults. Missing keys give an empty string and 0, so only
     * a present, non-empty channel or a non-zero version replaces them, and malformed JSON throws.
     */
    public MainUpgradeInfo(String jsonStr) throws JSONException {
        if(!Util.StringIsNullOrEmpty(jsonStr)) {
            JSONObject jsonObj = new JSONObject(jsonStr);
            String channelName = jsonObj.optString("ChannelName");
            if(!Util.StringIsNullOrEmpty(channelName))
                this.ChannelName = channelName;
            int curVersionCode = jsonObj.optInt("CurVersionCode");
            if(curVersionCode!=0)
                this.CurVersionCode=curVersionCode;
        }
    }
    public MainUpgradeInfo(){

    }

    @Override
    public String toString() {
        JSONObject jsonObj=new JSONObject();
        try {
            jsonObj.put("ChannelName", this.ChannelName);
            jsonObj.put("CurVersionCode",this.CurVersionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }
}
