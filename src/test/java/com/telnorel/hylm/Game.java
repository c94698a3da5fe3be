package com.telnorel.hylm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import standin.GameServer;

/** Boots the app as Android would and plays the game's part (test helper). */
public class Game {
    /**
     * Static, and replaced by each Boot; tests use it to drive the lifecycle of the GameActivity
     * booted last.
     */
    public static ActivityController<GameActivity> Controller;

    /** Server stand-in, GameApplication (from the manifest), AndActivity, then the GameActivity it starts. */
    public static GameActivity Boot() throws Exception {
        GameServer.Start();
        // Robolectric prints log lines to this stream, so the app's log shows in the test output.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AndActivity.class).setup();
        // NextStarted pops AndActivity's intent, so it no longer waits for a later Open or
        // AwaitOpen.
        Controller = Robolectric.buildActivity(GameActivity.class, NextStarted()).setup();
        return Controller.get();
    }

    /**
     * Removes and returns the oldest started intent; null when none is pending.
     */
    public static Intent NextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds and shows the activity the last call started (as Android would for an intent). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T Open(Class<T> type) {
        Intent intent = NextStarted();
        // Open does not skip intents, so it also fails when another activity was started first.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Idles the main looper until the code has started an activity (e.g. after a server answer), then Open(type). */
    public static <T extends Activity> T AwaitOpen(Class<T> type) throws InterruptedException {
        // peek leaves the intent in place for Open to pop; after 600 × 20 ms, about 12 s, Open
        // fails with null.
        for (int i = 0; i < 600 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return Open(type);
    }

    /** Idles the main looper until the game receives method's next message; returns it. */
    public static String Await(String method) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            ShadowLooper.idleMainLooper();
            synchronized (UnityPlayer.SentMessages) {
                for (int j = 0; j < UnityPlayer.SentMessages.size(); j++) {
                    if (UnityPlayer.SentMessages.get(j)[1].equals(method)) {
                        // The matched message is removed, so the next Await for this method gets a
                        // later one; messages for other methods stay queued.
                        return UnityPlayer.SentMessages.remove(j)[2];
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + method + " within 12 s");
    }
}
