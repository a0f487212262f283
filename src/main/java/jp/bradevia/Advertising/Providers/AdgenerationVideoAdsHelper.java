/*
 * Loads and shows VAMP video ads and reports results to Unity by sending messages to the
 * NativeManager object. doOnCreate gets the instance and starts the first load; a failed load
 * loads again, and a successful one sends PreparedMovieAd. showVideoAd plays a ready ad or reports
 * false at once. Closing an ad reports whether it completed and then loads the next one.
 */
package jp.bradevia.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import jp.bradevia.Pinball.R;
import jp.supership.vamp.AdvancedListener;
import jp.supership.vamp.VAMP;
import jp.supership.vamp.VAMPError;
import jp.supership.vamp.VAMPListener;

public class AdgenerationVideoAdsHelper
{
	private static final String TAG = "AdgenerationVideo";

	private static VAMP vamp = null;

	public static void doOnCreate(Activity pActivity)
	{
		vamp = VAMP.getVampInstance(pActivity, pActivity.getResources().getString(R.string.AdGenerationVideo_MediaCode));
		vamp.setVAMPListener(new AdListener());
		vamp.setAdvancedListner(new AdvListener());

		vamp.load();
	}

	/**
	 * Requires doOnCreate first, since vamp is null until then. Both branches lead to a
	 * FinishedPlayingMovieAd message, so Unity hears back even when no ad is ready.
	 */
	public static void showVideoAd()
	{
		Log.v(TAG, "showVideoAd(canshow : " + vamp.isReady() + ")");

		if(vamp.isReady())
			vamp.show();
		else
			UnityPlayer.UnitySendMessage("NativeManager", "FinishedPlayingMovieAd", "false");
	}

	public static boolean isCanShow()
	{
		return vamp.isReady();
	}

	/**
	 * Set by onComplete and read and cleared by onClose. A close without a completed play
	 * therefore reports false, and each new ad starts from false.
	 */
	private static boolean isSuccess = false;

	private static class AdListener implements VAMPListener
	{
		@Override
		public void onReceive(String zoneId, String nwName)
		{
			Log.v(TAG, "onReceive(" + nwName + ")");
		}
		@Override
		public void onFail(String zoneId, VAMPError error)
		{
			Log.v(TAG, "onFail() " + error);
		}
		@Override
		public void onComplete(String zoneId, String nwName)
		{
			Log.v(TAG, "onComplete(" + nwName + ")");
			isSuccess = true;
		}
		@Override
		public void onClose(String zoneId, String nwName)
		{
			Log.v(TAG, "onClose(" + nwName + ")");
			if(isSuccess)
				UnityPlayer.UnitySendMessage("NativeManager", "FinishedPlayingMovieAd", "true");
			else
				UnityPlayer.UnitySendMessage("NativeManager", "FinishedPlayingMovieAd", "false");

			isSuccess = false;

			vamp.load();
		}
		@Override
		public void onExpired(String zoneId)
		{
			Log.v(TAG, "onExpired()");
		}
	}

	private static class AdvListener implements AdvancedListener
	{
		@Override
		public void onLoadStart(String zoneId, String nwName)
		{
			Log.v(TAG, "onLoadStart(" + nwName + ")");
		}

		@Override
		public void onLoadResult(String zoneId, boolean flag, String nwName, String json)
		{
			Log.v(TAG, "onLoadResult(" + nwName + ") " + json);
			if(flag == false)
				vamp.load();
			else
				UnityPlayer.UnitySendMessage("NativeManager", "PreparedMovieAd", "");
		}
	}
}
