/*
 * Checks that the simulated account and pay providers answer through the same handlers as the real
 * ones. The Platform's account provider is swapped for SimAccountProvider and put back in finally,
 * so later tests see the Telnorel provider. Its fixed login answer must reach the game as
 * OnJavaLoginResult, and its UID must also be returned by GetYiJieUseId.
 */
package com.garreren.platformWrap;

import static org.junit.Assert.assertEquals;

import com.garreren.gsdk.GSDKJNI;
import com.garreren.gsdk.core.account.IAccountProvider;
import com.garreren.gsdk.core.pay.EPayResultStatus;
import com.garreren.gsdk.core.pay.PayInfo;
import com.garreren.gsdk.core.pay.PayResultInfo;
import com.telnorel.hylm.Game;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimProvidersTest {
    @Test
    public void simProvidersAnswerThroughTheirHandlers() throws Exception {
        Game.Boot();
        Platform platform = Platform.Instance();
        IAccountProvider telnorel = platform.AccountProvider;
        platform.AccountProvider = new SimAccountProvider(platform);
        try {
            GSDKJNI.StartLoginWithGUI();
            JSONObject login = new JSONObject(Game.Await("OnJavaLoginResult"));
            assertEquals(0, login.getInt("Status"));
            assertEquals("fake_user", login.getString("Username"));
            assertEquals("654321", login.getString("UID"));
            assertEquals(true, login.getBoolean("LoggedIn") && login.getBoolean("NoVerify"));
            assertEquals("654321", GSDKJNI.GetYiJieUseId());
        } finally {
            platform.AccountProvider = telnorel;
        }

        SimPayProvider pay = new SimPayProvider(platform);
        // Initialize runs before the pay, as the platform would for a provider it sets up.
        pay.Initialize();
        final PayResultInfo[] paid = new PayResultInfo[1];
        // paid[0] is checked right after the call with no waiting, so the handler must run before
        // StartPayWithGUI returns.
        pay.StartPayWithGUI(new PayInfo(), r -> paid[0] = r);
        assertEquals(EPayResultStatus.Succeed, paid[0].Status);
    }
}
