/*
 * UnityPlayer subclass whose constructor just passes the context wrapper to the base class.
 */
package com.telnorel.hylm;

import android.content.ContextWrapper;

import com.unity3d.player.UnityPlayer;

public class MyUnityPlayer extends UnityPlayer{
	
	public MyUnityPlayer(ContextWrapper contextwrapper) {
		super(contextwrapper);
	}

}
