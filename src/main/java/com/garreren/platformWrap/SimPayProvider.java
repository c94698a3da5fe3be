/*
 * Simulated pay provider for debugging: each pay request succeeds at once with no UI. The handler
 * is called synchronously with only Status set. It also gives a fixed exchange rate and currency
 * name.
 */
package com.garreren.platformWrap;

import android.util.Log;

import com.garreren.gsdk.core.PlatformBase;
import com.garreren.gsdk.core.pay.EPayResultStatus;
import com.garreren.gsdk.core.pay.IPayHandler;
import com.garreren.gsdk.core.pay.IPayProvider;
import com.garreren.gsdk.core.pay.PayInfo;
import com.garreren.gsdk.core.pay.PayProviderBase;
import com.garreren.gsdk.core.pay.PayResultInfo;

 //仅供Android编辑器上调试用途
public class SimPayProvider extends PayProviderBase implements IPayProvider
{
    public SimPayProvider(PlatformBase platform)
    {
        super(platform);
    }

    @Override
    public void Initialize()
    {
        super.Initialize();
    }

    @Override
    public void StartPayWithGUI(PayInfo payInfo, IPayHandler handler)
    {
        Log.i(getClass().getSimpleName(),"StartPayWithGUI Called!!!!!");
        PayResultInfo resultInfo = new PayResultInfo();
        resultInfo.Status = EPayResultStatus.Succeed;
        // No other result fields are set, and payInfo is never read.
        handler.Callback(resultInfo);
    }

    //兑换率和兑换名称
    @Override
    public float GetExchangeRate() {return 1.0f;}

    /**
     * Both values are constants and do not depend on any pay request.
     */
    @Override
    public String GetExchangeName() {return "Currency";}
}
