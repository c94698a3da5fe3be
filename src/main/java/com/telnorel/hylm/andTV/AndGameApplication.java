/*
 * On process start, loads the native library megjb, then passes this Application to the Platform
 * singleton's creation hook.
 */
package com.telnorel.hylm.andTV;

import android.app.Application;
import android.util.Log;

import com.garreren.platformWrap.Platform;

public class AndGameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        String tag="AndTvGameApplication";
        Log.i(tag,"onCreate called!");
        Log.i(tag,"load megjb begin");
        System.loadLibrary("megjb");
        Log.i(tag,"load megjb end");
        // Runs after loadLibrary, so megjb is already loaded when this hook executes.
        Platform.Instance().OnApplicationCreate(this);
    }
}
