/*
 * Boots the app and checks that the Unity view fills the activity's content and that GSDKJNI's
 * statics point at the live platform, activity and view. It also checks that the platform and pay
 * provider fields carry the values the test expects from the manifest. The second test swaps
 * GSDKJNI.PlatformImpl for a PlatformBase that records each callback, drives the activity's
 * lifecycle through Game.Controller, and restores the platform in a finally block so later code
 * sees the real one.
 */
package com.telnorel.hylm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.garreren.gsdk.GSDKJNI;
import com.garreren.gsdk.core.PlatformBase;
import com.garreren.gsdk.core.pay.IPayProvider;
import com.garreren.gsdk.core.pay.PayInfo;
import com.garreren.platformWrap.Platform;
import com.telnorel.pay.TelnorelPayProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Test
    public void bootShowsUnityPlayerAndInitialisesPlatformFromManifest() throws Exception {
        GameActivity game = Game.Boot();
        Platform platform = Platform.Instance();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The Unity player is the first child of the content view, and GSDKJNI.View is that same
        // object.
        assertTrue(content.getChildAt(0) instanceof MyUnityPlayer);
        assertSame(game.mUnityPlayer, content.getChildAt(0));
        assertSame(platform, GSDKJNI.PlatformImpl);
        assertSame(game, GSDKJNI.Activity);
        assertSame(content.getChildAt(0), GSDKJNI.View);

        assertEquals("1001", platform.GSDK_GameID);
        assertEquals("31", platform.GSDK_PlatformID);
        assertEquals("andtv", platform.GSDK_ChannelName);
        assertEquals("hylm-gsdk-paykey", platform.GSDK_PayKey);
        assertEquals("http://orders.gsdk.example/order/create", platform.GSDK_CreateOrderURL);
        assertEquals(1, platform.Package_VersionCode);
        // Only the age check is switched on among these three flags.
        assertTrue(platform.UseAgeCheck && !platform.HuanLvPay && !platform.SetIntranetChannel);
        TelnorelPayProvider pay = platform.PayProviderImpl;
        assertEquals("http://orders.gsdk.example/order/check", pay.CheckOrderURL);
        assertEquals("2001", pay.TelnorelPay_AppID);
    }

    @Test
    public void lifecycleReachesThePlatform() throws Exception {
        Game.Boot();
        final List<String> calls = new ArrayList<String>();
        // The replacement records every call the activity forwards, in order.
        GSDKJNI.PlatformImpl = new PlatformBase() {
            public void OnResume() { calls.add("Resume"); }
            public void OnPause() { calls.add("Pause"); }
            public void OnDestroy() { calls.add("Destroy"); }
            public void OnNewIntent(Intent intent) { calls.add("NewIntent " + intent.getAction()); }
            public void OnApplicationCreate(Application app) { }
            public void OnAppExiting() { }
            public void OnActivityResult(int requestCode, int resultCode, Intent data) {
                calls.add("Result " + requestCode + " " + resultCode + " " + data.getAction());
            }
            public IPayProvider GetPayProvider(PayInfo payInfo) { return null; }
            public boolean IsInternalNetworkPlatform() { return false; }
        };
        try {
            // As the expected list shows, pause and stop are each heard as OnPause, and restart
            // followed by resume as two OnResume calls.
            Game.Controller.pause().stop().newIntent(new Intent("again")).restart().resume();
            // RESULT_OK is -1, which is why the expected entry reads "Result 7 -1 picked".
            shadowOf(Game.Controller.get()).callOnActivityResult(7, Activity.RESULT_OK, new Intent("picked"));
            Game.Controller.pause().stop().destroy();
        } finally {
            // Without this the recording platform would stay installed after the test.
            GSDKJNI.PlatformImpl = Platform.Instance();
        }
        assertEquals(Arrays.asList("Pause", "Pause", "NewIntent again", "Resume", "Resume",
                "Result 7 -1 picked", "Pause", "Pause", "Destroy"), calls);
    }
}
