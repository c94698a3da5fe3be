/*
 * Integer codes for WX login outcomes; getValue is written as "Status" by
 * WXLoginResultInfo.toString.
 */
package com.garreren.gsdk.core.account.WXLogin;

/**
 * 微信登录结果状态枚举
 */
public enum WXLoginResultStatus {
	Succeed(0),

	Failed(1),

	Cancelled(2),

	/**
	 * 扫码登录超时
	 */
	OverTime(3),

	/**
	 * 获取二维码链接失败
	 */
	GetUlrFail(4),

	/**
	 * 获取二维码图片失败
	 */
	GetPictureFail(5);

	private final int id;

	private WXLoginResultStatus(int id){
		this.id = id;
	}

	public int getValue(){
		return this.id;
	}
}
