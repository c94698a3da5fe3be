/*
 * Holds one purchase's details as public fields with no checks, and toString renders them as a
 * flat JSON object string.
 */
package com.garreren.gsdk.PlatformLib.pay;

import org.json.JSONException;
import org.json.JSONObject;

public class PayInfo {
    public String PayID;
    public String PropID;
    public String PropName;
    public long PriceInCurrency;
    public float ExchangeRate;
    public String UserAccount;
    public String UserID;
    public String ServerID;
    public JSONObject ExtraJson;
    public String PropDesc;

    @Override
    public String toString() {
        JSONObject j = new JSONObject();
        try {
            j.put("PayID", PayID);
            j.put("PropID", PropID);
            j.put("PropName", PropName);
            j.put("PriceInCurrency", PriceInCurrency);
            j.put("ExchangeRate", ExchangeRate);
            j.put("UserID", UserID);
            j.put("UserAccount", UserAccount);
            j.put("ServerID", ServerID);
            // ExtraJson is nested as its string form under a renamed key, so readers get a string,
            // not an object. A null value here, or in any field, leaves the key out, since put
            // with null removes the mapping.
            j.put("ExtraJsonStr", ExtraJson != null ? ExtraJson.toString() : null);
            j.put("PropDesc", PropDesc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j.toString();
    }
}
