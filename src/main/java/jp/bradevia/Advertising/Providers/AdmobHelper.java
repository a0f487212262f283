/*
 * Wraps Google Mobile Ads. doOnCreate initializes the SDK with the app ID and prepares one
 * interstitial, which reloads itself after every close so that showAd has an ad ready next time.
 * The view getters each build a new AdView (a banner, or a medium rectangle per screen), start its
 * load at once and return it inside a bottom-centred LinearLayout for the caller to attach. Only
 * the banner is kept in a field; rectangle views are held by their layouts alone, and the pause
 * and resume hooks do nothing to any of them.
 */
package jp.bradevia.Advertising.Providers;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import jp.bradevia.Advertising.SplashAdManager;
import jp.bradevia.Pinball.R;

public class AdmobHelper
{
	private static final String TAG = "AdmobHelper";

	// 広告IDのインデックス
	private static int spotIdIndex = 0;

	// Basic Definition
	private static InterstitialAd mInterstitialAd = null;
	/**
	 * Set by getBannerView and replaced on each call; read by the banner listener's log lines.
	 */
	private static AdView mBanner = null;

	public static void doOnCreate(Activity pActivity)
	{
		Log.v(TAG, "doOnCreate()");
		// The SDK is initialized with the app ID before any ad is requested. showAd assumes
		// doOnCreate has run, since mInterstitialAd is null until then.
		MobileAds.initialize(pActivity, pActivity.getResources().getString(R.string.Admob_AppID));
		initFullScreenAdmob(pActivity);
	}

	public static void doOnPause()
	{
	}

	public static void doOnResume()
	{
	}

	public static void doOnDestroy()
	{
		Log.v(TAG, "doOnDestroy()");
	}

	public static LinearLayout getBannerView(final Activity pActivity)
	{
		Log.v(TAG, "Load banner");
		LinearLayout lLayout = new LinearLayout(pActivity);
		lLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Each call replaces mBanner. A closed ad reloads its own banner, but the logs read the
		// field when they run, so after a second call the older banner's callbacks log the newer one.
		mBanner = new AdView(pActivity);
		final AdView banner = mBanner;
		mBanner.setAdSize(AdSize.BANNER);
		mBanner.setAdUnitId(pActivity.getResources().getString(R.string.Admob_Banner));
		mBanner.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				banner.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				Log.v(TAG, "Load failed " + mBanner.getMediationAdapterClassName());
			}

			@Override
			public void onAdLeftApplication() {}

			@Override
			public void onAdOpened() {}

			@Override
			public void onAdLoaded()
			{
				Log.v(TAG, "Load success " + mBanner.getMediationAdapterClassName());
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		// Loading starts as soon as the view is built. doOnPause and doOnResume are empty, so
		// nothing here pauses or resumes the banner later.
		mBanner.loadAd(adRequest);

		lLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		lLayout.addView(mBanner, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		return lLayout;
	}

	public static LinearLayout getAdRectangleView(final Activity pActivity)
	{
		Log.v(TAG, "Load Rectangle");
		LinearLayout lLayout = new LinearLayout(pActivity);
		lLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Start loading the ad.
		final AdView adView = new AdView(pActivity);
		// adView is final so the listener below can log from it. Because it is a local, each call
		// builds and loads a separate rectangle that nothing here keeps or reloads.
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		// Uses the Pause unit ID. The Continue, Popup and End getters repeat this method with
		// their own unit IDs and log text.
		adView.setAdUnitId(pActivity.getResources().getString(R.string.Admob_Rectangle_Pause));
		adView.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed() {}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				// Failures are only logged; no rectangle load is retried.
				Log.v(TAG, "Load rectangle failed " + adView.getMediationAdapterClassName());
			}

			@Override
			public void onAdLeftApplication() {}

			@Override
			public void onAdOpened() {}

			@Override
			public void onAdLoaded()
			{
				Log.v(TAG, "Load rectangle success " + adView.getMediationAdapterClassName());
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		lLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		lLayout.addView(adView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		return lLayout;
	}

	public static LinearLayout getAdRectangleViewContinue(final Activity pActivity)
	{
		Log.v(TAG, "Load Rectangle");
		LinearLayout lLayout = new LinearLayout(pActivity);
		lLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Start loading the ad.
		final AdView adView = new AdView(pActivity);
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		// Same as getAdRectangleView apart from the Continue unit ID.
		adView.setAdUnitId(pActivity.getResources().getString(R.string.Admob_Rectangle_Continue));
		adView.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed() {}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				Log.v(TAG, "Load rectangle failed " + adView.getMediationAdapterClassName());
			}

			@Override
			public void onAdLeftApplication() {}

			@Override
			public void onAdOpened() {}

			@Override
			public void onAdLoaded()
			{
				Log.v(TAG, "Load rectangle success " + adView.getMediationAdapterClassName());
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		lLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		lLayout.addView(adView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		return lLayout;
	}

	public static LinearLayout getAdRectangleViewPopup(final Activity pActivity)
	{
		Log.v(TAG, "Load Rectangle");
		LinearLayout lLayout = new LinearLayout(pActivity);
		lLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Start loading the ad.
		final AdView adView = new AdView(pActivity);
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		// Same again, with the Popup unit ID.
		adView.setAdUnitId(pActivity.getResources().getString(R.string.Admob_Rectangle_Popup));
		adView.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed() {}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				Log.v(TAG, "Load rectangle failed " + adView.getMediationAdapterClassName());
			}

			@Override
			public void onAdLeftApplication() {}

			@Override
			public void onAdOpened() {}

			@Override
			public void onAdLoaded()
			{
				Log.v(TAG, "Load rectangle success " + adView.getMediationAdapterClassName());
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		lLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		lLayout.addView(adView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		return lLayout;
	}

	public static LinearLayout getAdRectangleEndView(final Activity pActivity)
	{
		Log.v(TAG, "Load Rectangle Ending");
		LinearLayout lLayout = new LinearLayout(pActivity);
		lLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Start loading the ad.
		final AdView adView = new AdView(pActivity);
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		// Same again, with the End unit ID; only its log text differs from the other rectangle
		// getters.
		adView.setAdUnitId(pActivity.getResources().getString(R.string.Admob_Rectangle_End));
		adView.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed() {}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				Log.v(TAG, "Load rectangle ending failed " + adView.getMediationAdapterClassName());
			}

			@Override
			public void onAdLeftApplication() {}

			@Override
			public void onAdOpened() {}

			@Override
			public void onAdLoaded()
			{
				Log.v(TAG, "Load rectangle ending success " + adView.getMediationAdapterClassName());
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// As in every getter, bottom-centre gravity places the ad at the foot of the space the
		// wrapper gets, while the AdView keeps its own size through WRAP_CONTENT.
		lLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		lLayout.addView(adView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		return lLayout;
	}

	private static void initFullScreenAdmob(final Activity pActivity)
	{
		// One interstitial is created per doOnCreate call; a second call replaces it along with
		// its listener.
		mInterstitialAd = new InterstitialAd(pActivity);
		mInterstitialAd.setAdUnitId(pActivity.getResources().getString(R.string.Admob_InterstitialID));
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		mInterstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				Log.v(TAG, "interstitial close");
				// Requests the next interstitial as soon as one closes, so a later showAd can find
				// it loaded. A failed load is only logged.
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				// errorCode is logged as the raw integer from the SDK; nothing branches on it.
				Log.v(TAG, "Load interstitial failed with error " + errorCode);
			}

			@Override
			public void onAdLeftApplication() {}

			@Override
			public void onAdOpened() {}

			@Override
			public void onAdLoaded()
			{
				Log.v(TAG, "Load interstitial success");
			}
		});
	}

	/**
	 * Shows the interstitial only if it has finished loading; otherwise the call does nothing.
	 */
	public static void showAd(Activity pActivity, final SplashAdManager.SplashAdListener listener)
	{
		// runOnUiThread lets this be called from any thread. isLoaded is checked when the runnable
		// runs, not when showAd is called.
		pActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (mInterstitialAd.isLoaded())
				{
					Log.v(TAG, "Load show success");
					mInterstitialAd.show();
				}
			}
		});
	}
}
