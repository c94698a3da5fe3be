/*
 * Reports the outcome of a device-info request as one JSON string. When device fields are present,
 * they are merged at the top level with Status, InternalErrorCode and ErrorMsg.
 */
package com.garreren.gsdk.core.device;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDeviceInfoResultInfo 
{
	public EGetDeviceInfoStatus Status;
	public int InternalErrorCode;
	public String ErrorMsg;
	
	public DeviceInfo DeviceInfo;
	
	@Override
	public String toString() 
	{
		JSONObject jsonObject =  null;
		if(DeviceInfo != null)
		{
			jsonObject = DeviceInfo.ToJsonObject();
		}
		else
		{
			jsonObject = new JSONObject();
		}
		
		try 
		{
			// The status keys are written last, so they override same-named ExtraJson entries from
			// the device.
			jsonObject.put("Status", Status.getValue());
			jsonObject.put("InternalErrorCode", InternalErrorCode);
			jsonObject.put("ErrorMsg", ErrorMsg);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
}
