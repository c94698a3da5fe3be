/*
 * Holds an upgrade status and error message, and toString renders them as a JSON object string.
 */
package com.garreren.gsdk.core.mainUpgrade;

import org.json.JSONException;
import org.json.JSONObject;

public class MainUpgradeResultInfo {
    public EMainUpgradeStatus Status;
    public String ErrorMsg;

    @Override
    public String toString() {
        JSONObject jsonObj=new JSONObject();
        try {
            // Status must be set before calling toString, since getValue is called on it directly.
            jsonObj.put("Status", this.Status.getValue());
            jsonObj.put("ErrorMsg", this.ErrorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }
}
