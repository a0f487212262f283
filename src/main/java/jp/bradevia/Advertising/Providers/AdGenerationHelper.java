/*
 * Builds AdGeneration ad views: a bottom banner and four medium rectangles, each wrapped in a new
 * LinearLayout with bottom-centre gravity for the caller to attach. Every getter creates a fresh
 * ADG and stores it in its own static field, replacing any earlier one. It then sets the location
 * ID from a string resource and a frame size, and installs a listener that starts the view again
 * after most load failures. Only the banner's start and stop are tied to the activity lifecycle,
 * through doOnResume and doOnPause; the rectangles start themselves when built and are never
 * stopped here.
 */
package jp.bradevia.Advertising.Providers;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADG.AdFrameSize;
import com.socdm.d.adgeneration.ADGConsts.ADGErrorCode;
import com.socdm.d.adgeneration.ADGListener;

import jp.bradevia.Pinball.R;

public class AdGenerationHelper
{
	private static final String TAG = "AdGenerationHelper";

	/**
	 * Holds the view from the latest getBannerView call, or null until then; doOnResume and
	 * doOnPause do nothing while it is null.
	 */
	private static ADG adgBanner = null;
	/**
	 * Each rectangle field holds the view from the most recent call of its getter. The failure
	 * listeners read these fields when they run, so after a second call a retry starts the newer
	 * view, not the one that failed.
	 */
	private static ADG adgRectPause = null;
	private static ADG adgRectContinue = null;
	private static ADG adgRectEnd = null;
	private static ADG adgRectPop = null;

	public static void doOnCreate(Activity pActivity)
	{
	}

	public static void doOnStop()
	{
	}

	public static void doOnResume()
	{
		// getBannerView never calls start, so the banner asks for ads only once doOnResume runs
		// after the view exists; a banner built after the activity has resumed waits for the next
		// resume.
		if (adgBanner != null)
			adgBanner.start();
	}

	public static void doOnPause()
	{
		// Mirrors doOnResume: the banner is started on resume and stopped here on pause.
		if (adgBanner != null)
			adgBanner.stop();
	}

	public static LinearLayout getBannerView(final Activity pActivity)
	{
		Log.v(TAG, "Showing AdGeneration Banner ...");
		LinearLayout lLayout = new LinearLayout(pActivity);
		lLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		adgBanner = new ADG(pActivity);
		adgBanner.setLocationId(pActivity.getResources().getString(R.string.AdGene_BannerID));
		// SP is the banner frame size; the four rectangle getters use RECT instead.
		adgBanner.setAdFrameSize(AdFrameSize.SP);
		adgBanner.setAdListener(new ADGListener()
		{
			public void onReceiveAd() { Log.v(TAG, "On ReceiveAD ..."); };

			public void onFailedToReceiveAd(ADGErrorCode errorCode)
			{
				Log.v(TAG, "Error " + errorCode);
				// Limit-exceeded and no-connection failures end the attempt. Any other code calls
				// start again at once, with no delay or retry count, so each further failure with
				// such a code starts the view again.
				switch (errorCode)
				{
				case EXCEED_LIMIT: // 広告配信数が制限を超えた
				case NEED_CONNECTION: // インターネットに接続していない
					break;
				default:
					// This reads the field rather than a local, so the view retried is whichever
					// banner getBannerView made last.
					if (adgBanner != null)
						adgBanner.start();
					break;
				}
			};
		});

		lLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		lLayout.addView(adgBanner, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		return lLayout;
	}

	public static LinearLayout getAdRectangleView(final Activity pActivity)
	{
		Log.v(TAG, "Showing AdGeneration Rectangle video ...");
		LinearLayout lLayout = new LinearLayout(pActivity);
		lLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Unlike the banner, rectangle views are started here, where they are made, not from
		// doOnResume; a failed load with a retryable code starts them again.
		adgRectPause = new ADG(pActivity);
		// Uses the Pause location ID. The other rectangle getters repeat this method and differ
		// only in location ID, field and log text.
		adgRectPause.setLocationId(pActivity.getResources().getString(R.string.AdGene_RectangleID_Pause));
		adgRectPause.setAdFrameSize(AdFrameSize.RECT);
		adgRectPause.setAdListener(new ADGListener()
		{
			public void onReceiveAd() { Log.v(TAG, "On Rectangle video ReceiveAD ..."); };

			public void onFailedToReceiveAd(ADGErrorCode errorCode)
			{
				Log.v(TAG, adgRectPause.getClass() + "Continue Error " + errorCode);
				switch (errorCode)
				{
					case EXCEED_LIMIT: // 広告配信数が制限を超えた
					case NEED_CONNECTION: // インターネットに接続していない
						break;
					default:
						if (adgRectPause != null)
							adgRectPause.start();
						break;
				}
			};
		});
		adgRectPause.start();

		// Bottom-centre gravity places the ad at the foot of whatever space the wrapper is given,
		// as in every getter here.
		lLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		lLayout.addView(adgRectPause, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		return lLayout;
	}

	/**
	 * Same pattern as getAdRectangleView, filling adgRectEnd from the End location ID.
	 */
	public static LinearLayout getAdRectangleEndView(final Activity pActivity)
	{
		Log.v(TAG, "Showing AdGeneration Rectangle End ...");
		LinearLayout lLayout = new LinearLayout(pActivity);
		lLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		adgRectEnd = new ADG(pActivity);
		adgRectEnd.setLocationId(pActivity.getResources().getString(R.string.AdGene_RectangleID_End));
		adgRectEnd.setAdFrameSize(AdFrameSize.RECT);
		adgRectEnd.setAdListener(new ADGListener()
		{
			public void onReceiveAd() { Log.v(TAG, "On Rectangle end ReceiveAD ..."); };

			public void onFailedToReceiveAd(ADGErrorCode errorCode)
			{
				Log.v(TAG, adgRectEnd.getClass() + "End Error " + errorCode);
				switch (errorCode)
				{
					case EXCEED_LIMIT: // 広告配信数が制限を超えた
					case NEED_CONNECTION: // インターネットに接続していない
						break;
					default:
						if (adgRectEnd != null)
							adgRectEnd.start();
						break;
				}
			};
		});
		adgRectEnd.start();

		lLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		lLayout.addView(adgRectEnd, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		return lLayout;
	}

	/**
	 * Same pattern as getAdRectangleView, filling adgRectContinue from the Continue location ID.
	 */
	public static LinearLayout getAdRectangleContinue(final Activity pActivity)
	{
		Log.v(TAG, "Showing AdGeneration Rectangle Popup ...");
		LinearLayout lLayout = new LinearLayout(pActivity);
		lLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		adgRectContinue = new ADG(pActivity);
		adgRectContinue.setLocationId(pActivity.getResources().getString(R.string.AdGene_RectangleID_Continue));
		adgRectContinue.setAdFrameSize(AdFrameSize.RECT);
		adgRectContinue.setAdListener(new ADGListener()
		{
			public void onReceiveAd() { Log.v(TAG, "On Rectangle Pop ReceiveAD ..."); };

			public void onFailedToReceiveAd(ADGErrorCode errorCode)
			{
				Log.v(TAG, adgRectContinue.getClass() + "Popup Error " + errorCode);
				switch (errorCode)
				{
					case EXCEED_LIMIT: // 広告配信数が制限を超えた
					case NEED_CONNECTION: // インターネットに接続していない
						break;
					default:
						if (adgRectContinue != null)
							adgRectContinue.start();
						break;
				}
			};
		});
		adgRectContinue.start();

		lLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		lLayout.addView(adgRectContinue, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		return lLayout;
	}

	/**
	 * Same pattern again, filling adgRectPop from the Popup location ID.
	 */
	public static LinearLayout getAdRectanglePopup(final Activity pActivity)
	{
		Log.v(TAG, "Showing AdGeneration Rectangle Popup ...");
		LinearLayout lLayout = new LinearLayout(pActivity);
		lLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		adgRectPop = new ADG(pActivity);
		adgRectPop.setLocationId(pActivity.getResources().getString(R.string.AdGene_RectangleID_Popup));
		adgRectPop.setAdFrameSize(AdFrameSize.RECT);
		adgRectPop.setAdListener(new ADGListener()
		{
			public void onReceiveAd() { Log.v(TAG, "On Rectangle Pop ReceiveAD ..."); };

			public void onFailedToReceiveAd(ADGErrorCode errorCode)
			{
				Log.v(TAG, adgRectPop.getClass() + "Popup Error " + errorCode);
				switch (errorCode)
				{
					case EXCEED_LIMIT: // 広告配信数が制限を超えた
					case NEED_CONNECTION: // インターネットに接続していない
						break;
					default:
						if (adgRectPop != null)
							adgRectPop.start();
						break;
				}
			};
		});
		adgRectPop.start();

		lLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		lLayout.addView(adgRectPop, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		return lLayout;
	}
}
