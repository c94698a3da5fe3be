/*
 * Carries the result of an order request, including internal error details and the raw response as
 * text and JSON, and copies every field into one JSONObject that toString turns into text.
 */
package com.garreren.gsdk.core.pay.getOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderInfo {
    public EGetOrderStatus Status;
    public String Order;
    public String CheckOrder;
    public String ErrorMsg;

    /**
     * InternalErrorCode defaults to 0 and RawResJson to an empty object, so both keys appear even
     * when never assigned.
     */
    public int InternalErrorCode = 0;
    public String InternalErrorMsg;

    public String RawResStr;
    public JSONObject RawResJson = new JSONObject();
    
    public JSONObject ToJsonObject()
    {
        JSONObject jsonObj = new JSONObject();
        try
        {
            // String fields left null produce no key, since put with a null value removes the
            // mapping.
            jsonObj.put("Status", Status);
            jsonObj.put("Order", Order);
            jsonObj.put("CheckOrder", CheckOrder);
            jsonObj.put("ErrorMsg", ErrorMsg);
            jsonObj.put("InternalErrorCode", InternalErrorCode);
            jsonObj.put("InternalErrorMsg", InternalErrorMsg);
            jsonObj.put("RawResStr", RawResStr);
            jsonObj.put("RawResJson", RawResJson);
        }catch(JSONException e)
        {
            // On failure the partly filled object is still returned.
            e.printStackTrace();
        }

        return jsonObj;
    }
    
    @Override
    public String toString()
    {
        return this.ToJsonObject().toString();
    }
}
