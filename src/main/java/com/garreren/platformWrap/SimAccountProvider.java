/*
 * Simulated account provider for debugging: login succeeds at once with a fixed account and shows
 * no UI. StartLoginWithGUI sets the logged-in state, copies the inherited AccountInfo into a
 * Succeed result and calls the handler before returning. Bind, register, change-password and
 * restore-password do nothing, and their GuiAvailable checks return false to match.
 */
package com.garreren.platformWrap;

import android.util.Log;

import com.garreren.gsdk.core.PlatformBase;
import com.garreren.gsdk.core.account.AccountProviderBase;
import com.garreren.gsdk.core.account.IAccountProvider;
import com.garreren.gsdk.core.account.bind.IBindHandler;
import com.garreren.gsdk.core.account.changePass.IChangePassHandler;
import com.garreren.gsdk.core.account.login.ELoginResultStatus;
import com.garreren.gsdk.core.account.login.ILoginHandler;
import com.garreren.gsdk.core.account.login.LoginResultInfo;
import com.garreren.gsdk.core.account.regist.IRegistHandler;
import com.garreren.gsdk.core.account.restorePass.IRestorePassHandler;

//仅供Android编辑器上调试用途
public class SimAccountProvider extends AccountProviderBase implements IAccountProvider
{
    public SimAccountProvider(PlatformBase platform)
    {
        super(platform);
    }

    @Override
    public void Initialize() {}

    @Override
    public void StartLoginWithGUI(ILoginHandler handler)
    {
        Log.i(getClass().getSimpleName(),"StartLoginWithGUI Called!!!!!");
        // Runs before the result is built, so the AccountInfo read below reflects this change.
        SetToLoggedinState("fake_user", "123456", "654321", true);

        LoginResultInfo resultInfo = new LoginResultInfo();
        resultInfo.Status = ELoginResultStatus.Succeed;
        resultInfo.AccountInfo = AccountInfo;
        resultInfo.NoVerify = true;
        // Called synchronously on the caller's thread, so the caller sees success before this
        // method returns.
        handler.Callback(resultInfo);
    }

    /**
     * The handler is never called here or in the three starters below.
     */
    @Override
    public void StartBindWithGUI(IBindHandler handler) {

    }

    @Override
    public void StartRegistWithGUI(IRegistHandler handler) {

    }


    @Override
    public void StartChangePassWithGUI(IChangePassHandler handler) {

    }

    @Override
    public void StartRestorePassWithGUI(IRestorePassHandler handler) {

    }

    @Override
    public boolean GuiAvailableLogin() { return true; }

    /**
     * Only login reports an available GUI, which matches the empty starters above.
     */
    @Override
    public boolean GuiAvailableBind() {
        return false;
    }

    @Override
    public boolean GuiAvailableRegist() {
        return false;
    }



    @Override
    public boolean GuiAvailableChangePass() {
        return false;
    }

    @Override
    public boolean GuiAvailableRestorePass() {
        return false;
    }
}
