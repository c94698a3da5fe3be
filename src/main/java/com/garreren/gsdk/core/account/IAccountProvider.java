/*
 * Account backend contract. The caller calls Initialize first; each GUI flow (login, bind,
 * register, change password, restore password) then reports to its own handler interface. The
 * GuiAvailable* queries say which flows exist; PlatformBase.SupportPlatformAccount checks
 * GuiAvailableLogin before login is offered.
 */
package com.garreren.gsdk.core.account;

import com.garreren.gsdk.core.account.bind.EAccountBindMode;
import com.garreren.gsdk.core.account.bind.IBindHandler;
import com.garreren.gsdk.core.account.changePass.IChangePassHandler;
import com.garreren.gsdk.core.account.login.ILoginHandler;
import com.garreren.gsdk.core.account.regist.IRegistHandler;
import com.garreren.gsdk.core.account.restorePass.IRestorePassHandler;

/**
 * 账号Provider接口
 */
public interface IAccountProvider {
	void Initialize();

	void StartLoginWithGUI(ILoginHandler handler);

	void StartBindWithGUI(IBindHandler handler);

	void StartRegistWithGUI(IRegistHandler handler);

	void StartChangePassWithGUI(IChangePassHandler handler);

	void StartRestorePassWithGUI(IRestorePassHandler handler);

	/**
	 * PlatformBase reads the UID field of this result.
	 */
	AccountInfo GetAccountInfo();

	EAccountBindMode GetAccountBindMode();

	void SetCharacterID(String id);

	void SetServerID(int id);

	boolean GuiAvailableLogin();

	boolean GuiAvailableBind();

	boolean GuiAvailableRegist();

	boolean GuiAvailableChangePass();

	boolean GuiAvailableRestorePass();
}
