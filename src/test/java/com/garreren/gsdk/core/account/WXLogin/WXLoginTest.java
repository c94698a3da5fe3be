/*
 * Robolectric tests of the WeChat login as the game drives it. Each test starts the login through
 * GSDKJNI, plays the player's part with WXLoginService.ScanAndConfirm on a uuid, fills the ID-card
 * screen when it opens, and reads the final OnJavaWXLoginResult. Start boots the game, clears
 * earlier messages and picks login type 1, which opens the QR picture screen, or type 2, which
 * opens the web page. Until polls the main looper for up to 500 rounds of 20 ms. Notice waits for
 * a dialog with the expected text. Tests that replace server routes restore them in finally, so
 * later tests get the usual routes back.
 */
package com.garreren.gsdk.core.account.WXLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.garreren.gsdk.GSDKJNI;
import com.garreren.gsdk.core.R;
import com.telnorel.hylm.Game;
import com.unity3d.player.UnityPlayer;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.AccountService;
import standin.GameServer;
import standin.WXLoginService;

/** WeChat QR login as the game calls it, the player scans, and the ID-card screen. */
@RunWith(RobolectricTestRunner.class)
public class WXLoginTest {
    /**
     * Fixed across runs. webPageLoginWithIDCardRules relies on it passing the check-character test
     * and failing only on age.
     */
    private static final String CHILD = "110105201501010017"; // born 2015-01-01

    /** A fresh valid ID number of someone born on birth (a number is held by one account only). */
    private static String IDCard(LocalDate birth) {
        // "110105", an eight-digit birth date and a sequence from 100 to 999 give the 17 digits
        // the weights cover. The random sequence makes it unlikely that a number already held by
        // another account is reused.
        String s = "110105" + birth.format(DateTimeFormatter.BASIC_ISO_DATE) + (100 + new Random().nextInt(900));
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * weights[i];
        }
        // The weighted sum modulo 11 indexes the check table, so a remainder of 0 picks '1' and a
        // remainder of 2 picks 'X'.
        return s + "10X98765432".charAt(sum % 11);
    }

    private static LocalDate AdultBirth() {
        // Adds up to 14999 days, about 41 years, to the base date, so every birth lies decades in
        // the past.
        return LocalDate.of(1950, 1, 1).plusDays(new Random().nextInt(15000));
    }

    /**
     * Idling the main looper runs posted callbacks, and the sleep gives background work time to
     * finish. The assert fails with "timed out" after about ten seconds.
     */
    private static void Until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits for the screen's notice with message; returns the dialog. */
    private static AlertDialog Notice(String message) throws InterruptedException {
        // Matches the latest dialog's message, so an earlier dialog with different text does not
        // end the wait.
        Until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static JSONObject Result() throws Exception {
        return new JSONObject(Game.Await("OnJavaWXLoginResult"));
    }

    private static void Start(int loginType) throws Exception {
        Game.Boot();
        // Clears messages from booting and earlier logins before this login starts.
        UnityPlayer.SentMessages.clear();
        WXLoginService.SetLoginType(loginType);
        GSDKJNI.StartWXLoginWithGUI();
    }

    private static void Back(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void EnterIDCard(SetIDCardActivity screen, String idcard) {
        // Resetting the dialogs stops Notice from matching the previous attempt's dialog when two
        // attempts show the same message, as at the two "请输入正确的身份证" checks.
        ShadowAlertDialog.reset();
        ((EditText) screen.findViewById(R.id.etIDCard)).setText(idcard);
        screen.findViewById(R.id.btnSetIDCard).performClick();
    }

    @Test
    public void qrPictureScanAndIDCard() throws Exception {
        Start(1);
        WXLoginPictureActivity qr = Game.AwaitOpen(WXLoginPictureActivity.class);
        ImageView picture = qr.findViewById(R.id.ivQRCode);
        assertEquals(240, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        String uuid = WXLoginService.LastUuid();
        // The returned account ID is what the result must carry as AccountID and inside
        // AccountName.
        int accountID = WXLoginService.ScanAndConfirm(uuid);

        // a new WeChat account has no ID card yet (-200): the ID-card screen, and the uuid is renewed
        SetIDCardActivity idScreen = Game.AwaitOpen(SetIDCardActivity.class);
        // The QR screen is finishing once the ID-card screen has opened.
        assertTrue(qr.isFinishing());
        LocalDate birth = AdultBirth();
        EnterIDCard(idScreen, IDCard(birth));
        // The success notice must be dismissed through its neutral button before the result is
        // awaited.
        Notice("身份证认证成功").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        JSONObject result = Result();
        assertEquals(WXLoginResultStatus.Succeed.getValue(), result.getInt("Status"));
        assertEquals(String.valueOf(accountID), result.getString("AccountID"));
        assertEquals("wx_" + accountID, result.getString("AccountName"));
        // Age is counted in whole years from the entered birth date, matched here with
        // Period.between.
        assertEquals(Period.between(birth, LocalDate.now()).getYears(), result.getInt("Age"));
        assertTrue(idScreen.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageLoginWithIDCardRules() throws Exception {
        Start(2);
        WXLoginWebPictureActivity page = Game.AwaitOpen(WXLoginWebPictureActivity.class);
        String uuid = WXLoginService.LastUuid();
        WebView web = page.findViewById(com.telnorel.base.R.id.webView);
        assertEquals("http://wx.loginsvc.example/wx/weblogin?uuid=" + uuid, shadowOf(web).getLastLoadedUrl());
        // The uuid shown in the page's URL is the one the scan confirms.
        int accountID = WXLoginService.ScanAndConfirm(uuid);

        SetIDCardActivity idScreen = Game.AwaitOpen(SetIDCardActivity.class);
        // Empty input shows the same notice as a wrong check character.
        EnterIDCard(idScreen, "");
        Notice("请输入正确的身份证");
        String idcard = IDCard(AdultBirth());
        // If the real check character is '1' it becomes '2', otherwise it becomes '1', so the
        // number always fails its check.
        EnterIDCard(idScreen, idcard.substring(0, 17) + (idcard.endsWith("1") ? "2" : "1")); // wrong check digit: -50
        Notice("请输入正确的身份证");
        EnterIDCard(idScreen, CHILD); // under 18: 0
        Notice("请输入年满18岁并正确的身份证");
        EnterIDCard(idScreen, idcard);
        Notice("身份证认证成功").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        JSONObject result = Result();
        assertEquals(WXLoginResultStatus.Succeed.getValue(), result.getInt("Status"));
        assertEquals(String.valueOf(accountID), result.getString("AccountID"));
    }

    @Test
    public void backCancelsThenAlreadyLoggedInUuidSkipsQr() throws Exception {
        Start(1);
        WXLoginPictureActivity qr = Game.AwaitOpen(WXLoginPictureActivity.class);
        String uuid = WXLoginService.LastUuid();
        Back(qr);
        assertTrue(qr.isFinishing());
        assertEquals(WXLoginResultStatus.Cancelled.getValue(), Result().getInt("Status"));
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast());

        // the player scans the code after all; the next login finds the uuid logged in: no QR screen
        WXLoginService.ScanAndConfirm(uuid);
        GSDKJNI.StartWXLoginWithGUI();
        SetIDCardActivity idScreen = Game.AwaitOpen(SetIDCardActivity.class);
        Back(idScreen);
        assertTrue(idScreen.isFinishing());
        assertEquals(WXLoginResultStatus.Failed.getValue(), Result().getInt("Status"));
    }

    @Test
    public void changeUuidGivesNextLoginNewUuid() throws Exception {
        Start(1);
        Back(Game.AwaitOpen(WXLoginPictureActivity.class));
        String uuid = WXLoginService.LastUuid();
        // Consumes the Cancelled result, so the Result below reads the second login's answer.
        Result();

        GSDKJNI.ChangeWXLoginAccountUUID();
        WXLoginService.ScanAndConfirm(uuid); // the old uuid's code no longer logs this device in
        GSDKJNI.StartWXLoginWithGUI();
        Back(Game.AwaitOpen(WXLoginPictureActivity.class));
        // The second login's QR screen was opened with a uuid different from the first one.
        assertNotEquals(uuid, WXLoginService.LastUuid());
        assertEquals(WXLoginResultStatus.Cancelled.getValue(), Result().getInt("Status"));
    }

    @Test
    public void errorPagesFromTheServersEndTheLogin() throws Exception {
        Game.Boot();
        UnityPlayer.SentMessages.clear();
        WXLoginService.SetLoginType(1);
        try {
            // the QR url service answers an error page
            GameServer.Register("wx.loginsvc.example", "/wx/qr-login", r -> "<html>502 Bad Gateway</html>");
            GSDKJNI.StartWXLoginWithGUI();
            assertEquals(WXLoginResultStatus.Failed.getValue(), Result().getInt("Status"));
            // the player's uuid is logged in, but the ID-card check answers an error page
            WXLoginService.ScanAndConfirm(WXLoginService.LastUuid());
            GameServer.Register("api.gamesvc.example", "/account/checkidcardbychannel", r -> "<html>502 Bad Gateway</html>");
            GSDKJNI.StartWXLoginWithGUI();
            assertEquals(WXLoginResultStatus.Failed.getValue(), Result().getInt("Status"));
        } finally {
            // Restores the WeChat and account routes that the Register calls above replaced.
            WXLoginService.Register();
            AccountService.Register();
            GSDKJNI.ChangeWXLoginAccountUUID(); // the next login starts from a new QR code
        }
    }

    @Test
    public void qrScreenTimesOutAfterTwoMinutes() throws Exception {
        Start(1);
        WXLoginPictureActivity qr = Game.AwaitOpen(WXLoginPictureActivity.class);
        // No scan or key press follows, so the QR screen ends the login by itself once it sees the
        // shifted start time.
        WXLoginManager.StartLoginTime -= 120 * 1000; // two minutes pass without a scan
        assertEquals(WXLoginResultStatus.Failed.getValue(), Result().getInt("Status"));
        assertTrue(qr.isFinishing());
        assertEquals("登录超时", ShadowToast.getTextOfLatestToast());
    }
}
