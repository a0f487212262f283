/*
 * Static entry points that the activity calls from each lifecycle step and from the back key. Each
 * one only forwards to ad managers and provider helpers in a fixed order, and keeps no state of
 * its own. The providers get different steps: AdGenerationHelper never gets the create step, is
 * first reached on resume, and is the only one to get stop. The exit dialog picks its ad and its
 * wording by two separate language checks, so the two can disagree.
 */
package jp.bradevia.Advertising;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.Locale;

import jp.bradevia.Advertising.Providers.AdGenerationHelper;
import jp.bradevia.Advertising.Providers.AdmobHelper;
import jp.bradevia.Advertising.Providers.MovieAdsHelper;
import jp.bradevia.Advertising.Providers.NendHelper;
import jp.bradevia.Advertising.Providers.UnityHelper;

/**
 * The activity's one door to the ads: readies them on create, hands on the lifecycle, and shows
 * the exit dialog for the back key.
 */
public class AdvertisingManager {
    private static final String TAG = "AdvertisingManager";

    /**
     * Order matters: the ad config is read first, the ad layer exists before setWindowSize fills
     * it, the interstitial before showAd, and the video type before MovieAdsHelper reads it.
     */
    public static void doOnCreate(Activity activity, FrameLayout mainLayout) {
        Log.v(TAG, "doOnCreate()");
        SplashAdManager.doOnCreate(activity);
        SceneManager.doOnCreate(activity, mainLayout);
        BannerManager.doOnCreate(activity, mainLayout);
        AdmobHelper.doOnCreate(activity);
        NendHelper.doOnCreate(activity);
        UnityHelper.doOnCreate(activity);
        MovieAdsHelper.doOnCreate(activity);
    }

    /**
     * No helper receives the start step; the call is only logged.
     */
    public static void doOnStart(Activity activity) {
        Log.v(TAG, "doOnStart()");
    }

    public static void doOnResume(Activity activity) {
        AdmobHelper.doOnResume();
        // Starts the AdGeneration banner.
        AdGenerationHelper.doOnResume();
        UnityHelper.doOnResume();
    }

    public static void doOnPause(Activity activity) {
        // Pause also goes to BannerManager, which gets no resume step from this class.
        BannerManager.doOnPause(activity);
        AdmobHelper.doOnPause();
        AdGenerationHelper.doOnPause();
        UnityHelper.doOnPause();
    }

    public static void doOnStop(Activity activity) {
        AdGenerationHelper.doOnStop();
    }

    /**
     * Asks whether to quit, over the popup rectangle ad: AdGeneration's on a Japanese device,
     * AdMob's otherwise. Yes finishes the activity; no closes the dialog.
     */
    public static void showExitDialog(final Activity activity) {
        Log.d(TAG, "showExitDialog");
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        if (SceneManager.isJapaneseLanguage(activity)) {
            adb.setView(AdGenerationHelper.getAdRectanglePopup(activity));
        } else {
            adb.setView(AdmobHelper.getAdRectangleViewPopup(activity));
        }

        // One listener serves the positive button in both language branches; finishing the
        // activity is its only action.
        DialogInterface.OnClickListener quit = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        };
        // Locale.equals compares language and country, so only ja_JP gets the Japanese text. A
        // Japanese locale with another country, or with none, gets English even when the ad above
        // came from AdGeneration.
        if (Locale.getDefault().equals(Locale.JAPAN)) {
            adb.setMessage("ゲームを終了しますか？");
            adb.setPositiveButton("はい", quit);
            adb.setNegativeButton("いいえ", null);
        } else {
            adb.setMessage("Do you want to quit the game?");
            adb.setPositiveButton("YES", quit);
            adb.setNegativeButton("NO", null);
        }
        // Building and showing a dialog needs the UI thread. Unlike RateApp, this method does not
        // post itself there, so the caller must already be on it, as the activity's back-key
        // handling is.
        adb.create().show();
    }
}
