/*
 * Passes the game's event names to FlurryAgent unchanged, logging each one first; it keeps no
 * state.
 */
package jp.bradevia.Advertising.Providers;

import android.util.Log;

import com.flurry.android.FlurryAgent;

/**
 * Flurry analytics for the game's events.
 */
public class FlurryHelper {
	private static final String TAG = FlurryHelper.class.getSimpleName();

	public static void reportFlurryWithEvent(String tag) {
		Log.v(TAG, "reportFlurryWithEvent:" + tag);
		FlurryAgent.logEvent(tag);
	}
}
