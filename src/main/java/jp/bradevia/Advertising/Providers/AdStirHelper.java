/*
 * Creates one AdStir view at activity creation from the media code resource and hands it out with
 * bottom-centre gravity. doOnCreate must run before getView, which otherwise finds the field null.
 * Pause and destroy both call AdstirTerminate.init with the activity.
 */
package jp.bradevia.Advertising.Providers;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;

import com.ad_stir.AdstirTerminate;
import com.ad_stir.AdstirView;

import jp.bradevia.Pinball.R;

public class AdStirHelper
{
	private static final String TAG = "AdStirHelper";

	private static AdstirView adstirView = null;

	public static void doOnCreate(Activity pActivity)
	{
		Log.v(TAG, "doOnCreate() :: Initializing AdStir... ID ='" + pActivity.getResources().getString(R.string.AdStir_MediaCode) + "'");
		adstirView = new AdstirView(pActivity, pActivity.getResources().getString(R.string.AdStir_MediaCode), 1);
	}

	public static AdstirView getView()
	{
		adstirView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		return adstirView;
	}

	public static void doOnDestroy(Activity pActivity)
	{
		AdstirTerminate.init(pActivity);
	}

	public static void doOnPause(Activity pActivity)
	{
		AdstirTerminate.init(pActivity);
	}
}
