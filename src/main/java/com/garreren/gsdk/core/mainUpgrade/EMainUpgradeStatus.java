/*
 * Major-version upgrade outcome codes reported to IMainUpgradeHandler: started, failed, no new
 * version, empty source list, HTTP failure, server error.
 */
package com.garreren.gsdk.core.mainUpgrade;

/**
 * 大版本更新结果状态枚举
 */
public enum EMainUpgradeStatus {
    /**
     * 更新已经开始
     */
    Succeed(0),

    /**
     * 所有更新源都无法启动
     */
    Failed(1),

    /**
     * 没有更新的版本
     */
    NoNewVersion(2),

    /**
     * 更新源列表为空，提示去商店更新
     */
    SourceListEmpty(3),

    /**
     * Http请求失败
     */
    ServerError(4),

    /**
     * 服务端返回了错误
     */
    PHPError(5);

    private final int id;

    private EMainUpgradeStatus(int id){
        this.id = id;
    }

    public int getValue(){
        return this.id;
    }
}
