/*
 * Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which is not rebuilt here.
 * It is a plain FrameLayout made from the activity, so the shell can show it as its content.
 * UnitySendMessage is how the Java side answers the game's C# code: the stand-in prints each call
 * and keeps it, in order, for whoever plays the game's part (the start, tests).
 */
package com.unity3d.player;

import android.content.ContextWrapper;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** Every UnitySendMessage so far, in order: {object, method, message}. */
    public static final List<String[]> SentMessages = new ArrayList<String[]>();

    public UnityPlayer(ContextWrapper contextWrapper) {
        super(contextWrapper);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("[UnitySendMessage] " + gameObject + "." + method + "(" + message + ")");
        synchronized (SentMessages) {
            SentMessages.add(new String[] {gameObject, method, message});
        }
    }
}
