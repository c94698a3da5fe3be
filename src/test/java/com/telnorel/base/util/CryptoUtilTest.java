/*
 * Checks CryptoUtil's signing helpers on one map: the key-sorted query string with URL-encoded
 * values, the values alone joined in key order, and the MD5 hex digest of that join.
 */
package com.telnorel.base.util;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CryptoUtilTest {
    @Test
    public void argsSortByKeyAndEncodeValues() throws Exception {
        Map<String, String> args = new HashMap<String, String>();
        args.put("time", "1700000000");
        args.put("propName", "元宝 x60&vip=1");
        args.put("appid", "2001");
        // Encoding turns the space into '+' and the '&' and '=' into %26 and %3D, so a value can't
        // split the query.
        assertEquals("appid=2001&propName=%E5%85%83%E5%AE%9D+x60%26vip%3D1&time=1700000000", CryptoUtil.UrlArgMapToSortString(args));
        assertEquals("2001元宝 x60&vip=11700000000", CryptoUtil.UrlArgMapValuesToSortString(args));
        assertEquals("b7092fbfc101be0933b364e4ec17a1b2", CryptoUtil.MD5("2001元宝 x60&vip=11700000000"));
    }
}
