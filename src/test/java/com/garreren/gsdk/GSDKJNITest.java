/*
 * Robolectric tests of the GSDKJNI calls the game makes. Each test boots the game with Game.Boot,
 * calls GSDKJNI, and checks either the returned value or the message the game receives, read with
 * Game.Await. The first test pins what the queries answer with the Telnorel providers and
 * manifest. The second shows how an app-info JSON overrides the manifest or falls back to it. The
 * third registers a fresh account and sets its ID card through AccountManager, then logs in on the
 * login screen and checks that the server and character IDs come back in the result.
 */
package com.garreren.gsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.smssdk.SMSSDK;

import com.telnorel.account.AccountManager;
import com.telnorel.account.R;
import com.telnorel.account.activity.LoginActivity;
import com.telnorel.hylm.AndActivity;
import com.telnorel.hylm.Game;
import com.unity3d.player.UnityPlayer;

import java.util.Random;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GSDKJNITest {
    private static final Random random = new Random();

    @Test
    public void queriesAnswerFromManifestAndProviders() throws Exception {
        Game.Boot();
        assertTrue(GSDKJNI.GuiAvailableLogin() && GSDKJNI.GuiAvailableRestorePass());
        assertFalse(GSDKJNI.GuiAvailableRegist() || GSDKJNI.GuiAvailableChangePass() || GSDKJNI.GuiAvailableChangeAccount());
        assertFalse(GSDKJNI.IsInternalNetworkPlatform());
        assertTrue(GSDKJNI.SupportPlatformAccount());
        assertEquals("TelnorelAccountProvider", GSDKJNI.GetAccountProviderName());
        assertFalse(GSDKJNI.GetIsPayTwoConfirmation());
        assertTrue(GSDKJNI.GetIsOpenCheckOrder());
        assertEquals(1.0f, GSDKJNI.GetExchangeRate(), 0);
        assertEquals("Currency", GSDKJNI.GetExchangeName());
        assertEquals("", GSDKJNI.GetPayUseId());

        assertFalse(GSDKJNI.APIAvailableGetDeviceInfo());
        // Even with device info unavailable, the answer still parses as JSON and carries Status 1.
        assertEquals(1, new JSONObject(GSDKJNI.GetDeivceInfo()).getInt("Status"));
        assertFalse(GSDKJNI.hasPlatformExitGame());
        GSDKJNI.platformExitGame();
        // The exit answer arrives as a message whose text is "false", not as a return value.
        assertEquals("false", Game.Await("OnJavaReturnPlatformExitGame"));

        // no pay provider here offers a permission screen: the game gets no answer
        GSDKJNI.StartAuthPermissionGUI("prop1", "1");
        // Runs every task already posted to the main looper, so any answer the call posted would
        // be in SentMessages before the scan below.
        ShadowLooper.idleMainLooper();
        // Iterates while holding the list's lock so the scan sees a consistent list.
        synchronized (UnityPlayer.SentMessages) {
            for (String[] message : UnityPlayer.SentMessages) {
                assertFalse(message[1].equals("OnJavaReturnAuthPermission"));
            }
        }

        GSDKJNI.OnAppExiting();
        GSDKJNI.RelaunchGame();
        // Game.NextStarted yields the intent RelaunchGame started. CLEAR_TOP is tested as a single
        // bit because other flags may be set too.
        Intent relaunch = Game.NextStarted();
        assertEquals(AndActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void appInfoJsonOverridesManifestAndBadJsonGivesDefaults() throws Exception {
        Game.Boot();
        // Only two keys are given. ChannelID and PlatformName below keep their manifest values, so
        // the JSON overrides key by key.
        GSDKJNI.SetGSDKAppInfoJson("{\"GameID\":\"2002\",\"ChannelName\":\"tv2\"}");
        JSONObject info = new JSONObject(GSDKJNI.GetGSDKAppInfoJson());
        assertEquals("2002", info.getString("GameID"));
        assertEquals("tv2", info.getString("ChannelName"));
        assertEquals("31", info.getString("ChannelID"));
        assertEquals("Telnorel", info.getString("PlatformName"));

        // Malformed JSON drops the whole override, including the earlier "2002", and the manifest
        // defaults come back.
        GSDKJNI.SetGSDKAppInfoJson("{GameID:");
        info = new JSONObject(GSDKJNI.GetGSDKAppInfoJson());
        assertEquals("1001", info.getString("GameID"));
        assertEquals("andtv", info.getString("ChannelName"));
    }

    @Test
    public void serverAndCharacterIDShowInNextLogin() throws Exception {
        com.telnorel.hylm.GameActivity game = Game.Boot();
        // a registered account with its ID card set (as the register and ID-card screens leave it)
        final String phone = String.format("13%09d", random.nextInt(1000000000));
        SMSSDK.getVerificationCode("86", phone);
        final String idCard = IDCard();
        final int[] status = {0};
        // The code just requested for the phone is read back with GetLastCode and handed to the
        // registration.
        AccountManager.TryRegist(game, phone, "secret88", SMSSDK.GetLastCode(phone),
                (registStatus, info) -> AccountManager.TrySetIDCard(game, idCard, (cardStatus, info2) -> status[0] = cardStatus));
        // status[0] stays 0 until the ID-card callback stores its status. The loop lets
        // main-looper tasks run for up to 600 rounds of 20 ms, about 12 seconds.
        for (int i = 0; i < 600 && status[0] == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(2, status[0]);

        int serverID = 1 + random.nextInt(999);
        // Set before the login starts, because the test expects both values to appear in that
        // login's result.
        GSDKJNI.SetServerID(serverID);
        GSDKJNI.SetCharacterID("hero-" + serverID);
        GSDKJNI.StartLoginWithGUI();
        // Game.Open gives the LoginActivity that StartLoginWithGUI started, so its fields can be
        // filled and its button clicked.
        LoginActivity login = Game.Open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etUsername)).setText(phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret88");
        login.findViewById(R.id.btnLogin).performClick();
        JSONObject result = new JSONObject(Game.Await("OnJavaLoginResult"));
        assertEquals(0, result.getInt("Status"));
        assertEquals(phone, result.getString("Username"));
        assertEquals(serverID, result.getInt("ServerID"));
        assertEquals("hero-" + serverID, result.getString("CharacterID"));
        // The result's UID must equal what GetYiJieUseId returns afterwards, so the login also
        // records the user ID.
        assertEquals(result.getString("UID"), GSDKJNI.GetYiJieUseId());
    }

    /** A valid 18-digit ID-card number of an adult, fresh for each account. */
    private static String IDCard() {
        // Builds 17 digits: ten fixed ones, a month from 01 to 12, a day from 01 to 28 (valid in
        // every month), and a three-digit sequence.
        String card = String.format("1101011990%02d%02d%03d", 1 + random.nextInt(12), 1 + random.nextInt(28), random.nextInt(1000));
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * weights[i];
        }
        // Adds the check character. The weighted sum of the 17 digits modulo 11 indexes the table,
        // so a remainder of 0 gives '1' and a remainder of 2 gives 'X'.
        return card + "10X98765432".charAt(sum % 11);
    }
}
