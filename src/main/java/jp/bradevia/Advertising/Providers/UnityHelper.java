package jp.bradevia.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.UnityAds;

import jp.bradevia.Advertising.SplashAdManager;
import jp.bradevia.Pinball.R;

/**
 * Unity interstitial helper. The lifecycle hooks only log or do nothing; initialisation happens in
 * UnityVideoHelper.
 */
public class UnityHelper {
	private static final String TAG = UnityHelper.class.getSimpleName();

	private static int spotIdIndex = 0;

	/*** Variables for Layout Preference ***/
	private static final boolean titleVisible = false;
	private static final String titleColor = "#FFFFFF";
	private static final int iconSize = 57;
	private static final int icons = 1;

	public static void doOnCreate(final Activity activity) {
		Log.v(TAG, "doOnCreate()");
	}

	public static void doOnPause() {
	}

	public static void doOnResume() {
	}

	public static void doOnDestroy() {
		Log.v(TAG, "doOnDestroy()");
	}

	/**
	 * Display interstitial ad
	 * @param activity Current Activity
	 * @param listener Listener for the ad service so this helper can tell it has been finished showing
	 */
	public static void showAd(final Activity activity, final SplashAdManager.SplashAdListener listener)
	{
		// Readiness is checked when the runnable runs. If Unity Ads is not ready, nothing is shown
		// and the listener is never called.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (UnityAds.isReady()) {
					Log.v(TAG, "Load show success");
					UnityAds.show(activity, activity.getResources().getString(R.string.Unity_InterstitialTag));
				}
			}
		});
	}
}
