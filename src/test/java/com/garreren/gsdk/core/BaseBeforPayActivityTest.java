/*
 * Tests the screen shown before a payment. ShowInfoBeforPay takes the pay info plus two callbacks:
 * the first receives the result when the player backs out, and the second when the player goes on.
 * The test then checks which callback fired on each path. The text set with SetInfoStr must appear
 * on the screen.
 */
package com.garreren.gsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.garreren.gsdk.core.pay.EPayResultStatus;
import com.garreren.gsdk.core.pay.PayInfo;
import com.garreren.gsdk.core.pay.PayResultInfo;
import com.telnorel.hylm.Game;
import com.telnorel.hylm.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseBeforPayActivityTest {
    @Test
    public void showsInfoThenButtonGoesOnAndBackCancels() throws Exception {
        GameActivity game = Game.Boot();
        final PayResultInfo[] handled = new PayResultInfo[1];
        final PayResultInfo[] goneOn = new PayResultInfo[1];
        BaseBeforPayActivity.SetInfoStr("即将支付: 元宝x60, 6元");
        BaseBeforPayActivity.ShowInfoBeforPay(game, new PayInfo(), r -> handled[0] = r, r -> goneOn[0] = r);
        BaseBeforPayActivity screen = Game.Open(BaseBeforPayActivity.class);
        assertEquals("即将支付: 元宝x60, 6元", ((TextView) screen.findViewById(R.id.text)).getText().toString());
        // The confirm button closes the screen and calls only the go-on callback. handled stays
        // null, as the next asserts check.
        screen.findViewById(R.id.buttonsure).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(goneOn[0] != null);
        assertNull(handled[0]);

        // Cleared so the later assertNull proves the back key did not call the go-on callback.
        goneOn[0] = null;
        BaseBeforPayActivity.ShowInfoBeforPay(game, new PayInfo(), r -> handled[0] = r, r -> goneOn[0] = r);
        screen = Game.Open(BaseBeforPayActivity.class);
        // Back reports Cancelled through the first callback instead of going on.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(EPayResultStatus.Cancelled, handled[0].Status);
        assertNull(goneOn[0]);

        // opened with no one to go on to (as when restored by the system): confirming just closes it
        BaseBeforPayActivity.ShowInfoBeforPay(game, new PayInfo(), null, null);
        screen = Game.Open(BaseBeforPayActivity.class);
        screen.findViewById(R.id.buttonsure).performClick();
        assertTrue(screen.isFinishing());
    }
}
