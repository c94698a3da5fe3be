/*
 * Provides a per-install identifier: a random UUID created once, saved in private shared
 * preferences, and cached in a static field so later calls and other instances reuse it. GetUUID
 * loads the stored value or creates and stores a new one. ChangeUUID always replaces the value
 * with a new random UUID and saves it. The constructor sets the static context, so an instance
 * must be created before either method runs.
 */
package com.garreren.gsdk.core.account.WXLogin;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import java.util.UUID;

public class DeviceUuidFactory {
    /**
     * Static, so the most recently constructed instance sets the context that every instance uses.
     */
    private static Context m_context = null;

    public DeviceUuidFactory(Context context) {
        m_context = context;
    }

    protected static final String PREFS_FILE = "UUID_id.xml";
    protected static final String PREFS_DEVICE_ID = "UUID_id";
    /**
     * Static cache shared by all instances; it stays null until the first GetUUID or ChangeUUID.
     */
    protected static UUID uuid;

    public String GetUUID() {
        // Checked twice: the outer check skips locking once the value is cached, and the inner
        // check stops two threads from both generating and storing different ids.
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    final SharedPreferences prefs = m_context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    final String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        uuid = UUID.fromString(id);

                        Log.i("DeviceUuidFactory", "DeviceUuidFactory:SharedPreferences: " + uuid.toString());

                    } else {

                        Settings.Secure.getString(m_context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        // Generate a random id and store it to the prefs file
                        try {
                                uuid = UUID.randomUUID();
                                Log.i("DeviceUuidFactory", "randomUUID:" + uuid.toString());
                        } catch (Exception e) {
                            Log.e("DeviceUuidFactory", "DeviceUuidFactory: error");
                            throw new RuntimeException(e);
                        }

                        // commit writes synchronously, so the new id is persisted before it is
                        // returned.
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
                    }
                }
            }
        }

        return uuid.toString();
    }

    public String ChangeUUID() {

        // Uses the same class lock as GetUUID, so a change cannot interleave with first-time
        // generation.
        synchronized (DeviceUuidFactory.class) {
            final SharedPreferences prefs = m_context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);

            try {
                    uuid = UUID.randomUUID();
                    Log.i("DeviceUuidFactory", "ChangeUUID:" + uuid.toString());
            } catch (Exception e) {
                Log.e("DeviceUuidFactory", "ChangeUUID: error");
                throw new RuntimeException(e);
            }

            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();

        }
        return uuid.toString();
    }
}
