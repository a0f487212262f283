package jp.bradevia.Pinball;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import jp.bradevia.Advertising.Providers.FlurryHelper;
import jp.bradevia.Advertising.Providers.MovieAdsHelper;
import jp.bradevia.Advertising.SceneManager;
import jp.bradevia.Advertising.SplashAdManager;
import jp.bradevia.Social.GooglePlayServices.GooglePlayServicesManager;
import jp.bradevia.Social.RateApp;
import jp.bradevia.Social.ShareUtils;

/**
 * Native functions called from Unity.
 */
public class CommonPlugin {

    // The log tag.
    private static final String TAG = "CommonPlugin";

    // Activity.
    private static Activity activity = null;

    /**
     * Constructor.
     */
    public CommonPlugin() {
        Log.d(TAG, "CommonPlugin");
        // activity is static, so each new CommonPlugin replaces it for every instance and for the
        // static _IsCanShowVideo; until one is constructed it is null.
        activity = UnityPlayer.currentActivity;
    }

    /**
     * Common web page for Japan.
     */
    public void showCommonWebJPN() {
        String launchUrl = "";
        Log.d(TAG, "launchUrl:" + launchUrl);
        ShareUtils.launchUrl(activity, launchUrl);
    }

    /**
     * Common web page for USA.
     */
    public void showCommonWebUSA() {
        String launchUrl = "";
        Log.d(TAG, "launchUrl:" + launchUrl);
        ShareUtils.launchUrl(activity, launchUrl);
    }

    /**
      *  Review app pop up.
     */
    public void showReviewPopup() {
        Log.d(TAG, "showReviewPopup");
        RateApp.showRateDialog(activity);
    }

    /**
     * Report something to Flurry.
     * @param _tag The message.
     */
    public void reportToFlurry(String _tag) {
        Log.d(TAG, "reportToFlurry:" + _tag);
        FlurryHelper.reportFlurryWithEvent(_tag);
    }

    /**
     * Twitter integration.
     * @param _message The message.
     */
    public void launchTwitterWithMessage(String _message) {
        Log.d(TAG, "launchTwitterWithMessage:" + _message);
        ShareUtils.launchTwitterWithMessage(activity, _message);
    }

    /**
     * Show leader board.
     * @param _index Type of leader board(Not use default).
     */
    public void showLeaderBoard(int _index) {
        Log.d(TAG, "showLeaderBoard:" + _index);
        // _index is only logged; the world leaderboard is always shown.
        GooglePlayServicesManager.showWorldLeaderboard(activity);
    }

    /**
     * Report score.
     * @param _scoreType Type of score.
     * @param _score The score to be reported.
     */
    public void reportScore(String _scoreType, int _score) {
        Log.d(TAG, "reportScore:" + _scoreType + ":" + _score);
        // _scoreType must be a decimal integer string ("2" gives 2); anything else makes
        // Integer.parseInt throw NumberFormatException. The score goes before the index.
        GooglePlayServicesManager.pushAcomplishements(activity, _score, Integer.parseInt(_scoreType));
    }

    /**
     * Report score.
     * @param _index Type of score.
     * @param _score The score to be reported.
     */
    public void reportScore(int _index, int _score) {
        // Same call as the String overload without logging or parsing.
        GooglePlayServicesManager.pushAcomplishements(activity, _score, _index);
    }

    /**
     * Get the user's ranking.
     */
    public void getUserRanking() {
        Log.d(TAG, "getUserRanking");
        GooglePlayServicesManager.getUserRanking(activity);
    }

    /**
     * Update the scene of ad.
     * @param _id ID of next scene.
     */
    public void updateAd(int _id) {
        Log.d(TAG, "updateAd:" + _id);
        SceneManager.setScene(activity, _id);
    }

    /**
     * Show AdRank ad.
     */
    public void showOptionalAdRank() {
        Log.d(TAG, "showOptionalAdRank");
        // The listener only logs on close; nothing is reported back to Unity.
        SplashAdManager.SplashAdListener listener = new SplashAdManager.SplashAdListener() {
            @Override
            public void onClose() {
                Log.d(TAG, "showOptionalAdRank ... onClose");
            }
        };
        SplashAdManager.showOptionalAdRank(activity, listener);
    }

    /**
     * Show regular ad.
     * @param _adCount Count of calls; the ad shows on every n-th.
     */
    public void showOptionalAd(int _adCount) {
        Log.d(TAG, "showOptionalAd:" + _adCount);
        SplashAdManager.SplashAdListener listener = new SplashAdManager.SplashAdListener() {
            @Override
            public void onClose() {
                Log.d(TAG, "showOptionalAd ... onClose");
            }
        };
        SplashAdManager.showOptionalAd(activity, _adCount, listener);
    }

    /**
     * Exit ad; does nothing.
     */
    public void showExitAd() {
    }

    /**
     * Wall ad; does nothing.
     */
    public void showWallAd() {
    }

    /**
     * Show the video ad.
     */
    public void  _ShowMovieAd()
    {
        MovieAdsHelper.ShowMovieAds(activity);
    }

    /**
     * Whether a video ad can be shown.
     * @return boolean Result.
     */
    public static boolean _IsCanShowVideo()
    {
       // Static, but it still depends on activity having been set by an earlier constructor call.
       return MovieAdsHelper.IsCanShowMovieAds(activity);
    }


    /**
     * Whether the record video has been completed.
     * @param completed Whether the video was watched to the end.
     */
    public void videoAdCompleted(boolean completed) {
        Log.d(TAG, "videoAdCompleted" + " " + "completed:" + completed);
        if (completed) {
            // Unity receives the result as the string "true" or "false"; the object and method
            // names must match those in the Unity scene.
            UnityPlayer.UnitySendMessage("NativeManager", "OnFinishedMovie", "true");
        } else {
            UnityPlayer.UnitySendMessage("NativeManager", "OnFinishedMovie", "false");
        }
    }

    /**
     * Reload reward video.
     */
    public void _ReloadRewardVideo() {

    }

    /**
     * Reload inter stitial ad.
     */
    public void _ReloadInterstial() {

    }

}
