/*
 * Checks that Storage answers device queries from the values Robolectric's shadows are given: the
 * Android ID, the serial, the internal and external storage paths, the free memory and a CPU rate
 * string.
 */
package com.telnorel.hylm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    @Test
    public void deviceQueriesAnswerFromTheDevice() throws Exception {
        GameActivity game = Game.Boot();
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", Storage.GetAndroidID(game));
        assertEquals(Build.SERIAL, Storage.GetSerialNum(game));
        assertEquals(game.getFilesDir().getAbsolutePath(), Storage.GetInternalStoragePath(game));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // When external storage is mounted the path is the app's files folder under it, with a
        // trailing slash. When it is removed the result is an empty string.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.telnorel.hylm/files/",
                Storage.GetExternalStoragePath(game));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals("", Storage.GetExternalStoragePath(game));

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // That is 300 MiB plus 1048575 bytes, just short of 301 MiB. The expected 300 shows that
        // the division by 1048576 drops the remainder.
        memoryInfo.availMem = 300L * 1048576 + 1048575;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        assertEquals(300, Storage.getAvailableMemory(game));

        // Accepts "cpu:" followed by a rate from 0.00 to 1.99 with two decimals.
        assertTrue(Storage.getCPURateDesc().matches("cpu:[01]\\.\\d\\d"));
    }
}
