/*
 * Holds the outcome of an order check and renders it as a JSON string with Status, ErrorMsg and
 * Order keys.
 */
package com.garreren.gsdk.core.pay.checkOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckOrderResultInfo {
    public ECheckOrderResultStatus Status;
    public String ErrorMsg;
    public String Order;
    
    @Override
    public String toString()
    {
        JSONObject jsonObj = new JSONObject();

        String ret = "";
        try {
            // Status must be set before calling, because getValue() is called on it and only
            // JSONException is caught.
            jsonObj.put("Status", this.Status.getValue());
            jsonObj.put("ErrorMsg", this.ErrorMsg);
            jsonObj.put("Order", this.Order);
            ret = jsonObj.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put fails, ret stays empty, so callers get an empty string rather than partial
        // JSON.
        return ret;
    }
}
