/*
 * Holds the five ad choices in static fields that the rest of the ad code reads through the
 * getters, and doOnCreate refreshes them with one fetch that blocks until it returns. Each key is
 * taken only when it is present, so a partial config updates only the keys it names. Reads made
 * before doOnCreate, or after a fetch that failed, see the defaults or the last values fetched.
 */
package jp.bradevia.Advertising;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

import jp.bradevia.Net.Utils.SimpleHttpRequestHelper;
import jp.bradevia.Pinball.R;

/**
 * The ad config from the game's server (its address is the string AdConfig_URL): which network
 * serves each ad, as FlagsManager's codes, and how often the optional ad shows. A failed fetch or
 * parse, or a missing key, keeps what was there before: "AM" for each type and "0" for the
 * frequency at first.
 */
public class CheckSplSpfJson {
    private static final String TAG = "CheckSplSpfJson";

    private static String bannerType = FlagsManager.ADM;
    private static String rectangleType = FlagsManager.ADM;
    // A decimal count; "0" means the built-in frequency, every third call.
    private static String adSplashFrequency = "0";
    private static String splashTypeRank = FlagsManager.ADM;
    private static String videoType = FlagsManager.ADM;

    public static void doOnCreate(Activity activity) {
        // The fetch blocks the caller until it returns. A null result covers both a non-200 reply
        // and a body that is not JSON, and in either case all five values stay.
        JSONObject config = SimpleHttpRequestHelper.getJSONObject(activity.getResources().getString(R.string.AdConfig_URL));
        Log.d(TAG, "config:" + config);
        if (config == null)
            return;

        // Each optString falls back to the field's current value, so a body of {"banner":"S"}
        // changes only the banner and keeps the other four.
        bannerType = config.optString("banner", bannerType);
        rectangleType = config.optString("rectangle", rectangleType);
        // The frequency stays a string; a JSON number such as 5 comes back from optString as its
        // text "5".
        adSplashFrequency = config.optString("splash_frequency", adSplashFrequency);
        splashTypeRank = config.optString("splash_rank", splashTypeRank);
        videoType = config.optString("video", videoType);
    }

    public static String getBannerType() {
        return bannerType;
    }

    public static String getRectangleType() {
        return rectangleType;
    }

    public static String getAdSplashFrequency() {
        return adSplashFrequency;
    }

    public static String getSplashTypeRank() {
        return splashTypeRank;
    }

    public static String getVideoType() {
        return videoType;
    }
}
