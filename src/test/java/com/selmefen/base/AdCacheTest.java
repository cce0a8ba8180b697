/*
 * Drives BaseAdCache through a Main instance and its static entry points on Robolectric's fresh
 * application. Each test gets fresh SharedPreferences. The tests cover four things: a saved ad
 * JSON expires, an expired video or smartwall entry also clears its related entries, the SDK flag
 * keeps an explicit false, and the EULA checks apply in a fixed order. The preference file names
 * and keys are produced at run time by BaseAdCache's own decode and table, through Hidden, so the
 * test writes exactly where the cache reads.
 */
package com.selmefen.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.selmefen.base.AdConfig.AdType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** BaseAdCache through Main: the ad JSON cache, the SDK flag and the EULA gates. */
@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {

    private Context context;
    private Main main;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        main = new Main(context);
    }

    /**
     * Passes the three ints to BaseAdCache's own decode, so the result is whatever that class
     * itself builds from them.
     */
    private static String hidden(int a, int b, int c) throws Exception {
        return Hidden.decode(BaseAdCache.class, a, b, c);
    }

    /**
     * One byte of BaseAdCache's own table, used as an argument to hidden.
     */
    private static byte table(int i) throws Exception {
        return Hidden.table(BaseAdCache.class, i);
    }

    /** Makes the stored expiry of adType two hours older, as if the two hours had passed. */
    private void ageTwoHours(AdType adType) throws Exception {
        // Subtracts 7,200,000 ms (2 × 60 × 60 × 1000) from the stored long, defaulting to 0 when
        // it is absent. commit() writes synchronously, so the next availability check already sees
        // the older value.
        SharedPreferences cache = context.getSharedPreferences(hidden(377, table(284), -table(375)), Context.MODE_PRIVATE);
        // The per-type key is a decoded prefix joined to adType's string form, so each ad type
        // ages on its own.
        String key = hidden(386, -table(152), 58) + adType;
        cache.edit().putLong(key, cache.getLong(key, 0) - 7200000L).commit();
    }

    private SharedPreferences eulaPrefs() throws Exception {
        return context.getSharedPreferences(hidden(337, table(12) - 1, -table(289)), Context.MODE_PRIVATE);
    }

    @Test
    public void anAdJsonIsAvailableUntilItsTwoHoursPassThenDeleted() throws Exception {
        main.saveJson(AdType.interstitial, "{\"ad\":1}");
        assertTrue(main.isAdAvilable(AdType.interstitial));
        assertEquals("{\"ad\":1}", main.getJson(AdType.interstitial));
        // Before aging, the saved JSON reads back unchanged; after two hours it is neither
        // available nor returned.
        ageTwoHours(AdType.interstitial);
        assertFalse(main.isAdAvilable(AdType.interstitial));
        assertNull(main.getJson(AdType.interstitial));
        // A type that was never saved reads as unavailable rather than throwing.
        assertFalse("nothing stored, nothing available", main.isAdAvilable(AdType.appwall));
    }

    @Test
    public void expiredSmartwallAndVideoClearTheirExtraEntries() throws Exception {
        main.saveVideoJson("{\"ld\":1}", "{\"hd\":1}");
        assertTrue(main.isAdAvilable(AdType.video));
        ageTwoHours(AdType.video);
        assertFalse(main.isAdAvilable(AdType.video));
        // Expiry clears both video strings, so the getter returns a two-slot array of nulls, equal
        // to new String[2].
        assertArrayEquals(new String[2], main.getVideoAdJson());

        main.saveJson(AdType.smartwall, "{\"wall\":1}");
        main.setSmartWallAd(true);
        ageTwoHours(AdType.smartwall);
        assertFalse(main.isAdAvilable(AdType.smartwall));
        // The smartwall flag set just before expiry is cleared together with the JSON.
        assertFalse(main.isSmartwallAd());
        assertNull(main.getJson(AdType.smartwall));

        // A smartwall JSON with the SDK's video marker takes the cached video with it.
        main.saveVideoJson("{\"ld\":2}", "{\"hd\":2}");
        // The decoded string is placed inside the smartwall JSON, so on expiry the video entries
        // saved just above are emptied along with it.
        main.saveJson(AdType.smartwall, "{\"wall\":\"" + hidden(389, table(7), table(39)) + "\"}");
        main.setSmartWallAd(true);
        ageTwoHours(AdType.smartwall);
        assertFalse(main.isAdAvilable(AdType.smartwall));
        assertFalse(main.isSmartwallAd());
        assertArrayEquals(new String[2], main.getVideoAdJson());
    }

    @Test
    public void enableSdkKeepsAnEarlierFalse() {
        assertFalse(BaseAdCache.isSDKEnabled(context));
        BaseAdCache.enableSDK(context);
        assertTrue(BaseAdCache.isSDKEnabled(context));
        // Once false is stored explicitly, the one-argument enableSDK that follows does not turn
        // it back to true.
        BaseAdCache.enableSDK(context, false);
        BaseAdCache.enableSDK(context);
        assertFalse(BaseAdCache.isSDKEnabled(context));
    }

    @Test
    public void eulaGatesRunInTheirOrder() throws Exception {
        SharedPreferences device = context.getSharedPreferences(DeviceInfo.PREFS, Context.MODE_PRIVATE);
        // A key in the EULA preferences that holds a time; a value 60,000 ms in the future blocks
        // the dialog, and removing it lifts the block.
        String waitKey = hidden(345, 24, table(409));
        // Never opted in: shown, not accepted.
        assertTrue(Main.canShowEula(context));
        assertFalse(BaseAdCache.isEulaAccepted(context));
        // Enabled, activation and a pending wait each come before the opt-in.
        device.edit().putBoolean(DeviceInfo.KEY_ENABLED, true).commit();
        assertFalse(Main.canShowEula(context));
        device.edit().putBoolean(DeviceInfo.KEY_ENABLED, false).commit();
        DeviceInfo.saveActivation(context, true);
        assertFalse(Main.canShowEula(context));
        DeviceInfo.saveActivation(context, false);
        eulaPrefs().edit().putLong(waitKey, System.currentTimeMillis() + 60000L).commit();
        assertFalse(Main.canShowEula(context));
        eulaPrefs().edit().remove(waitKey).commit();
        // Only with the enabled flag false, activation false and no pending wait does canShowEula
        // return true.
        assertTrue(Main.canShowEula(context));

        // Opted in with this activation code: not shown, accepted unless enabled or activated.
        BaseAdCache.setOptinDialogPref(context);
        assertFalse(Main.canShowEula(context));
        assertTrue(BaseAdCache.isEulaAccepted(context));
        DeviceInfo.saveActivation(context, true);
        assertFalse(BaseAdCache.isEulaAccepted(context));
        DeviceInfo.saveActivation(context, false);
        device.edit().putBoolean(DeviceInfo.KEY_ENABLED, true).commit();
        assertFalse(BaseAdCache.isEulaAccepted(context));
        device.edit().putBoolean(DeviceInfo.KEY_ENABLED, false).commit();

        // A new activation code: shown again, no longer accepted.
        device.edit().remove(DeviceInfo.KEY_CODE).commit();
        assertTrue(Main.canShowEula(context));
        assertFalse(BaseAdCache.isEulaAccepted(context));
        assertTrue("the opt-in flag alone is kept", BaseAdCache.wasEulaAccepted(context));
    }
}
