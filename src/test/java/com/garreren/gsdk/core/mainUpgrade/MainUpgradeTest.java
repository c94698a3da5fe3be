/*
 * Robolectric tests of the main-version upgrade check. Each test publishes a version on
 * UpgradeService and calls StartMainVerUpgrade. The status in OnJavaMainUpgradeResult, or the
 * store dialog, shows which path ran. The published version is compared with the current version
 * code, which comes from the manifest (1) unless the game's JSON gives CurVersionCode. The second
 * argument to Publish decides whether a download source exists; without one the store dialog
 * appears and the result waits for its button.
 */
package com.garreren.gsdk.core.mainUpgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.garreren.gsdk.GSDKJNI;
import com.telnorel.hylm.Game;
import com.telnorel.hylm.GameActivity;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.UpgradeService;

/** StartMainVerUpgrade -> OnJavaMainUpgradeResult; the manifest's versionCode is 1. */
@RunWith(RobolectricTestRunner.class)
public class MainUpgradeTest {
    /**
     * Passes json straight through; "" leaves both the channel and the version code at their
     * defaults.
     */
    private static int Upgrade(String json) throws Exception {
        GSDKJNI.StartMainVerUpgrade(json);
        return new JSONObject(Game.Await("OnJavaMainUpgradeResult")).getInt("Status");
    }

    /** Idles the main looper until the store dialog shows; returns it. */
    private static AlertDialog StoreDialog() throws InterruptedException {
        // Runs main-looper tasks for up to 500 rounds of 20 ms until some dialog appears, then
        // checks that it is the store dialog.
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        AlertDialog store = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("游戏需要更新，请到应用商店下载", shadowOf(store).getMessage());
        assertTrue(store.isShowing());
        return store;
    }

    private static GameActivity Boot() throws Exception {
        GameActivity game = Game.Boot();
        // Each test starts with an empty message list, which emptySourceListAsksForTheStore checks
        // directly.
        UnityPlayer.SentMessages.clear();
        return game;
    }

    @Test
    public void noNewerVersion() throws Exception {
        Boot();
        // Version 1 equals the manifest's version code, so nothing is newer.
        UpgradeService.Publish(1, true);
        assertEquals(EMainUpgradeStatus.NoNewVersion.getValue(), Upgrade(""));
    }

    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        GameActivity game = Boot();
        // Version 2 is above 1 and has a source, so the result is Succeed, and the download and
        // install follow asynchronously.
        UpgradeService.Publish(2, true);
        assertEquals(EMainUpgradeStatus.Succeed.getValue(), Upgrade(""));

        Intent install = null;
        // Polls the activities started until the install intent appears, idling the main looper
        // each round so the download's completion can run.
        for (int i = 0; i < 500 && install == null; i++) {
            ShadowLooper.idleMainLooper();
            install = Game.NextStarted();
            Thread.sleep(20);
        }
        File apk = new File(game.getFilesDir(), "upgrade.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk.getAbsoluteFile()), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file must hold exactly the bytes published for version 2.
        assertArrayEquals(UpgradeService.Apk(2), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void emptySourceListAsksForTheStore() throws Exception {
        Boot();
        UpgradeService.Publish(2, false);
        GSDKJNI.StartMainVerUpgrade("");
        AlertDialog store = StoreDialog();
        // While the dialog is up, no result has been sent yet; it comes only after the positive
        // button.
        assertTrue(UnityPlayer.SentMessages.isEmpty());
        store.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(EMainUpgradeStatus.SourceListEmpty.getValue(),
                new JSONObject(Game.Await("OnJavaMainUpgradeResult")).getInt("Status"));
    }

    @Test
    public void serverErrorIsReported() throws Exception {
        Boot();
        UpgradeService.Publish(2, true);
        UpgradeService.SetServerError(true);
        try {
            assertEquals(EMainUpgradeStatus.ServerError.getValue(), Upgrade(""));
        } finally {
            // Turned off in finally so later tests reach a working server.
            UpgradeService.SetServerError(false);
        }
    }

    @Test
    public void gameOverridesAndBadJsonFallsBackToDefaults() throws Exception {
        Boot();
        // Version 3 has no source, so only a current version below 3 reaches the store dialog.
        UpgradeService.Publish(3, false);
        // the game says it is at 3 already
        assertEquals(EMainUpgradeStatus.NoNewVersion.getValue(), Upgrade("{\"ChannelName\":\"andtv\",\"CurVersionCode\":3}"));
        // either key may be left out
        assertEquals(EMainUpgradeStatus.NoNewVersion.getValue(), Upgrade("{\"CurVersionCode\":3}"));
        // a bad argument: the manifest's versionCode 1 counts, so the store dialog shows
        GSDKJNI.StartMainVerUpgrade("{\"CurVersionCode\":3");
        StoreDialog();
    }
}
