/*
 * Shows an i-mobile full-screen ad on demand and tells the caller when it closes. Each call
 * registers the spot with the publisher, media and spot ids from resources and then shows it. Both
 * steps run inside one UI-thread task, so registration always comes before the show. Only the
 * close callback is overridden, so no other outcome of the ad reaches the listener.
 */
package jp.bradevia.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

import jp.bradevia.Advertising.SplashAdManager;
import jp.bradevia.Pinball.R;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

/**
 * Advertising Helper for i-mobile Ads
 */
public class IMobileHelper {
	private static final String TAG = IMobileHelper.class.getSimpleName();

	/**
	 * Display full screen ad
	 * @param activity Current Activity
	 * @param listener Listener for the ad service so this helper can tell it has been finished showing
	 */
	public static void showSplashOnDemand(final Activity activity, final SplashAdManager.SplashAdListener listener) {
		Log.v(TAG, "Showing full screen...");
		// Posting to the UI thread lets callers invoke this from any thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String spotId = activity.getResources().getString(R.string.IMobile_SpotID);
				ImobileSdkAd.registerSpotFullScreen(activity,
						activity.getResources().getString(R.string.IMobile_PublisherID),
						activity.getResources().getString(R.string.IMobile_MediaID),
						spotId);
				ImobileSdkAd.showAd(activity, spotId, new ImobileSdkAdListener() {
					@Override
					public void onAdCloseCompleted() {
						// A null listener is allowed; the close then goes unreported.
						if (listener != null) {
							listener.onClose(); // Inform the ads service that the ad has been closed
						}
					}
				});
			}
		});
	}
}
