/*
 * Routes rewarded-video requests to one provider: Unity while the stored fallback flag is unset,
 * otherwise the provider named by the video type read in doOnCreate. doOnCreate must run first,
 * because ShowMovieAds and IsCanShowMovieAds both compare type and both read the same flag, so a
 * readiness check and the show after it pick the same provider.
 */
package jp.bradevia.Advertising.Providers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Locale;

import jp.bradevia.Advertising.CheckSplSpfJson;
import jp.bradevia.Advertising.FlagsManager;
import jp.bradevia.Pinball.R;

public class MovieAdsHelper {
    private static final String TAG = MovieAdsHelper.class.getSimpleName();
    static String type;

    public static void doOnCreate(Activity activity) {
        UnityVideoHelper.doOnCreate(activity);

        type = CheckSplSpfJson.getVideoType();
    }

    public static void ShowMovieAds(final Activity main) {
        SharedPreferences sharedPref = main.getPreferences(Context.MODE_PRIVATE);
        // The key is the Unity video placement string, which UnityVideoHelper sets true after a
        // Unity video error; a missing key reads as false, so Unity is used.
        boolean isOverError=sharedPref.getBoolean(main.getResources().getString(R.string.Unity_VideoTag), false);
        if(!isOverError){
            UnityVideoHelper.showVideoAd();
        }else{
            // The match ignores letter case, and any other type falls back to AdMob.
            if (type.compareToIgnoreCase(FlagsManager.ADG)==0) {
                AdgenerationVideoAdsHelper.showVideoAd();
            } else {
                AdmobVideoHelper.showVideoAd();
            }
        }
    }

    public static boolean IsCanShowMovieAds(final Activity main) {
        boolean canshow=false;
        SharedPreferences sharedPref = main.getPreferences(Context.MODE_PRIVATE);
        boolean isOverError=sharedPref.getBoolean(main.getResources().getString(R.string.Unity_VideoTag), false);
        if(!isOverError){
            canshow = UnityVideoHelper.canShow();
        }else{
            if (type.compareToIgnoreCase(FlagsManager.ADG)==0) {
                canshow = AdgenerationVideoAdsHelper.isCanShow();
            } else {
                canshow = AdmobVideoHelper.canShow();
            }
        }

        return canshow;
    }

    public static boolean isJapaneseLanguage(Activity activity) {
        Locale locale = activity.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        boolean isJapanese = false;
        // Only the language part is compared, so any Japanese locale, such as ja_JP, yields true.
        if (language.equals("ja")) {
            Log.d(TAG, "日本語");
            isJapanese = true;
        }

        return isJapanese;
    }

}
