/*
 * Robolectric tests of the device helpers: the two UUID stores, the cached OAID lookup, channel
 * resolution from manifest meta-data, and notch detection. Each test changes the shared
 * application's secure settings, shared preferences, package meta-data or system properties, then
 * checks what the helpers return.
 */
package com.valrovan.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.provider.Settings;

import com.valrovan.sdk.agent.ChannelResolver;
import com.valrovan.sdk.agent.NotchUtils;
import com.valrovan.sdk.oaid.OaidHelper;
import com.valrovan.sdk.uuid.UuidDatabaseStore;
import com.valrovan.sdk.uuid.UuidPreferenceStore;
import com.valrovan.sdk.uuid.UuidStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void uuidStoresGiveTheNewestAndDelete() {
        UuidStore database = UuidDatabaseStore.getInstance(app);
        UuidStore preferences = UuidPreferenceStore.getInstance(app);
        // Both stores go through the same steps, so any difference in the final asserts comes from
        // how each one handles a delete.
        for (UuidStore store : new UuidStore[]{database, preferences}) {
            assertTrue(store.saveOrUpdateUUid("uuid-1"));
            assertTrue(store.saveOrUpdateUUid("uuid-2"));
            assertEquals("uuid-2", store.getUuid());
            assertTrue(store.delUuid("uuid-2"));
        }
        // After the newest value is deleted, the database store falls back to its older row, while
        // the preference store answers an empty string.
        assertEquals("uuid-1", database.getUuid());
        assertEquals("", preferences.getUuid());
    }

    @Test
    public void oaidIsFetchedOnceAndKept() {
        Settings.Secure.putString(app.getContentResolver(), "oaid", "device-oaid");
        List<String> answers = new ArrayList<>();
        OaidHelper.fetchOaid(app, answers::add);
        // Changing the secure setting after the first fetch must not change the answer: the first
        // value is kept.
        Settings.Secure.putString(app.getContentResolver(), "oaid", "changed");
        OaidHelper.fetchOaid(app, answers::add);
        assertEquals(List.of("device-oaid", "device-oaid"), answers);
        assertEquals("device-oaid", OaidHelper.getOaidSync(app));
    }

    @Test
    public void aDeviceWithoutOaidKeepsAnEmptyOne() {
        List<String> answers = new ArrayList<>();
        OaidHelper.fetchOaid(app, answers::add);
        Settings.Secure.putString(app.getContentResolver(), "oaid", "late-oaid");
        assertEquals(List.of(""), answers);
        assertEquals("", OaidHelper.getOaidSync(app));
        app.getSharedPreferences("oaid", 0).edit().clear().commit();
        assertEquals("late-oaid", OaidHelper.getOaidSync(app));
    }

    @Test
    public void channelComesFromTheManifestAndNotchFromTheFeature() {
        assertEquals("official", ChannelResolver.resolveChannel(app, "official"));
        Bundle meta = new Bundle();
        // An empty ln_channel value must fall back to the default, just as a missing one does.
        meta.putString("ln_channel", "");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertEquals("official", ChannelResolver.resolveChannel(app, "official"));
        meta.putString("ln_channel", "xiaomi");
        assertEquals("xiaomi", ChannelResolver.resolveChannel(app, "official"));

        assertFalse(NotchUtils.hasNotch(app));
        // A vendor system property set to 1 signals a notch. Setting it back to 0 leaves the
        // vendor system feature as the only source for the last assert.
        ShadowSystemProperties.override("ro.miui.notch", "1");
        assertTrue(NotchUtils.hasNotch(app));
        ShadowSystemProperties.override("ro.miui.notch", "0");
        shadowOf(app.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertTrue(NotchUtils.hasNotch(app));
    }
}
