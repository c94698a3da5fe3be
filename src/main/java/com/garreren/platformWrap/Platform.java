/*
 * Lazily creates one platform object that owns a Telnorel account provider and a Telnorel pay
 * provider. Callers get it through Instance(), then call Initialize with the main activity and
 * view. Initialize sets up the base class first, then the account provider, then the pay provider.
 * Every pay request is served by the same pay provider. The lifecycle and intent callbacks shown
 * here do nothing.
 */
package com.garreren.platformWrap;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.garreren.gsdk.core.IPlatform;
import com.garreren.gsdk.core.PlatformBase;
import com.garreren.gsdk.core.pay.IPayProvider;
import com.garreren.gsdk.core.pay.PayInfo;
import com.telnorel.account.TelnorelAccountProvider;
import com.telnorel.pay.TelnorelPayProvider;

//TODO: 修改类名并填写平台标识，也要修改函数Instance下面的instance = new 类名();这句
public class Platform extends PlatformBase implements IPlatform
{
    /**
     * Stays null until the first Instance() call, then holds the one object for the life of the
     * process.
     */
    private static Platform instance = null;
    /**
     * Builds the object on the first call, so both providers exist from then on; later calls
     * return that same object.
     */
    public static Platform Instance()
    {
        if(instance == null)
            instance = new Platform();
        return instance;
    }

    public TelnorelPayProvider PayProviderImpl;

    //处理其它原生回调请填写所有虚函数实现
    //处理非一般模式生命周期回调,请删除该段代码并修改IPlatform接口

    //构造函数
    private Platform()
    {
        //Note: Account Provider And Pay Provider init here;
        AccountProvider = new TelnorelAccountProvider(this);

        // Both providers receive this platform, so they are created here, before Initialize runs.
        PayProviderImpl = new TelnorelPayProvider(this);

    }

    @Override
    public void Initialize(Activity mainActivity, View mainView) {
        // Runs the base setup before the providers' Initialize calls, keeping this order.
        super.Initialize(mainActivity, mainView);
        AccountProvider.Initialize();
        PayProviderImpl.Initialize();
    }

    @Override
    public void OnResume() {

    }
	
    @Override
    public void OnPause() {

    }

    @Override
    public void OnDestroy() {

    }


    @Override
    public void OnNewIntent(Intent intent)
    {
    	
    }

    @Override
    public void OnApplicationCreate(Application app){

    }

    @Override
    public void OnAppExiting()
    {

    }

    @Override
    public void OnActivityResult(int requestCode, int resultCode, Intent data) {

    }

    //TODO: 确保PayInfo里面的ItemId是与iOS端相同的ID
    @Override
    public IPayProvider GetPayProvider(PayInfo payInfo)
    {
        // payInfo is ignored, so every item uses the one Telnorel provider.
        return PayProviderImpl;
    }

    //TODO: 请填写是否为内测渠道
    @Override
    public boolean IsInternalNetworkPlatform()
    {
        // Returns the inherited SetIntranetChannel field unchanged; its value is set outside this
        // class.
        return SetIntranetChannel;
    }
}
