/*
 * Holds one purchase's data in public mutable fields; toString renders them as a JSON object
 * string keyed by the field names.
 */
package com.garreren.gsdk.core.pay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买信息结构
 *
 */
public class PayInfo {
	/**
	 * 支付 ID(Ticket)
	 */
	public String PayID;

	/**
	 * 道具 ID
	 */
	public String PropID;

	/**
	 * 道具名称
	 */
	public String PropName;

	/**
	 * 道具的价格
	 */
	public long PriceInCurrency;

	/**
	 * 汇率
	 */
	public float ExchangeRate;

	/**
	 * 用户的 ID
	 */
	public String UserID;

	/**
	 * 用户账号
	 */
	public String UserAccount;

	/**
	 * 服务器 ID. 在某些支付渠道中，可能不需要此参数。
	 */
	public String ServerID;

	/**
	 * 道具描述
	 */
	public String PropDesc;
	
	/**
	 * 收费回调的额外参数
	 */
	public String CallbackExtraInfo;
	
	/**
	 * 是否是周期购买. true: 周期购买
	 */
	public boolean IsBuyCycle = false;
	
	/**
	 * 购买周期数目
	 */
	public int BuyCycleNum = 1;
	
	/**
	 * 扩展使用
	 */
	public JSONObject ExtraJson;
	
	@Override
	public String toString()
	{
		JSONObject jsonObj=  new JSONObject();
		// Each put may throw the checked JSONException; if one does, the keys already added are
		// kept and the partial object is still returned.
		try {
			// A null string field leaves no key, since org.json's put removes the key for a null
			// value.
			jsonObj.put("PayID", this.PayID);
			jsonObj.put("PropID", this.PropID);
			jsonObj.put("PropName", this.PropName);
			jsonObj.put("PriceInCurrency", this.PriceInCurrency);
			// The float widens to double, so 0.1f appears as 0.10000000149011612.
			jsonObj.put("ExchangeRate", this.ExchangeRate);
			jsonObj.put("UserID", this.UserID);
			jsonObj.put("UserAccount", this.UserAccount);
			jsonObj.put("ServerID", this.ServerID);
			jsonObj.put("PropDesc", this.PropDesc);
			jsonObj.put("CallbackExtraInfo", this.CallbackExtraInfo);
			jsonObj.put("IsBuyCycle", this.IsBuyCycle);
			// ExtraJson is not written to the output.
			jsonObj.put("BuyCycleNum", this.BuyCycleNum);
		  } catch (JSONException e) {
		    e.printStackTrace();
		  }
		return jsonObj.toString();
	}
}
