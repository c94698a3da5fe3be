package com.telnorel.hylm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start (not a test; run as the README says): boots GameApplication, AndActivity and
 * GameActivity on Robolectric with the server stand-in, printing the log and every UnitySendMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() throws Exception {
        // Nothing is asserted: the run passes whenever Boot does, and exists for the printed log
        // and app info.
        Game.Boot();
        System.out.println("[start] GameActivity is up; its content: "
                + com.garreren.gsdk.GSDKJNI.View + ", GSDKAppInfo: "
                + com.garreren.gsdk.GSDKJNI.GetGSDKAppInfoJson());
    }
}
