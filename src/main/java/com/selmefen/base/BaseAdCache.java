package com.selmefen.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.selmefen.base.AdConfig.AdType;

import java.util.Date;

/**
 * Stores cached ad JSON, its expiry, request timing and opt-in state across several
 * SharedPreferences files. Every read and write of one value must derive the same file name and
 * key.
 */
abstract class BaseAdCache {

	private static final String AD_CACHING = "cache_pref";
	/**
	 * Set by every constructor and shared by all instances, so the most recently constructed
	 * instance decides which Context the instance methods use. The static methods take their own
	 * Context instead.
	 */
	protected static Context context;
	protected static int PLACEMENT_BOTTOM = 12;
	protected static int PLACEMENT_TOP = 10;
	/**
	 * <b>isEulaShowing</b> to check if eula is already being displayed
	 */
	private static boolean isEulaShowing = false;

	// gets and sets the static variable isEulaShowing
	protected static void setEulaShowing(final boolean isEulaShowing) {
		BaseAdCache.isEulaShowing = isEulaShowing;
	}

	/**
	 * Process-wide and kept only in memory, so it resets when the process restarts.
	 */
	protected static boolean isEulaShowing() {
		return BaseAdCache.isEulaShowing;
	}

	/**
	 * <b>BaseAdCache</b> constructor method
	 */
	protected BaseAdCache(final Context context) throws NullPointerException {

		// A null Context is rejected here, so the static context is only ever replaced with a
		// non-null value.
		if (context != null) {
			BaseAdCache.context = context;
		} else {
			throw new NullPointerException(decode(285, encodedBytes[44], encodedBytes[17]));
		}
	}

	/**
	 * <br>
	 * <b>isSDKEnabled</b>
	 * <p/>
	 * Indicates if the SDK is enabled for this device.
	 *
	 * @param context
	 *            - android <b>Context</b>
	 * @return <b>true</b> if the SDK has already been enabled, <b>false</b> otherwise
	 */
	public static boolean isSDKEnabled(final Context context) {
		// Returns false when the key was never written or when any exception occurs; the exception
		// is logged.
		try {
			final SharedPreferences sharedPref = context.getSharedPreferences(
					decode(278, encodedBytes[12], 57), Context.MODE_PRIVATE);
			if (sharedPref != null && !sharedPref.equals(null)) {
				if (sharedPref.contains(decode(368, encodedBytes[284], -encodedBytes[2]))) {
					return sharedPref.getBoolean(decode(368, encodedBytes[284], -encodedBytes[2]), false);
				}
			}
		}
		catch (final Exception e) {
			Log2.logErrorWithCause(decode(100, encodedBytes[15], encodedBytes[18]), e);
		}
		return false;
	}

	/**
	 * <br>
	 * <b>enableSDK</b>
	 * <p/>
	 * sets SDK enabled if it is not already set
	 *
	 * @param context
	 *            - android <b>Context</b>
	 */
	protected static void enableSDK(final Context context) {
		final SharedPreferences sharedPref = context.getSharedPreferences(
				decode(278, encodedBytes[12], 57), Context.MODE_PRIVATE);
		// Writes true only when the key is absent, so a false stored earlier through
		// enableSDK(context, false) is kept.
		if (sharedPref == null || !sharedPref.contains(decode(368, encodedBytes[284], -encodedBytes[2]))) {
			enableSDK(context, true);
		}
	}

	/**
	 * <br>
	 * <b>enableSDK</b>
	 * <p/>
	 * set state for <b>Enable/Disable Activation</b>
	 *
	 * @param context
	 * @param flag
	 */
	public static void enableSDK(final Context context, final boolean flag) {
		// Any exception is only printed, so the caller cannot tell whether the flag was stored.
		try {
			final SharedPreferences sharedPref = context.getSharedPreferences(
					decode(278, encodedBytes[12], 57), Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = sharedPref.edit();
			editor.putBoolean(decode(368, encodedBytes[284], -encodedBytes[2]), flag);
			editor.commit();
			Log2.logInfo(decode(-encodedBytes[137], encodedBytes[101] + 1, -encodedBytes[2]) + flag);
		}
		catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * <br>
	 * <b>saveJson</b>
	 * <p/>
	 * Saves an ad json (it needs to be in string form).
	 *
	 * @param adType
	 *            - {@link AdType} of the associated ad
	 * @param adJson
	 *            - json of ad to be cached
	 * @return true on success
	 * @throws Exception
	 */
	protected boolean saveJson(final AdType adType, final String adJson)
			throws Exception {
		final SharedPreferences.Editor editor = BaseAdCache.context
				.getSharedPreferences(
						decode(377, encodedBytes[284], -encodedBytes[375]),
						Context.MODE_PRIVATE).edit();

		// save ad json
		editor.putString(adType.toString(), adJson);

		// save expiry time-stamp with current time + 2 hours
		final long adExpiryTimecache = System.currentTimeMillis() + 7200000L;
		// The expiry key is a fixed prefix plus the ad type name, giving each type its own expiry.
		// 7200000 ms is 2 hours.
		editor.putLong(decode(386, -encodedBytes[152], 58) + adType, adExpiryTimecache);
		// The JSON and its expiry are written in one commit so that both are stored together.
		return editor.commit();

	}

	/**
	 * <br>
	 * <b>saveVideoJson</b>
	 * <p/>
	 * Save video ad json and hd json
	 *
	 * @param ldjson
	 *            - video ad json
	 * @param hdjson
	 *            - hd video ad json
	 * @return true on success
	 * @throws Exception
	 */
	protected boolean saveVideoJson(final String ldjson, final String hdjson)
			throws Exception {
		final SharedPreferences.Editor editor = BaseAdCache.context
				.getSharedPreferences(
						decode(377, encodedBytes[284], -encodedBytes[375]),
						Context.MODE_PRIVATE).edit();

		// save ad json
		editor.putString(AdType.video.toString(), ldjson);

		// save hd json
		final int size = encodedBytes[12] - 1;
		// The HD JSON has a key of its own. Its expiry is the one stored under the video type at
		// the end of this method, shared with the LD JSON.
		editor.putString(decode(246, size, size | 0x20), hdjson);

		// save expiry time-stamp with current time + 2 hours
		final long adExpiryTimecache = System.currentTimeMillis() + 7200000L;
		editor.putLong(decode(386, -encodedBytes[152], 58) + AdType.video.toString(), adExpiryTimecache);
		return editor.commit();
	}

	/**
	 * <br>
	 * <b>getJson</b>
	 * <p/>
	 * Gets the cached json
	 *
	 * @param adType
	 *            - {@link AdType} of the associated ad
	 * @return String in json format so ad instance can be created
	 * @throws NullPointerException
	 */
	protected String getJson(final AdType adType) throws NullPointerException {
		// Returns null when nothing is stored. Expiry is not checked here; isAdAvilable does that.
		return BaseAdCache.context.getSharedPreferences(
				decode(377, encodedBytes[284], -encodedBytes[375]),
				Context.MODE_PRIVATE).getString(adType.toString(), null);
	}

	/**
	 * <br>
	 * <b>getVideoAdJson</b>
	 * <p/>
	 * Gets cached video ad json and hd json
	 *
	 * @return String[] with ld json and hd json
	 * @throws Exception
	 */
	protected String[] getVideoAdJson() throws Exception {
		final SharedPreferences sharedPreferences = BaseAdCache.context.getSharedPreferences(
				decode(377, encodedBytes[284], -encodedBytes[375]),
				Context.MODE_PRIVATE);

		// The array always has two entries, LD first and HD second, and either one may be null.
		final String[] json = new String[2];
		json[0] = sharedPreferences.getString(AdType.video.toString(), null); // ldjson
		final int size = encodedBytes[12] - 1;
		json[1] = sharedPreferences.getString(decode(246, size, size | 0x20), null); // hdjson

		return json;

	}

	/**
	 * <br>
	 * <b>deleteJson</b>
	 * <p/>
	 * Deletes the cached json for this adType
	 *
	 * @param adType
	 *            - {@link AdType} of the associated ad
	 * @throws Exception
	 */
	protected void deleteJson(final AdType adType) throws Exception {
		final SharedPreferences.Editor editor = BaseAdCache.context
				.getSharedPreferences(
						decode(377, encodedBytes[284], -encodedBytes[375]),
						Context.MODE_PRIVATE).edit();
		editor.remove(adType.toString());
		// The expiry key is removed as well, so it reads as 0 afterwards and isAdAvilable treats
		// the type as expired.
		editor.remove(decode(386, -encodedBytes[152], 58) + adType.toString());
		// The commit runs inside this append chain; dropping the statement would leave the
		// removals unwritten.
		new StringBuilder().append(decode(393, -encodedBytes[255], -encodedBytes[6])).append(adType)
				.append(decode(218, -encodedBytes[49], encodedBytes[15])).append(editor.commit());
		Log2.reset();
	}

	/**
	 * <br>
	 * <b>deleteVideoJson</b>
	 * <p/>
	 * Deletes cached video ad json and hd json
	 *
	 * @throws Exception
	 */
	protected void deleteVideoJson() throws Exception {
		final SharedPreferences.Editor editor = BaseAdCache.context
				.getSharedPreferences(
						decode(377, encodedBytes[284], -encodedBytes[375]),
						Context.MODE_PRIVATE).edit();
		editor.remove(AdType.video.toString());
		final int size = encodedBytes[12] - 1;
		// Removes LD, HD and the shared video expiry together, so no part of the video cache is
		// left behind.
		editor.remove(decode(246, size, size | 0x20));
		editor.remove(decode(386, -encodedBytes[152], 58) + AdType.video.toString());
		editor.commit();
	}

	/**
	 * <br>
	 * <b>setSmartWallAd</b>
	 * <p/>
	 * indicates if the cached ad is from smart wall or not
	 *
	 * @param flag
	 *            - true if this is a smart wall ad, false otherwise
	 */
	protected void setSmartWallAd(final boolean flag) throws NullPointerException {
		final SharedPreferences.Editor editor = BaseAdCache.context
				.getSharedPreferences(
						decode(377, encodedBytes[284], -encodedBytes[375]),
						Context.MODE_PRIVATE).edit();
		// isSmartwallAd derives the key in exactly the same way; both sides must stay in step.
		final byte offset = encodedBytes[15];
		final int size = offset | 0x18;
		editor.putBoolean(decode(offset, size, size | 0x22), flag);
		editor.commit();
	}

	/**
	 * <br>
	 * <b>isSmartwallAd</b>
	 * <p/>
	 * verifies if the cached ad is from smart wall or not
	 *
	 * @throws NullPointerException
	 */
	protected boolean isSmartwallAd() throws NullPointerException {
		final SharedPreferences sharedPreferences = BaseAdCache.context.getSharedPreferences(
				decode(377, encodedBytes[284], -encodedBytes[375]),
				Context.MODE_PRIVATE);
		final byte offset = encodedBytes[15];
		final int size = offset | 0x18;
		return sharedPreferences.getBoolean(decode(offset, size, size | 0x22), false);
	}

	/**
	 * <br>
	 * <b>isAdAvilable</b>
	 * <p/>
	 * Checks if container has an ad ready to be displayed
	 *
	 * @param adType
	 *            - {@link AdType} of the associated ad
	 * @return true if an ad of the given type is ready to be displayed
	 * @throws NullPointerException
	 * @throws Exception
	 */
	protected boolean isAdAvilable(final AdType adType) throws NullPointerException, Exception {
		// While caching is disabled this always returns false and deletes nothing.
		if (AdConfig.isCachingEnabled()) {

			// get cached ad json
			final SharedPreferences sharedPreferences = BaseAdCache.context.getSharedPreferences(
					decode(377, encodedBytes[284], -encodedBytes[375]),
					Context.MODE_PRIVATE);
			final String adJson = sharedPreferences.getString(adType.toString(), null);

			// get ad expiry time
			final long adExpiryTimecache = sharedPreferences.getLong(decode(386, -encodedBytes[152], 58) + adType, 0);

			// check for ad availability in shared preferences and whether the ad expired
			if (adJson != null && !adJson.equals("") && adExpiryTimecache > System.currentTimeMillis()) {
				return true;

				// the cached ad JSON has expired, remove it from the cache
			} else if (adJson != null && !adJson.equals("")) {

				Log2.logWarning(decode(232, -encodedBytes[255], encodedBytes[17]) + adType);
				switch (adType) {
					case smartwall:
						// A smartwall JSON containing this marker also has video entries behind
						// it, so the video cache is cleared too.
						if (adJson.contains(decode(389, encodedBytes[7], encodedBytes[39]))) {
							deleteJson(adType);
							deleteVideoJson();
							setSmartWallAd(false);
						} else {
							deleteJson(adType);
							setSmartWallAd(false);
						}
						break;
					case video:
						// Video uses deleteVideoJson, which also clears the HD JSON and the shared
						// expiry.
						deleteVideoJson();
						break;

					default:
						deleteJson(adType);
						break;
				}
			}
		}

		// Also reached when no JSON is stored at all.
		return false;
	}

	/**
	 * <br>
	 * <b>setNextAdCallTime</b>
	 * <p/>
	 * set the next device ad request time stamp
	 *
	 * @param context
	 *            - android <b>Context</b>
	 * @throws NullPointerException
	 */
	protected static void setNextAdCallTime(final Context context) throws NullPointerException {
		final SharedPreferences.Editor editor = context.getSharedPreferences(
				decode(357, -encodedBytes[2], encodedBytes[409]),
				Context.MODE_PRIVATE).edit();
		// 15000 ms is 15 seconds.
		final long nextAdCallTime = System.currentTimeMillis() + 15000L;
		editor.putLong(decode(270, encodedBytes[12] - 1, 57), nextAdCallTime);
		editor.commit();
		Log2.logInfo(decode(decodeKey | 0x30, encodedBytes[47], encodedBytes[105] - 1) + new Date(nextAdCallTime).toString());
	}

	/**
	 * <br>
	 * <b>getNextAdCallTime</b>
	 * <p/>
	 * gets the next device ad request time stamp
	 *
	 * @param context
	 *            - android <b>Context</b> from activity
	 * @return
	 * @throws NullPointerException
	 */
	protected static long getNextAdCallTime(final Context context) throws NullPointerException {
		// Returns 0 when never set, a time always in the past.
		return context.getSharedPreferences(
				decode(357, -encodedBytes[2], encodedBytes[409]),
				Context.MODE_PRIVATE).getLong(decode(270, encodedBytes[12] - 1, 57), 0);
	}

	/**
	 * <br>
	 * <b>setNextVideoAdCall</b>
	 * <p/>
	 * set the time in which we will be able to refresh the video cache
	 *
	 * @throws NullPointerException
	 */
	protected void setNextVideoAdCall() throws NullPointerException {
		final int size = encodedBytes[101] + 1;
		final SharedPreferences.Editor editor = BaseAdCache.context
				.getSharedPreferences(
						decode(decodeKey - 5, size, size | 0x24),
						Context.MODE_PRIVATE).edit();
		// 30 * 1000 ms is 30 seconds. The key is the same one setNextAdCallTime uses, but the file
		// is the one derived here; getNextVideoAdCallTime reads from it.
		final long nextAdCallTime = System.currentTimeMillis() + (30 * 1000);
		editor.putLong(decode(270, encodedBytes[12] - 1, 57), nextAdCallTime);
		new StringBuilder().append(decode(162, encodedBytes[17], encodedBytes[105] - 1))
				.append(new Date(nextAdCallTime).toString());
		Log2.reset();
		editor.commit();
	}

	/**
	 * <br>
	 * <b>getNextVideoAdCallTime</b>
	 * <p/>
	 * gets the next device video ad request time stamp
	 *
	 * @throws NullPointerException
	 */
	protected long getNextVideoAdCallTime(final Context context) throws NullPointerException {
		// Uses the Context passed in rather than the static one, but must derive the same file
		// name as setNextVideoAdCall.
		final int size = encodedBytes[101] + 1;
		return context.getSharedPreferences(
				decode(decodeKey - 5, size, size | 0x24),
				Context.MODE_PRIVATE).getLong(decode(270, encodedBytes[12] - 1, 57), 0);
	}

	/**
	 * <br>
	 * <b>setOptinDialogPref</b>
	 * <p/>
	 * stores the optin dialog preference together with the current activation code and SDK state
	 *
	 * @throws NullPointerException
	 */

	protected static void setOptinDialogPref(final Context context) throws NullPointerException {
		// Stores the opt-in flag, the current activation code and the enabled state in one commit.
		// canShowEula and isEulaAccepted later compare the stored code with the current one.
		final SharedPreferences.Editor editor = context.getSharedPreferences(
				decode(337, encodedBytes[12] - 1, -encodedBytes[289]),
				Context.MODE_PRIVATE).edit();
		editor.putBoolean(decode(encodedBytes[4], -encodedBytes[2], encodedBytes[89]), true);
		editor.putString(decode(95, -encodedBytes[317], 39), DeviceInfo.getActivationCode());
		final byte size = encodedBytes[7];
		editor.putBoolean(decode(219, size, size | 7), DeviceInfo.isEnabled());
		editor.commit();
	}

	/**
	 * <br>
	 * <b>canShowEula</b>
	 * <p/>
	 * check if eula can be shown
	 * don't show eula if : {@link DeviceInfo#isEnabled()} is true
	 * don't show eula if : the activation check is true
	 * don't show eula if : the current system time is before the next call time
	 * show eula if : the optin value is false
	 * show eula if : a new activation code has been generated
	 * otherwise return false.
	 *
	 * @param context
	 * @throws NullPointerException
	 */
	protected static boolean canShowEula(final Context context) throws NullPointerException {

		// The checks run in a fixed order: the SDK-enabled check, then the activation check, then
		// the wait time, then the first-time check, then the activation code change.
		final SharedPreferences sharedPref = context.getSharedPreferences(decode(337, encodedBytes[12] - 1, -encodedBytes[289]),
				Context.MODE_PRIVATE);
		final String activationCode = sharedPref.getString(decode(95, -encodedBytes[317], 39), "");
		// A null result is treated as false.
		final Boolean activationCheck = DeviceInfo.checkActivation(context);
		// The default 0 means no wait is pending.
		final long nextCallTime = sharedPref.getLong(decode(345, 24, encodedBytes[409]), 0);

		if (DeviceInfo.isEnabled()) {
			Log2.logWarning(decode(59, encodedBytes[4], -encodedBytes[50]));
			return false;
		}

		if (activationCheck != null && activationCheck) {
			Log2.logWarning(decode(148, -encodedBytes[255], encodedBytes[105]));
			return false; // dont show if the activation check is true

		}

		if (System.currentTimeMillis() < nextCallTime) {
			Log2.logWarning(decode(encodedBytes[101], encodedBytes[25] - 1, encodedBytes[105] - 1));
			return false; // dont show if it has not reached the next call time.
		}

		// The opt-in flag defaults to false, so the EULA is shown when it was never stored.
		if (!sharedPref.getBoolean(decode(encodedBytes[4], -encodedBytes[2], encodedBytes[89]), false))
		{
			return true; // show the EULA as this is the first time.
		}

		/**
		 * show eula if : a new activation code has been generated
		 */
		if (activationCode != null && !activationCode.isEmpty()
				&& DeviceInfo.getActivationCode() != null && !DeviceInfo.getActivationCode().isEmpty()
				&& !activationCode.equals(DeviceInfo.getActivationCode())) {
			Log2.logWarning(decode(45, -encodedBytes[255], encodedBytes[47]));
			return true;
		}

		return false;
	}

	/**
	 * <br>
	 * <b>isEulaAccepted</b>
	 * <p/>
	 * check if the user has accepted the optin dialog
	 * returns false if {@link DeviceInfo#isEnabled()} is true, the activation check is true
	 * or the stored activation code is not the same as current,
	 * otherwise returns the optin flag
	 *
	 * @param context
	 */
	protected static boolean isEulaAccepted(final Context context) {

		// Applies the same rejections as canShowEula but has no time gate, and a changed
		// activation code counts as not accepted.
		final SharedPreferences sharedPref = context.getSharedPreferences(
				decode(337, encodedBytes[12] - 1, -encodedBytes[289]),
				Context.MODE_PRIVATE);
		final String activationCode = sharedPref.getString(decode(95, -encodedBytes[317], 39), "");
		final Boolean activationCheck = DeviceInfo.checkActivation(context);

		if (DeviceInfo.isEnabled()) {
			Log2.logWarning(decode(59, encodedBytes[4], -encodedBytes[50]));
			return false;
		}

		if (activationCheck != null && activationCheck) {
			Log2.logWarning(decode(148, -encodedBytes[255], encodedBytes[105]));
			return false; // not accepted if the activation check is true

		}

		// The stored code defaults to "", so a device that never stored one skips this check.
		if (activationCode != null && !activationCode.isEmpty()
				&& DeviceInfo.getActivationCode() != null && !DeviceInfo.getActivationCode().isEmpty()
				&& !activationCode.equals(DeviceInfo.getActivationCode())) {
			Log2.logWarning(decode(45, -encodedBytes[255], encodedBytes[47]));
			return false;
		}

		/**
		 * if all the above conditions pass return eulaAccepted if accepted or not
		 */
		return sharedPref.getBoolean(decode(encodedBytes[4], -encodedBytes[2], encodedBytes[89]), false);

	}

	/**
	 * <br>
	 * <b>wasEulaAccepted</b>
	 * <p/>
	 * method to check if the eula was accepted, reads only the stored optin flag
	 *
	 * @param context
	 * @return
	 */
	protected static boolean wasEulaAccepted(final Context context) {
		// Reads only the stored flag and ignores the enabled state, the activation check and the
		// activation code.
		final SharedPreferences sharedPref = context.getSharedPreferences(decode(337, encodedBytes[12] - 1, -encodedBytes[289]),
				Context.MODE_PRIVATE);
		return sharedPref.getBoolean(decode(encodedBytes[4], -encodedBytes[2], encodedBytes[89]), false);

	}

	/**
	 * <br>
	 * <b>setNext360AdCallTime</b>
	 * <p/>
	 * set the next device 360 ad request time stamp
	 *
	 * @return
	 */
	protected boolean setNext360AdCallTime() {
		boolean res = false;
		try {
			if (BaseAdCache.context != null) {
				final SharedPreferences.Editor editor = BaseAdCache.context.getSharedPreferences(
						decode(254, 20, 40),
						Context.MODE_PRIVATE).edit();
				// 10000 ms is 10 seconds.
				final long nextAdCallTime = System.currentTimeMillis() + 10000L;
				editor.putLong(decode(decodeKey | 0x52, encodedBytes[284], -encodedBytes[2]), nextAdCallTime);
				res = editor.commit();
				Log2.logInfo(decode(308, encodedBytes[47], encodedBytes[105] - 1) + new Date(nextAdCallTime).toString());
			}
		}
		catch (final Exception e) {
			// ignored, the commit result is returned
		}
		// false when the static context is null, when the commit fails or when an exception was
		// ignored.
		return res;
	}

	/**
	 * <br>
	 * <b>getNext360AdCallTime</b>
	 * <p/>
	 * gets the next device 360 ad request time stamp
	 *
	 * @return
	 */
	protected long getNext360AdCallTime() {
		// Stays 0, a time in the past, when there is no context or the value was never stored.
		long time = 0;
		if (BaseAdCache.context != null) {
			final SharedPreferences pref = BaseAdCache.context.getSharedPreferences(
					decode(254, 20, 40),
					Context.MODE_PRIVATE);
			if (pref != null) {
				time = pref.getLong(decode(decodeKey | 0x52, encodedBytes[284], -encodedBytes[2]), 0);
			}
		}
		return time;
	}

	/**
	 * <br>
	 * <b>parseAdJson</b>
	 * <p/>
	 * Parses ad json an creates an ad based on a json string
	 *
	 * @param json
	 *            - String from ad in json format
	 */
	protected abstract void parseAdJson(String json);

	/**
	 * <br>
	 * <b>startInterstitialAd</b>
	 * <p/>
	 * starts an interstitial ad
	 *
	 * @param adType
	 *            - {@link AdType} of the associated ad
	 * @param listener
	 *            - Ad Listener {@link AdListener} of the associated ad
	 */
	public abstract void startInterstitialAd(AdType adType, AdListener listener);

	/**
	 * <br>
	 * <b>showCachedAd</b>
	 * <p/>
	 * start display of a cached ad
	 *
	 * @param adType
	 *            - {@link AdType} of the associated ad
	 * @param listener
	 *            - Ad Listener {@link AdListener} of the associated ad
	 * @throws Exception
	 */
	public abstract void showCachedAd(AdType adType, AdListener listener)	throws Exception;

	/**
	 * <br>
	 * <b>startPushAd</b>
	 * <p/>
	 * Shows Push Ad
	 */
	public abstract void startPushAd();

	/**
	 * <br>
	 * <b>start360BannerAd</b>
	 * <p/>
	 * Shows a 360 banner ad
	 *
	 * @param activity
	 *            - android <b>Activity</b>
	 * @param listener
	 *            - Ad Listener {@link AdListener} of the associated ad
	 */
	public abstract void start360BannerAd(Activity activity, AdListener listener);

	/**
	 * <br>
	 * <b>startIconAd</b>
	 * <p/>
	 * Shows an Icon Ad
	 */
	public abstract void startIconAd();

	/**
	 * <br>
	 * <b>remove360BannerAd</b>
	 * <p/>
	 * Removes a 360 banner ad
	 */

	public abstract void remove360BannerAd(Activity activity, AdListener listener);

	/**
	 * Many strings overlap in this table, including preference file names and keys. Changing,
	 * inserting or removing any entry changes every string read across it, and values already
	 * stored under the old names are no longer found.
	 */
	private static final byte[] encodedBytes = {109, 103, -25, -123, 12, -1, -10, 32, -26, 12, -17, -2, 29, -10, -11, 0, -16, 9,
			11, 32, -34, 0, -2, -11, -4, 15, 1, -23, -19, 4, 84, -69, -16, 9, 11, 65, -67, -5, 3, 2, -8, 75, -69, -9,
			13, -1, -10, 7, 1, -35, -18, 86, -73, 5, 68, -67, -5, 7, -13, 7, 2, 1, 54, -29, -4, 4, -11, 84, -65, -3, 68,
			-84, 2, 17, -2, -8, 2, -5, 7, 71, -69, -9, 13, -1, -10, 7, 1, 15, -7, 43, -69, -9, 13, -1, -10, 7, 1, 42,
			26, -3, -18, 23, -10, 5, -51, 21, -2, -11, -4, 11, -6, 1, 78, -79, 12, 0, -18, 3, 0, 13, 1, 68, -87, 15, -1,
			-3, 7, 69, -69, -9, 13, -1, -10, 3, -5, 7, 71, -83, 15, -7, 13, 5, -1, -10, 16, -2, -3, 5, -4, 2, -11, 0,
			-33, -4, 84, -79, -6, 1, 84, -69, -9, 13, -1, -10, 7, 1, -23, -19, 4, 84, -54, -19, 5, -1, -10, 79, -65, -3,
			68, -65, -3, 68, -67, 2, -11, 0, 76, -84, 11, -4, 8, 43, 26, -23, -19, 4, 84, -51, -26, 12, -17, -2, 84,
			-55, -10, -11, 0, 76, -65, -3, 68, -67, 2, -11, 0, 76, -84, 11, -4, 8, 43, 26, 26, -3, -11, -1, -4, -1, 19,
			-17, -2, -11, 11, 11, -4, 8, -30, -2, -5, 3, 69, -69, -19, 8, 7, -9, 13, 1, 42, 26, 13, 5, -1, -10, 16, -22,
			3, 6, 1, -13, 0, 9, -13, 63, -3, 6, -47, -2, -3, 5, -4, 2, -11, 0, -1, 19, -17, -2, 32, -21, -4, 8, 15, -7,
			27, -34, 13, -1, -13, -44, 1, -6, 15, -19, 4, 84, -67, 2, -13, 78, -78, -1, -5, 84, -66, -3, 69, -78, -7, 9,
			0, 62, -23, -19, 4, 84, -34, -31, -13, 0, 9, -13, 82, -19, -3, 6, 16, -65, -3, 68, -67, 2, -11, 0, 76, -84,
			11, -4, 8, 43, 26, -3, -9, -1, -1, 32, -21, -4, 8, 9, -19, 4, 47, -48, 9, 11, 30, -37, 3, 2, -8, 9, -19, 4,
			21, -2, -3, 5, -4, 2, -11, 0, 15, -7, 6, -41, 13, -1, -10, 7, 1, 2, -2, -5, 3, 6, -17, -2, 13, -1, 11, -4,
			8, -26, 21, -18, -1, -33, -7, 7, -15, 11, -5, 7, 71, -74, -9, 4, 1, 52, 26};

	/**
	 * This is not final and several file names and keys are derived from it. Changing it moves
	 * them, so data written under the previous names is orphaned.
	 */
	private static int decodeKey = 141;



	// decodes a string from the table: the first character is adder + 58,
	// every following one is the previous character minus the next table entry
	private static String decode(final int keyOffset, final int lengthKey, final int adder) {

		int index = keyOffset + 4;
		int value = adder + 58;
		final int length = 37 - lengthKey;
		final byte[] newValues = new byte[length];
		int k = 0;
		newValues[k++] = (byte) value;
		while (k < length) {
			value -= encodedBytes[index++];
			newValues[k++] = (byte) value;
		}
		// Each byte becomes one char with a zero high byte, so a negative byte maps to a char
		// between 128 and 255. intern() makes repeated calls with the same arguments return the
		// same String instance.
		return new String(newValues, 0).intern();
	}
}
