/*
 * Robolectric tests of checking pay orders. Each test starts from a booted game with an empty
 * message list and reads the answer from OnJavaCheckOrderResult through Check. The tests cover an
 * order the player left unpaid and then paid, error pages from the order service, a missing check
 * URL or key, and the mode where the pay flow sends the order identifier up front. Tests that
 * change the provider's URLs or the service's routes put them back in finally.
 */
package com.garreren.gsdk.core.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.garreren.gsdk.GSDKJNI;
import com.garreren.platformWrap.Platform;
import com.telnorel.hylm.Game;
import com.telnorel.pay.R;
import com.telnorel.pay.activity.AliPayActivity;
import com.telnorel.pay.activity.PayMethodPickActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GameServer;
import standin.PayService;

/** Check order: StartCheckOrder and SetReturnCheckOrder as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class CheckOrderTest {
    /**
     * A complete pay option that every pay started here reuses.
     */
    static final String OPTION = "{\"PropName\":\"60 gems\",\"PriceInCurrency\":6,\"PropID\":\"gem60\",\"UserID\":\"c1\","
            + "\"UserAccount\":\"u1\",\"ServerID\":\"1\",\"CallbackExtraInfo\":\"x1\"}";
    static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    PayProviderBase provider;

    @Before
    public void boot() throws Exception {
        Game.Boot();
        // Cleared while holding the list's lock.
        synchronized (UnityPlayer.SentMessages) {
            UnityPlayer.SentMessages.clear();
        }
        // Kept so tests can change the provider's URL and key fields and restore them.
        provider = Platform.Instance().PayProviderImpl;
    }

    static JSONObject Check(String order) throws Exception {
        GSDKJNI.StartCheckOrder(order);
        return new JSONObject(Game.Await("OnJavaCheckOrderResult"));
    }

    @Test
    public void unpaidThenPaid() throws Exception {
        // the player leaves the Alipay page without paying
        GSDKJNI.StartPayWithGUI(OPTION, "{}");
        Game.AwaitOpen(PayMethodPickActivity.class).findViewById(R.id.btnAliPay).performClick();
        // Backing out of the Alipay page still produces a pay result with an order ID, which the
        // check below reads as unpaid (Status 1).
        Game.AwaitOpen(AliPayActivity.class).onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        String order = new JSONObject(Game.Await("OnJavaPayResult")).getString("OrderIDStr");

        JSONObject result = Check(order);
        assertEquals(1, result.getInt("Status"));
        assertEquals(order, result.getString("Order"));
        // then pays it after all
        assertTrue(PayService.Pay(order));
        assertEquals(0, Check(order).getInt("Status"));
    }

    @Test
    public void errorPagesFromTheOrderServiceAreReported() throws Exception {
        try {
            GameServer.Register(PayService.ORDERS, "/order/create", r -> "<html>502 Bad Gateway</html>");
            GSDKJNI.StartPayWithGUI(OPTION, "{}");
            // An error page from order creation makes the pay itself answer Status 1.
            assertEquals(1, new JSONObject(Game.Await("OnJavaPayResult")).getInt("Status"));
            GameServer.Register(PayService.ORDERS, "/order/check", r -> "<html>502 Bad Gateway</html>");
            JSONObject result = Check("100001");
            // An error page from the check gives Status 3, and the answer still echoes the order
            // asked about.
            assertEquals(3, result.getInt("Status"));
            assertEquals("100001", result.getString("Order"));
        } finally {
            PayService.Register();
        }
    }

    @Test
    public void withoutCheckUrlOrKey() throws Exception {
        String url = provider.CheckOrderURL;
        String key = provider.CheckOrderKey;
        try {
            provider.CheckOrderURL = "";
            JSONObject result = Check("100001");
            // An empty check URL gives Status 100, with the missing setting named in ErrorMsg.
            assertEquals(100, result.getInt("Status"));
            assertTrue(result.getString("ErrorMsg").contains("GSDK_CheckOrderURL"));
            // The URL is restored before the key is cleared, so the second check fails only on the
            // key.
            provider.CheckOrderURL = url;
            provider.CheckOrderKey = "";
            result = Check("100001");
            assertEquals(100, result.getInt("Status"));
            assertTrue(result.getString("ErrorMsg").contains("GSDK_CheckOrderKey"));
        } finally {
            provider.CheckOrderURL = url;
            provider.CheckOrderKey = key;
        }
    }

    @Test
    public void returnCheckOrderInLegacyMode() throws Exception {
        String was = provider.GetOrderURL;
        // Pointed at the legacy path for this test only; finally puts the previous value back.
        provider.GetOrderURL = "http://orders.gsdk.example/order/legacy";
        try {
            GSDKJNI.SetReturnCheckOrder();
            GSDKJNI.StartPayWithGUI(OPTION, "{}");
            // After SetReturnCheckOrder, the identifier arrives in its own message before the
            // pay-method screen is used.
            String identifier = Game.Await("OnJavaReturnCheckOrder");
            // Backing out of the method picker ends the pay without paying, so the check of that
            // identifier answers 1.
            Game.AwaitOpen(PayMethodPickActivity.class).onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
            JSONObject result = new JSONObject(Game.Await("OnJavaPayResult"));
            assertEquals(identifier, result.getString("CheckOrder"));
            assertEquals(identifier, result.getString("OrderIDStr"));
            // the game checks the order by that identifier
            assertEquals(1, Check(identifier).getInt("Status"));
        } finally {
            provider.GetOrderURL = was;
        }
    }
}
