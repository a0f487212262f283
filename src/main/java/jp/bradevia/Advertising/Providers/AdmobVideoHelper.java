/*
 * Wraps one rewarded-video instance shared by the whole process. doOnCreate sets its listener and
 * starts the first load, and every close starts the next load. Results reach Unity's NativeManager
 * object as messages: PreparedMovieAd when a video has loaded, and FinishedPlayingMovieAd once for
 * each show request. showVideoAd and canShow use the instance directly, so doOnCreate must have
 * run first.
 */
package jp.bradevia.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.player.UnityPlayer;

import jp.bradevia.Pinball.R;

/**
 * AdMob's rewarded video, the fallback after a Unity video error when the video type is not AG.
 */
public class AdmobVideoHelper
{
	private static final String TAG = "AdmobVideoHelper";

	private static RewardedVideoAd rewardedVideoAd = null;
	private static String adUnitId = null;

	public static void doOnCreate(Activity pActivity)
	{
		// The unit id is stored before load() runs, because load and every later reload read it.
		adUnitId = pActivity.getResources().getString(R.string.Admob_RewardedVideoID);
		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(pActivity);
		// The listener is attached before the first load, so that load's callback already reaches
		// Unity.
		rewardedVideoAd.setRewardedVideoAdListener(new AdListener());

		load();
	}

	/**
	 * With no video ready, Unity still gets FinishedPlayingMovieAd "false", so every request gets
	 * exactly one result message.
	 */
	public static void showVideoAd()
	{
		Log.v(TAG, "showVideoAd(canshow : " + rewardedVideoAd.isLoaded() + ")");

		if(rewardedVideoAd.isLoaded())
			rewardedVideoAd.show();
		else
			UnityPlayer.UnitySendMessage("NativeManager", "FinishedPlayingMovieAd", "false");
	}

	public static boolean canShow()
	{
		// This is only the SDK's loaded flag. It is false from a close until the reload started
		// there finishes.
		return rewardedVideoAd.isLoaded();
	}

	private static void load()
	{
		rewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());
	}

	/**
	 * Set only by onRewarded and cleared on close, so a video closed before its reward reports
	 * "false".
	 */
	private static boolean isRewarded = false;

	private static class AdListener implements RewardedVideoAdListener
	{
		@Override
		public void onRewardedVideoAdLoaded()
		{
			Log.v(TAG, "onRewardedVideoAdLoaded()");
			// The argument is empty. Unity gets this after the first load and again after each
			// reload that follows a close.
			UnityPlayer.UnitySendMessage("NativeManager", "PreparedMovieAd", "");
		}
		@Override
		public void onRewarded()
		{
			Log.v(TAG, "onRewarded()");
			isRewarded = true;
		}
		@Override
		public void onRewardedVideoAdClosed()
		{
			Log.v(TAG, "onRewardedVideoAdClosed()");
			UnityPlayer.UnitySendMessage("NativeManager", "FinishedPlayingMovieAd", isRewarded ? "true" : "false");

			isRewarded = false;

			// Loads the next video after each close, so canShow can become true again.
			load();
		}
	}
}
