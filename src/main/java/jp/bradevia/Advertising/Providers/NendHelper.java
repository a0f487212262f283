/*
 * Wraps the Nend SDK for interstitial, startup, full-screen and rectangle banner ads. doOnCreate
 * starts loading both interstitial spots and the full-screen board, whose loaded ad is kept in
 * mAd. The show methods then display what the SDK has loaded, posting the interstitial calls to
 * the UI thread. The rectangle methods each build a new bottom-centred layout holding a banner
 * view that starts loading at once, and leave placing it on screen to the caller.
 */
package jp.bradevia.Advertising.Providers;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import jp.bradevia.Advertising.SplashAdManager;
import jp.bradevia.Pinball.R;

import net.nend.android.NendAdFullBoard;
import net.nend.android.NendAdFullBoardLoader;
import net.nend.android.NendAdInterstitial;
import net.nend.android.NendAdView;

/**
 * Advertising Helper for Nend Ads
 */
public class NendHelper {
	private static final String TAG = NendHelper.class.getSimpleName();
	private static int idIndex = 0;

	/*** Variables for Layout Preference ***/
	private static final boolean titleVisible = false;
	private static final int titleColor = Color.WHITE;
	private static final int icons = 1;
	private static final int orientation = LinearLayout.HORIZONTAL;

	/**
	 * The loader is held in a static field and replaced each time doOnCreate runs.
	 */
	private static NendAdFullBoardLoader mAdLoader;

	/**
	 * Holds the full-screen ad delivered by the loader callback; it stays null until a load
	 * succeeds.
	 */
	private static NendAdFullBoard mAd;

	/**
	 * Init Nend Ads
	 * @param activity Current Activity
	 */
	public static void doOnCreate(final Activity activity) {
		// Request Interstitial Ad Maket (Load Ad)
		NendAdInterstitial.loadAd(
                activity.getApplicationContext(),
                activity.getResources().getString(R.string.Nend_InterstitialAPIKey),
                activity.getResources().getInteger(R.integer.Nend_InterstitialSpotID)
        );

		// Startup Ad
        NendAdInterstitial.loadAd(
                activity.getApplicationContext(),
                activity.getResources().getString(R.string.Nend_StartupAdAPIKey),
                activity.getResources().getInteger(R.integer.Nend_StartupAdSpotID)
        );

		// Load Fullscreen Ad
        mAdLoader = new NendAdFullBoardLoader(
                activity,
                activity.getResources().getInteger(R.integer.Nend_FullScreenAdSpotID),
                activity.getResources().getString(R.string.Nend_FullScreenAdAPIKey)
        );
        // Loading is asynchronous: mAd is assigned later in onSuccess, so a showFullScreenAd call
        // made right after doOnCreate may still find it null.
        mAdLoader.loadAd(new NendAdFullBoardLoader.Callback() {

            @Override
            public void onSuccess(NendAdFullBoard ad) {
                // 成功した際の動作
                mAd = ad;
                Log.v(TAG, "full success");
            }

            // On failure mAd keeps its earlier value; the switch only logs which of the three
            // handled errors happened.
            @Override
            public void onFailure(NendAdFullBoardLoader.FullBoardAdError adError) {
                // 失敗した際の動作
                switch (adError) {
                    case FAILED_AD_REQUEST:
                        // 広告の取得に失敗
                        Log.v(TAG, "Full Screen faild load ads...");
                        break;
                    case FAILED_DOWNLOAD_IMAGE:
                        // 広告画像の取得に失敗
                        Log.v(TAG, "Full Screen faild download ads...");
                        break;
                    case INVALID_AD_SPACES:
                        // 無効な広告枠を指定している
                        Log.v(TAG, "Full Screen Invalid...");
                        break;
                }
            }


        });




	}

	/**
	 * Display interstitial ad
	 * @param activity Current Activity
	 * @param listener Listener for the ad service so this helper can tell it has been finished showing
	 */
	public static void showAd(final Activity activity, final SplashAdManager.SplashAdListener listener) {
        Log.v(TAG, "Showing interstitial...");
		// The work is posted to the UI thread, so showAd can be called from any thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                int spotId = activity.getResources().getInteger(R.integer.Nend_InterstitialSpotID);

				// Create the on click listener so it can trigger events on the Ads service
				NendAdInterstitial.OnClickListener onClickListener = new NendAdInterstitial.OnClickListener() {
					@Override
					public void onClick(
							NendAdInterstitial.NendAdInterstitialClickType clickType) {
						// Only the CLOSE click type reaches the listener; other click types are
						// ignored, and a null listener is allowed.
						switch (clickType) {
							case CLOSE:
								if (listener != null) {
									listener.onClose(); // Inform the ads service that the ad has been closed
								}
								break;
						}
					}
				};
                // Shows the interstitial that doOnCreate loaded for this spot, with the click
                // listener attached so that closing it reports back.
                NendAdInterstitial.showAd(activity,
                        spotId,
                        onClickListener
                );
			}
		});
	}

    /**
     * Display Full Screen ad
     * @param activity Current Activity
     * @param listener Listener for the ad service (not used here)
     */
    public static void showFullScreenAd(final Activity activity, final SplashAdManager.SplashAdListener listener) {
        Log.v(TAG, "Showing fullscreen...");
        // mAd is null until the loader's onSuccess has run, so a call before loading finishes, or
        // after a failed load, does nothing.
        if (mAd != null) {
            mAd.show(activity);
        }
    }

    /**
     * Display startup ad
     * @param activity Current Activity
     */
    public static void showStartupAd(final Activity activity) {
        Log.v(TAG, "Showing startup ad...");

        // A background thread does the waiting, so the caller is not blocked during the 2000 ms
        // delay before the startup interstitial.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the thread is interrupted during the sleep, it ends in the catch block
                    // and the startup ad is not shown.
                    Thread.sleep(2000);
                    // As in showAd, the show call is posted back to the UI thread rather than made
                    // from the worker thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.v(TAG, "Showing...?");
                            // Unlike showAd, no click listener is passed, so closing the startup
                            // ad notifies no one.
                            NendAdInterstitial.showAd(
                                    activity,
                                    activity.getResources().getInteger(R.integer.Nend_StartupAdSpotID)
                            );
                        }
                    });
                } catch (InterruptedException e) {
                    Log.e(TAG, "IE:" + e.toString());
                }
            }
        });
        thread.start();
    }

    /**
     * Returns the nend image Layout
     * @param activity Current Activity
     * @return nend image Layout
     */
    public static LinearLayout getNendRectangleAd(Activity activity) {
        // The outer wrapper is sized to its content, and the caller adds it to its own view
        // hierarchy.
        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        NendAdView nendAdView = new NendAdView(
                activity, activity.getResources().getInteger(R.integer.Nend_RectSpotID),
                activity.getResources().getString(R.string.Nend_RectAPIKey));

        // The gravity places the banner at the bottom centre of the wrapper.
        layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        layout.addView(nendAdView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Loading starts right away, so the request is already under way when the caller receives
        // the layout.
        nendAdView.loadAd();

        return layout;
	}

    /**
     * Rectangle End ad
     * @param activity Current Activity
     * @return nend standard Layout
     */
    public static LinearLayout getNendRectangleEndAd(Activity activity) {
        // Built the same way as getNendRectangleAd; only the spot ID and API key resources differ.
        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        NendAdView nendAdView = new NendAdView(
                activity, activity.getResources().getInteger(R.integer.Nend_RectEndSpotID),
                activity.getResources().getString(R.string.Nend_RectEndAPIKey));

        layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        layout.addView(nendAdView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        nendAdView.loadAd();

        return layout;
	}
}
