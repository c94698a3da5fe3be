/*
 * Runs the account flows end to end on Robolectric, playing both the game and the player. Each
 * test boots the app and then starts a flow through a GSDKJNI entry point, an AccountManager call
 * or a screen built directly. It fills the screens' EditText fields, clicks their buttons, and
 * waits by idling the main looper until a dialog, a finished activity, a listener callback or a
 * message to the game shows up. Messages to the game are read as JSON from
 * UnityPlayer.SentMessages: element 1 of each entry is the method and element 2 is the payload.
 * Every wait gives up after 600 rounds of 20 ms, about 12 s.
 */
package com.telnorel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import cn.smssdk.SMSSDK;

import com.garreren.gsdk.GSDKJNI;
import com.garreren.gsdk.core.IActionListener;
import com.garreren.gsdk.core.account.bind.BindResultInfo;
import com.garreren.gsdk.core.account.bind.EBindResultStatus;
import com.garreren.gsdk.core.account.regist.RegistResultInfo;
import com.telnorel.account.activity.ChangePassActivity;
import com.telnorel.account.activity.LoginActivity;
import com.telnorel.account.activity.RegistActivity;
import com.telnorel.account.activity.RestorePassActivity;
import com.telnorel.account.activity.SetIDCardActivity;
import com.telnorel.hylm.Game;
import com.unity3d.player.UnityPlayer;

import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Telnorel account: login, register, restore and change password, ID card and bind, as the game (GSDKJNI) and the player (the screens) use them. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shared by Phone and Card, so each call draws a new phone or card number and tests rarely
     * meet accounts or cards left by earlier ones.
     */
    private static final Random random = new Random();

    @Before
    public void boot() throws Exception {
        // Boots the app first and then clears the messages, so messages sent during boot can't
        // satisfy a later Await or Sent.
        Game.Boot();
        // Sent and Game.Await lock the same list object.
        synchronized (UnityPlayer.SentMessages) {
            UnityPlayer.SentMessages.clear();
        }
    }

    @Test
    public void newPlayerLogsInThroughTheIDCardScreen() throws Exception {
        // NewAccount leaves AccountManager holding the new account, so the UID and token read next
        // belong to it.
        String phone = NewAccount("pass1234");
        long uid = AccountManager.GetUID();
        String registToken = AccountManager.GetToken();
        GSDKJNI.StartLoginWithGUI();
        LoginActivity login = Game.AwaitOpen(LoginActivity.class);
        TypeLogin(login, phone, "pass1234");
        // The new account has no ID card, so the login goes on to the ID card screen before the
        // game is told anything.
        SetCardOnScreen(Card(30));
        assertTrue(login.isFinishing());
        JSONObject result = new JSONObject(Game.Await("OnJavaLoginResult"));
        assertEquals(0, result.getInt("Status"));
        assertEquals(phone, result.getString("Username"));
        assertEquals(String.valueOf(uid), result.getString("UID"));
        assertTrue(result.getBoolean("LoggedIn"));
        assertEquals(AccountManager.GetToken(), result.getString("Token"));
        // Logging in issues a token that differs from the one registration left.
        assertNotEquals(registToken, result.getString("Token"));
        // Card(30) gives a birth date between 30 years and 30 years plus 299 days ago, so the age
        // comes out as exactly 30.
        assertEquals(30, result.getInt("Age"));
    }

    @Test
    public void wrongPasswordIsRefusedThenBackCancels() throws Exception {
        String phone = NewAccount("pass1234");
        GSDKJNI.StartLoginWithGUI();
        LoginActivity login = Game.AwaitOpen(LoginActivity.class);
        TypeLogin(login, phone, "pass9999");
        // The refusal shows a notice but keeps the screen open and sends no result.
        Notice("登录失败:密码错误");
        assertFalse(login.isFinishing());
        assertFalse(Sent("OnJavaLoginResult"));
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
        // Backing out of the login screen reports Status 2, where a completed login reports 0.
        assertEquals(2, new JSONObject(Game.Await("OnJavaLoginResult")).getInt("Status"));
    }

    @Test
    public void registerFromTheLoginScreenLogsIn() throws Exception {
        GSDKJNI.StartLoginWithGUI();
        LoginActivity login = Game.AwaitOpen(LoginActivity.class);
        login.findViewById(R.id.btnRegist).performClick();
        RegistActivity regist = Game.AwaitOpen(RegistActivity.class);
        String phone = Phone();
        Register(regist, phone, "pass1234");
        regist.findViewById(R.id.btnRegist).performClick();
        Until(regist::isFinishing);
        // Robolectric does not pass a finished activity's result back on its own, so the test
        // hands RegistActivity's result code to the login screen, and that finishes it.
        shadowOf(login).receiveResult(regist.getIntent(), shadowOf(regist).getResultCode(), null);
        assertTrue(login.isFinishing());
        SetCardOnScreen(Card(25));
        JSONObject result = new JSONObject(Game.Await("OnJavaLoginResult"));
        assertEquals(0, result.getInt("Status"));
        assertEquals(phone, result.getString("Username"));
        // The login result also carries the password chosen on the register screen.
        assertEquals("pass1234", result.getString("Password"));
    }

    @Test
    public void startRegistWithGUI() throws Exception {
        // A one-element array lets the lambda store the callback's value.
        RegistResultInfo[] result = {null};
        GSDKJNI.PlatformImpl.AccountProvider.StartRegistWithGUI(info -> result[0] = info);
        RegistActivity regist = Game.AwaitOpen(RegistActivity.class);
        String phone = Phone();
        Register(regist, phone, "pass1234");
        regist.findViewById(R.id.btnRegist).performClick();
        Until(() -> result[0] != null);
        assertTrue(regist.isFinishing());
        assertEquals(phone, result[0].Username);
        assertTrue(result[0].LoggedIn);
        // At the service level 1 means accepted (NewAccount expects the same 1 from TryRegist),
        // while the GUI results report success as 0.
        assertEquals(1, ServiceLogin(phone, "pass1234"));
        assertEquals(result[0].UID, AccountManager.GetUID());
    }

    @Test
    public void startBindWithGUI() throws Exception {
        String phone = NewAccount("pass1234");
        String registToken = AccountManager.GetToken();
        BindResultInfo[] result = {null};
        // back on the login screen: the bind is cancelled, not reported as bound
        GSDKJNI.PlatformImpl.AccountProvider.StartBindWithGUI(info -> result[0] = info);
        Game.AwaitOpen(LoginActivity.class).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(EBindResultStatus.Cancelled, result[0].Status);
        assertNull(result[0].AccountInfo);
        // Cleared so the Until below waits for the second bind's callback and not the cancelled
        // one.
        result[0] = null;
        GSDKJNI.PlatformImpl.AccountProvider.StartBindWithGUI(info -> result[0] = info);
        LoginActivity login = Game.AwaitOpen(LoginActivity.class);
        TypeLogin(login, phone, "pass1234");
        Until(() -> result[0] != null);
        assertTrue(login.isFinishing());
        assertEquals(EBindResultStatus.Succeed, result[0].Status);
        assertEquals(phone, result[0].AccountInfo.Username);
        assertTrue(result[0].AccountInfo.LoggedIn);
        // The bind's ExtraJson carries the new login token.
        assertNotEquals(registToken, result[0].AccountInfo.ExtraJson.getString("Token"));
    }

    @Test
    public void restorePasswordBySmsThenLogInWithTheNewOne() throws Exception {
        String phone = NewAccount("oldpass1");
        // Gives the phone's owner an adult card now (TrySetIDCard reports 2 when it accepts), so
        // the final login needs no ID card screen and reports age 40.
        assertEquals(2, Status(l -> AccountManager.TrySetIDCard(GSDKJNI.Activity, Card(40), l)));
        NewAccount("pass1234"); // another account is logged in when phone's owner restores
        GSDKJNI.StartRestorePassWithGUI();
        RestorePassActivity restore = Game.AwaitOpen(RestorePassActivity.class);
        Type(restore, R.id.etUsername, phone);
        Button getCode = restore.findViewById(R.id.btnGetVerifyCode);
        getCode.performClick();
        // Idling lets the countdown apply its first update to the button's text.
        ShadowLooper.idleMainLooper();
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        // SMSSDK.GetLastCode reads the code last sent to that phone.
        Type(restore, R.id.etVerifyCode, SMSSDK.GetLastCode(phone));
        Type(restore, R.id.etPasswordNew, "newpass2");
        restore.findViewById(R.id.btnChangePass).performClick();
        JSONObject restored = new JSONObject(Game.Await("OnJavaRestorePassResult"));
        assertEquals(phone, restored.getString("Username"));
        assertEquals("newpass2", restored.getString("Password"));
        // Restoring a password does not log in: the result has UID 0 and LoggedIn false.
        assertEquals(0, restored.getLong("UID"));
        assertFalse(restored.getBoolean("LoggedIn"));
        assertTrue(restore.isFinishing());

        GSDKJNI.StartLoginWithGUI();
        TypeLogin(Game.AwaitOpen(LoginActivity.class), phone, "newpass2");
        JSONObject result = new JSONObject(Game.Await("OnJavaLoginResult"));
        assertEquals(0, result.getInt("Status"));
        assertEquals(40, result.getInt("Age"));
    }

    /** Nothing in the code starts ChangePassActivity (StartChangePassWithGUI returns); it is started by its manifest name. */
    @Test
    public void changePasswordOnItsScreen() throws Exception {
        String phone = NewAccount("oldpass1");
        // Taken before any click so it can show later that the mismatch opened no new dialog.
        Dialog lastDialog = ShadowDialog.getLatestDialog();
        // Built with no intent, just as the manifest entry would start it.
        ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        Type(change, R.id.etUsername, phone);
        Type(change, R.id.etPasswordOld, "oldpass9");
        Type(change, R.id.etPasswordNew, "newpass2");
        Type(change, R.id.etPasswordNewConfirm, "newpass3");
        change.findViewById(R.id.btnChangePass).performClick();
        // A mismatched confirmation is refused with a toast, before any dialog appears.
        assertEquals("两次输出的新密码不一致", ShadowToast.getTextOfLatestToast());
        assertSame(lastDialog, ShadowDialog.getLatestDialog());
        Type(change, R.id.etPasswordNewConfirm, "newpass2");
        change.findViewById(R.id.btnChangePass).performClick();
        // With the confirmation fixed, the wrong old password is refused in a dialog notice.
        Notice("改密失败:旧密码有误");
        Type(change, R.id.etPasswordOld, "oldpass1");
        change.findViewById(R.id.btnChangePass).performClick();
        Until(change::isFinishing);
        // After the change the service answers -5 for the old password and 1 for the new one.
        assertEquals(-5, ServiceLogin(phone, "oldpass1"));
        assertEquals(1, ServiceLogin(phone, "newpass2"));
    }

    /** An empty field asks nothing of the service; an unreachable service is -1 (network failure). */
    @Test
    public void loginScreenEmptyFieldAndUnreachableService() throws Exception {
        GSDKJNI.StartLoginWithGUI();
        LoginActivity login = Game.AwaitOpen(LoginActivity.class);
        // An empty password gets only a toast; the null check that follows shows no dialog was
        // opened.
        TypeLogin(login, Phone(), "");
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        String port = System.getProperty("http.proxyPort");
        // Port 0 makes the system pick a free port. Closing the socket at once leaves a port that
        // refuses connections.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // HttpURLConnection reads http.proxyPort, so requests that go through the proxy now fail
        // to connect.
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        try {
            TypeLogin(login, Phone(), "pass1234");
            Notice("登录失败:网络连接失败");
        } finally {
            // Puts the old port back so later steps and tests reach the server again.
            System.setProperty("http.proxyPort", port);
        }
        assertFalse(login.isFinishing());
        assertFalse(Sent("OnJavaLoginResult"));
    }

    /** Refused ID cards (bad form, under 18, held by another account) give their notice and keep nothing. */
    @Test
    public void idCardRefusals() throws Exception {
        NewAccount("pass1234");
        // This card is left held by the first account, so the third case can be refused as taken.
        String held = Card(30);
        assertEquals(2, Status(l -> AccountManager.TrySetIDCard(GSDKJNI.Activity, held, l)));
        // A second account becomes the current one and tries the cards.
        NewAccount("pass1234");
        SetIDCardActivity screen = Robolectric.buildActivity(SetIDCardActivity.class).setup().get();
        // The cases are the held card cut to 17 characters, a card whose birth-date digits
        // (characters 6 to 13, as Card builds them) give a 2015 birth, and the held card itself.
        String[][] cases = {
            {held.substring(0, 17), "请输入正确的身份证"},
            {"110105201501010009", "请输入年满18岁"},
            {held, "此身份证号已被认证"}};
        for (String[] c : cases) {
            Type(screen, R.id.etIDCard, c[0]);
            screen.findViewById(R.id.btnSetIDCard).performClick();
            // The neutral button dismisses the notice, so the next case waits on a fresh dialog.
            Notice(c[1]).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        }
        assertFalse(screen.isFinishing());
        // None of the refused cards was kept for the second account, which still checks as -200.
        assertEquals(-200, Status(l -> AccountManager.CheckIDCard(GSDKJNI.Activity, l)));
    }

    /** The SMS code rules of register and restore: a bad phone asks no code, a wrong code changes nothing. */
    @Test
    public void smsCodeRules() throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // A ten-digit phone fails the format check with a toast, and no code is recorded for it.
        Type(regist, R.id.etUsername, "1234567890");
        regist.findViewById(R.id.btnGetVerifyCode).performClick();
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        assertNull(SMSSDK.GetLastCode("1234567890"));
        String phone = Phone();
        Register(regist, phone, "pass1234");
        // Overwrites the repeated password that Register filled in, to make the two differ.
        Type(regist, R.id.etPasswordAgain, "pass5678");
        regist.findViewById(R.id.btnRegist).performClick();
        assertEquals("两次输入的密码不相同", ShadowToast.getTextOfLatestToast());
        Type(regist, R.id.etPasswordAgain, "pass1234");
        // Everything else is valid, so only the code is wrong.
        Type(regist, R.id.etVerifyCode, WrongCode(phone));
        regist.findViewById(R.id.btnRegist).performClick();
        Notice("注册失败:-4");
        assertFalse(regist.isFinishing());
        // The refused registration left no account: a service login with that phone gives -4.
        assertEquals(-4, ServiceLogin(phone, "pass1234"));

        String owner = NewAccount("oldpass1");
        RestorePassActivity restore = Robolectric.buildActivity(RestorePassActivity.class).setup().get();
        Type(restore, R.id.etUsername, owner);
        // Requests a real code for the owner so that WrongCode has one to differ from.
        restore.findViewById(R.id.btnGetVerifyCode).performClick();
        Type(restore, R.id.etVerifyCode, WrongCode(owner));
        Type(restore, R.id.etPasswordNew, "newpass2");
        restore.findViewById(R.id.btnChangePass).performClick();
        Notice("找回密码失败:验证码验证失败");
        // The refused restore left the old password working.
        assertEquals(1, ServiceLogin(owner, "oldpass1"));
    }

    // --- the player's and the phone owner's parts ---

    private static String Phone() {
        // Builds 11 digits, "13" plus nine zero-padded digits. For example, nextInt giving 42
        // makes "13000000042".
        return "13" + String.format("%09d", random.nextInt(1000000000));
    }

    /**
     * Needs a code already sent to the phone. It returns a six-digit code that is sure to differ
     * from it.
     */
    private static String WrongCode(String phone) {
        return SMSSDK.GetLastCode(phone).equals("000000") ? "111111" : "000000";
    }

    /** A valid 18-digit ID card number of someone who is age years old, new to the service. */
    private static String Card(int age) {
        // Taking off fewer than 300 extra days keeps the birthday passed but less than a year
        // back, so the age is exactly age.
        LocalDate birth = LocalDate.now().minusYears(age).minusDays(random.nextInt(300));
        // 6 fixed digits, 8 date digits (yyyyMMdd) and 3 random digits make 17.
        String card = "110105" + birth.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%03d", random.nextInt(1000));
        // These are the per-position weights of the check digit: each of the 17 digits is
        // multiplied by its weight and the products are summed.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * weights[i];
        }
        // The sum mod 11 picks the check character. For example, a sum of 100 gives 100 % 11 = 1,
        // which selects '0'.
        return card + "10X98765432".charAt(sum % 11);
    }

    /** Registers a fresh phone with its SMS code through AccountManager (a test's starting state). */
    private static String NewAccount(String password) throws Exception {
        String phone = Phone();
        // Requests a code for the phone under country code "86" so that GetLastCode can return it.
        SMSSDK.getVerificationCode("86", phone);
        // Registration must report 1, or the test fails here and never relies on a missing
        // account.
        assertEquals(1, Status(l -> AccountManager.TryRegist(GSDKJNI.Activity, phone, password, SMSSDK.GetLastCode(phone), l)));
        return phone;
    }

    private static int ServiceLogin(String phone, String password) throws Exception {
        return Status(l -> AccountManager.TryLogin(GSDKJNI.Activity, phone, password, l));
    }

    /**
     * Runs an asynchronous AccountManager call and blocks until its listener fires, returning the
     * code.
     */
    private static int Status(Consumer<IActionListener> call) throws Exception {
        // MIN_VALUE marks that no callback has come yet; a real callback with that code would look
        // like a timeout.
        int[] status = {Integer.MIN_VALUE};
        // The listener receives a code and info; only the code is kept.
        call.accept((code, info) -> status[0] = code);
        Until(() -> status[0] != Integer.MIN_VALUE);
        return status[0];
    }

    /** Fills the register screen: the phone, the get-code button, the code read from the phone, the passwords. */
    private static void Register(RegistActivity regist, String phone, String password) {
        Type(regist, R.id.etUsername, phone);
        // Requesting the code before reading it is required, since GetLastCode returns only a code
        // that has been sent.
        regist.findViewById(R.id.btnGetVerifyCode).performClick();
        Type(regist, R.id.etVerifyCode, SMSSDK.GetLastCode(phone));
        Type(regist, R.id.etPassword, password);
        Type(regist, R.id.etPasswordAgain, password);
    }

    private static void TypeLogin(LoginActivity login, String phone, String password) {
        Type(login, R.id.etUsername, phone);
        Type(login, R.id.etPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    private static void SetCardOnScreen(String card) throws Exception {
        // Waits for the ID card screen, which the login starts once its answer arrives.
        SetIDCardActivity screen = Game.AwaitOpen(SetIDCardActivity.class);
        Type(screen, R.id.etIDCard, card);
        screen.findViewById(R.id.btnSetIDCard).performClick();
        // Clicking the neutral button closes the success notice. The idle after it lets the screen
        // finish.
        Notice("身份证认证成功").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    /**
     * The id must name an EditText, or the cast throws.
     */
    private static void Type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for the dialog whose message starts with message. */
    private static AlertDialog Notice(String message) throws Exception {
        Until(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf turns a null message into "null", so a dialog without a message never
            // matches.
            return dialog != null && dialog.isShowing() && String.valueOf(shadowOf(dialog).getMessage()).startsWith(message);
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Unlike Game.Await, this only looks and does not remove the message.
     */
    private static boolean Sent(String method) {
        synchronized (UnityPlayer.SentMessages) {
            return UnityPlayer.SentMessages.stream().anyMatch(m -> m[1].equals(method));
        }
    }

    /**
     * Checks the condition before each idle, for at most 600 rounds of 20 ms (about 12 s). The
     * final assert fails the test if the condition is still false.
     */
    private static void Until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
