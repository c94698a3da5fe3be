/*
 * Lists payment outcomes, each paired with a fixed integer code that its constructor sets once.
 */
package com.garreren.gsdk.core.pay;

/**
 * 支付结果状态枚举
 *
 */
public enum EPayResultStatus {
	/**
	 * 成功购买
	 */
	Succeed(0), 

	/**
	 * 购买失败
	 */
	Failed(1), 

	/**
	 * 取消购买
	 */
	Cancelled(2), 

	/**
	 * 未能获取到订单号
	 */
	FailedToGetOrder(6), 

	/**
	 * 已经从第三方平台中购买完成道具，但是从自己公司的服务器中查询订单状态时，发现服务端未能获知有订单存在。
	 */
	HaveBuy(10),
	
	/**
	 * 程序内部错误
	 */
	InternalError(100);
	
    private final int id;
    
    private EPayResultStatus(int id){
    	this.id = id;
    }
    
    /**
     * Returns the assigned code, not ordinal(): FailedToGetOrder gives 6, not 3.
     */
    public int getValue(){
    	return this.id;
    }
}
