package com.telnorel.base.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {
    /** An answer other than 200 is a failure, not content (connection failures are covered by the login screen's test). */
    @Test
    public void non200AnswerFails() throws Exception {
        GameServer.Start();
        final HttpResponseInfo[] got = new HttpResponseInfo[1];
        // The callback runs on the main looper, so the loop below idles it; 600 rounds of 20 ms
        // bound the wait to about 12 s.
        new HttpRequestTask(r -> got[0] = r).execute("http://api.gamesvc.example/account/nosuchroute");
        for (int i = 0; i < 600 && got[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(EHttpResponseStatus.Failed, got[0].Status);
        // A failed answer carries empty content, not null.
        assertEquals("", got[0].Content);
    }
}
