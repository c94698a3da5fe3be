package com.garreren.gsdk.core.pay;

import com.garreren.gsdk.core.pay.checkOrder.ICheckOrderHandler;

/**
 * 支付Provider接口
 *
 */
public interface IPayProvider {
	/**
	 * 初始化
	 */
    void Initialize();
    
    /**
     * 开始支付
     * @param pay
     * @param callback
     */
    void StartPayWithGUI(PayInfo pay, IPayHandler callback);
    
    /**
     * 启动 - 获得支付授权的对话框
     * @param userId 用户id
     * @param userAccount 用户帐号
     * @param callback
     */
    void StartAuthPermissionGUI(String userId, String userAccount, AuthPermissionHandler callback);
    
    /**
     * 启动 - 获得支付授权的对话框 版本2
     * @param callback
     */
    void StartAuthPermissionGUI2(AuthPermission2Handler callback);
    
    /**
     * 检查订单信息
     * @param payID
     * @param callback
     */
    void StartCheckOrder(String payID, ICheckOrderHandler callback);
    
    /**
     * 获取用于支付的用户相关联的帐号 ID。通常，用户使用同一个渠道和不同的账号可以用来登录游戏，但是对于支付账号，通常是固定的。
     * this User ID is designed for Pay SDK
     */
    String getPayUserId();
    
    /*
     * 获取汇率中文名字
     */
    String GetExchangeName();
    
    /**
     * 获取汇率
     * @return
     */
    float GetExchangeRate();
}
