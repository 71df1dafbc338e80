/*
 * Keeps a single device UUID in the deviceId preference file under the key ln_uuid, as the
 * process-wide UuidStore built from the first Context given.
 */
package com.valrovan.sdk.uuid;

import android.content.Context;

import com.valrovan.sdk.util.PreferenceStore;

public class UuidPreferenceStore implements UuidStore {
    private PreferenceStore preferenceStore;
	private Context context;
    private String uuidKey = "ln_uuid";
    private static UuidStore instance;

    private UuidPreferenceStore(Context context) {
        this.context = context;
        preferenceStore = new PreferenceStore(context, "deviceId");
    }

    public static synchronized UuidStore getInstance(Context context) {
        if (instance == null) {
            instance = new UuidPreferenceStore(context);
        }
        return instance;
    }

    @Override
    public boolean saveOrUpdateUUid(String uuid) {
        // Overwrites any earlier value, since only one key is used.
        return preferenceStore.putString(uuidKey, uuid);
    }

    @Override
    public boolean delUuid(String uuid) {
        return preferenceStore.remove(uuidKey);
    }

    @Override
    public String getUuid() {
        // Returns the empty string when nothing has been saved or after delUuid.
        return preferenceStore.getString(uuidKey, "");
    }
}
