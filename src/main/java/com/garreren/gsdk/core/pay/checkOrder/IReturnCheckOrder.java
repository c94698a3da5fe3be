/*
 * PlatformBase.ReturnCheckOrderCallBack holds the single registered instance.
 */
package com.garreren.gsdk.core.pay.checkOrder;

/**
 * 获取订单号时服务器返回了查单号(CheckOrder), 由此回调交给游戏
 */
public interface IReturnCheckOrder {
	void Callback(String checkOrder);
}
