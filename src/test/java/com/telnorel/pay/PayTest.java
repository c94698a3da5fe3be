/*
 * Drives the pay flows: StartPay makes the game call StartPayWithGUI with OPTION and waits for the
 * method pick screen. Each test picks a method and plays the payer by paying the order through
 * PayService, using the order id read from the screen (web page text or QR code) or from
 * PayManager's current pay info. It then reads the OnJavaPayResult message sent to the game. In
 * these tests Status 0 is paid, 2 is cancelled and 1 is failed. PayManager's static HuanLvPay and
 * StartPayTime are shared between tests, so any test that changes them restores or relies on them
 * explicitly.
 */
package com.telnorel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.garreren.gsdk.GSDKJNI;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telnorel.hylm.Game;
import com.telnorel.pay.activity.AliPayActivity;
import com.telnorel.pay.activity.PayMethodPickActivity;
import com.telnorel.pay.activity.SFTCardDetailActivity;
import com.telnorel.pay.activity.SFTCardPayActivity;
import com.telnorel.pay.activity.SFTCardTypePickActivity;
import com.telnorel.pay.activity.SFTWXPayActivity;
import com.telnorel.pay.activity.STFHuanlvWebPayActivity;
import com.unity3d.player.UnityPlayer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.PayService;

/** Pay: the game's StartPayWithGUI, the pay screens as the player uses them, the payer on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /** Its CallbackExtraInfo holds '&' and '=': the order request carries it whole, or the order service refuses the token. */
    static final String OPTION = "{\"PropName\":\"60 gems\",\"PriceInCurrency\":6,\"PropID\":\"gem60\",\"UserID\":\"c1\","
            + "\"UserAccount\":\"u1\",\"ServerID\":\"1\",\"PropDesc\":\"gems\",\"CallbackExtraInfo\":\"role=c1&zone=1\"}";

    /**
     * Clears messages sent during boot so that PayResult only sees this test's result.
     */
    @Before
    public void boot() throws Exception {
        Game.Boot();
        synchronized (UnityPlayer.SentMessages) {
            UnityPlayer.SentMessages.clear();
        }
    }

    /** The game starts a pay; the GSDK order is made and the pick screen opens. */
    static PayMethodPickActivity StartPay() throws Exception {
        // The second argument is an empty JSON object.
        GSDKJNI.StartPayWithGUI(OPTION, "{}");
        return Game.AwaitOpen(PayMethodPickActivity.class);
    }

    static JSONObject PayResult() throws Exception {
        // Await removes the message it returns, so a second result for the same method would still
        // be found later.
        return new JSONObject(Game.Await("OnJavaPayResult"));
    }

    static void Back(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void aliPaid() throws Exception {
        StartPay().findViewById(R.id.btnAliPay).performClick();
        AliPayActivity ali = Game.AwaitOpen(AliPayActivity.class);
        WebView web = (WebView) ali.findViewById(com.telnorel.base.R.id.webView);
        // The order number is the run of digits after the label in the HTML loaded into the web
        // view.
        Matcher order = Pattern.compile("订单 (\\d+)").matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(order.find());
        // Pay returns true here, showing the order was known and is now paid.
        assertTrue(PayService.Pay(order.group(1)));
        // two order queries are in flight when the order is paid: the game hears of it once
        new PayManager.QueryStatusTask().run();
        new PayManager.QueryStatusTask().run();
        JSONObject result = PayResult();
        assertEquals(0, result.getInt("Status"));
        assertEquals(order.group(1), result.getString("OrderIDStr"));
        assertTrue(ali.isFinishing());
        // Idles about another second so that a late duplicate from the second query would have
        // time to arrive.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        synchronized (UnityPlayer.SentMessages) {
            // The first result was removed by Await, so an empty list means the game heard of the
            // payment only once.
            assertTrue(UnityPlayer.SentMessages.isEmpty());
        }
    }

    @Test
    public void weChatPaid() throws Exception {
        StartPay().findViewById(R.id.btnWXPay).performClick();
        SFTWXPayActivity wx = Game.AwaitOpen(SFTWXPayActivity.class);
        // the payer scans the QR code on the screen
        Bitmap qr = ((BitmapDrawable) ((ImageView) wx.findViewById(R.id.ivQRCode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies the QR bitmap into ARGB ints that ZXing's RGBLuminanceSource can read.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The order id travels as the "pr" query parameter of the scanned URL.
        String order = Uri.parse(code).getQueryParameter("pr");
        assertTrue(PayService.Pay(order));
        JSONObject result = PayResult();
        assertEquals(0, result.getInt("Status"));
        assertEquals(order, result.getString("OrderIDStr"));
    }

    @Test
    public void huanlvPageWhenSwitchedOn() throws Exception {
        // HuanLvPay is static, so its old value is saved and restored to keep other tests on the
        // QR path.
        boolean was = PayManager.HuanLvPay;
        PayManager.setHuanLvPay(true);
        try {
            StartPay().findViewById(R.id.btnWXPay).performClick();
            STFHuanlvWebPayActivity page = Game.AwaitOpen(STFHuanlvWebPayActivity.class);
            String url = shadowOf((WebView) page.findViewById(com.telnorel.base.R.id.webView)).getLastLoadedUrl();
            assertTrue(url, url.startsWith("http://api.pay.example/pay/huanlv?partnerOrderId="));
            Back(page);
            JSONObject result = PayResult();
            // Backing out of the page cancels with Status 2 and still reports the order id that
            // the page URL carries.
            assertEquals(2, result.getInt("Status"));
            assertEquals(Uri.parse(url).getQueryParameter("partnerOrderId"), result.getString("OrderIDStr"));
        } finally {
            PayManager.setHuanLvPay(was);
        }
    }

    @Test
    public void backOnPickScreenCancels() throws Exception {
        Back(StartPay());
        assertEquals(2, PayResult().getInt("Status"));
    }

    /** Picks a card type as the player does; the pick screen's result goes back to the card screen. */
    static void PickCardType(SFTCardPayActivity card, int index) throws Exception {
        card.findViewById(R.id.card_type_button).performClick();
        // Open, not AwaitOpen, because the click starts the pick screen synchronously.
        SFTCardTypePickActivity pick = Game.Open(SFTCardTypePickActivity.class);
        ViewGroup types = (ViewGroup) pick.findViewById(R.id.card_type_recycler_view);
        ((ViewGroup) types.getChildAt(index / 3)).getChildAt(index % 3).performClick();
        assertTrue(pick.isFinishing());
        // Robolectric does not deliver the result, so the pick screen's code and intent are handed
        // to the card screen.
        shadowOf(card).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    /** Enters card row's details on the card detail screen; true if the screen took them. */
    static boolean EnterCard(SFTCardPayActivity card, int row, String number, String faceValue, String password) {
        ((ViewGroup) card.findViewById(R.id.cards_recycler_view)).getChildAt(row).performClick();
        SFTCardDetailActivity detail = Game.Open(SFTCardDetailActivity.class);
        ((EditText) detail.findViewById(R.id.card_num_edit_text)).setText(number);
        ((EditText) detail.findViewById(R.id.worth_price_edit_text)).setText(faceValue);
        ((EditText) detail.findViewById(R.id.password_edit_text)).setText(password);
        detail.findViewById(R.id.confirm_button).performClick();
        // The detail screen finishes only when it accepts the entries, so true means taken.
        return detail.isFinishing();
    }

    @Test
    public void cardPaid() throws Exception {
        StartPay().findViewById(R.id.btnCardPay).performClick();
        SFTCardPayActivity card = Game.Open(SFTCardPayActivity.class);
        PickCardType(card, 2);
        // Type index 2 labels the button with this text.
        assertEquals("移动充值卡", ((Button) card.findViewById(R.id.card_type_button)).getText().toString());
        // two cards whose face values together cover the price
        assertTrue(EnterCard(card, 0, "1100220033", "5", "p1"));
        // Adds a second row so that row 1 exists for the next card.
        card.findViewById(R.id.btnAddCard).performClick();
        assertTrue(EnterCard(card, 1, "4400550066", "1", "p2"));
        card.findViewById(R.id.btnPay).performClick();
        // the card service takes the cards once the pay order is made
        String order = PayManager.getCurPayInfo().getAppOrder();
        // Pay is false until the order exists, so this polls for up to 300 rounds of 20 ms.
        for (int i = 0; i < 300 && !PayService.Pay(order); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        JSONObject result = PayResult();
        assertEquals(0, result.getInt("Status"));
        assertEquals(order, result.getString("OrderIDStr"));
    }

    @Test
    public void cardScreenRefuses() throws Exception {
        StartPay().findViewById(R.id.btnCardPay).performClick();
        SFTCardPayActivity card = Game.Open(SFTCardPayActivity.class);
        // no card type picked: no order is made
        card.findViewById(R.id.btnPay).performClick();
        assertEquals("请选择卡片类型", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so no order screen or request followed.
        assertNull(Game.NextStarted());
        // a card without its password
        PickCardType(card, 0);
        // The empty password is refused with a toast, and the detail screen stays open.
        assertFalse(EnterCard(card, 0, "1100220033", "5", ""));
        assertEquals("卡片信息不能为空", ShadowToast.getTextOfLatestToast());
        // face values below the price: the pay service refuses the cards
        assertTrue(EnterCard(card, 0, "1100220033", "5", "p1"));
        card.findViewById(R.id.btnPay).performClick();
        JSONObject result = PayResult();
        assertEquals(1, result.getInt("Status"));
        // The refusal reports Status 1 with InternalErrorCode 1 and closes the card screen.
        assertEquals(1, result.getInt("InternalErrorCode"));
        assertTrue(card.isFinishing());
        // cards that cover the price, left unpaid: the poll gives up after its 3 minutes
        StartPay().findViewById(R.id.btnCardPay).performClick();
        card = Game.Open(SFTCardPayActivity.class);
        PickCardType(card, 0);
        // A face value of 6 covers the price of 6, but the test never calls Pay, so the order
        // stays unpaid.
        assertTrue(EnterCard(card, 0, "1100220033", "6", "p1"));
        card.findViewById(R.id.btnPay).performClick();
        // StartPayTime stays 0 until the poll has started, so the test waits for it.
        for (int i = 0; i < 300 && PayManager.StartPayTime == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Moving the start back 3 minutes (180000 ms) makes the next poll treat its time limit as
        // passed without waiting for it.
        PayManager.StartPayTime -= 3 * 60 * 1000;
        result = PayResult();
        assertEquals(1, result.getInt("Status"));
        // The timeout reports Status 1, shows its toast and closes the card screen.
        assertEquals("支付超时", ShadowToast.getTextOfLatestToast());
        assertTrue(card.isFinishing());
    }
}
