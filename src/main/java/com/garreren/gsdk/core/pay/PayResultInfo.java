/*
 * Holds a payment attempt's outcome in public fields and renders them as a JSON object string.
 */
package com.garreren.gsdk.core.pay;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultInfo {
    /**
     * Defaults to Failed, so a result whose status is never set reads as a failure.
     */
    public EPayResultStatus Status = EPayResultStatus.Failed;
    public String InfoStr;
    public int InternalErrorCode;
    public String InternalErrorStr;
    public String OrderIDStr;
    public String CheckOrder;

    @Override
    public String toString() {
        JSONObject j = new JSONObject();
        try {
            // Status is written as its getValue() form, not the enum name.
            j.put("Status", this.Status.getValue());
            j.put("InfoStr", InfoStr);
            j.put("InternalErrorCode", InternalErrorCode);
            j.put("InternalErrorStr", InternalErrorStr);
            j.put("OrderIDStr", OrderIDStr);
            j.put("CheckOrder", CheckOrder);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        return j.toString();
    }
}
