/*
 * Decides when, and through which helper, a full-screen ad is shown, and passes an optional close
 * listener to that helper. showOptionalAd gates showing by a frequency read from CheckSplSpfJson
 * and picks a helper from a preference flag. showOptionalAdRank picks a helper from a provider
 * code.
 */
package jp.bradevia.Advertising;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.EventListener;
import java.util.Locale;

import jp.bradevia.Advertising.Providers.AdmobHelper;
import jp.bradevia.Advertising.Providers.IMobileHelper;
import jp.bradevia.Advertising.Providers.NendHelper;
import jp.bradevia.Advertising.Providers.UnityHelper;
import jp.bradevia.Pinball.R;

public class SplashAdManager {
    private static final String TAG = "SplashAdManager";

    public static void doOnCreate(Activity activity) {
        // Runs the same CheckSplSpfJson setup that the other managers call before reading its
        // values.
        CheckSplSpfJson.doOnCreate(activity);
    }

    public static void doOnBackPressed(Activity activity) {
    }

    /**
     * オプショナル広告表示
     */
    public static void showOptionalAd(Activity activity, int adCount) {
        // Same as the three-argument form, with a null listener.
        showOptionalAd(activity, adCount, null);
    }

    // 定期、オプション広告
    public static void showOptionalAd(Activity activity, int adCount, SplashAdListener splashAdListener) {
        Log.d(TAG, "showOptionalAd:" + adCount);
        //Frequency設定により表示回数を調整
        String adSplashFrequencyStr = CheckSplSpfJson.getAdSplashFrequency();
        Log.d(TAG, "adSplashFrequency:" + adSplashFrequencyStr);
        // parseInt throws NumberFormatException when the string is not a whole number. A frequency
        // of 0 falls back to a divisor of 3.
        int adSplashFrequency = Integer.parseInt(adSplashFrequencyStr);
        int adSplash;
        if(adSplashFrequency == 0) {
            adSplash = (adCount + 1) % 3;
        } else {
            adSplash = (adCount + 1) % adSplashFrequency;
        }
        // An ad is due when adCount + 1 is a multiple of the frequency. With frequency 3, counts
        // 2, 5 and 8 show an ad; with frequency 1, every call shows one.
        if(adSplash == 0) {
            SharedPreferences data = activity.getPreferences(Context.MODE_PRIVATE);
            // The flag is read from this activity's private preferences, under the key in the
            // Unity_InterstitialTag string resource. While it is false or absent, UnityHelper is
            // used; once it is true, AdmobHelper is used.
            if (!data.getBoolean(activity.getResources().getString(R.string.Unity_InterstitialTag), false)) {
                Log.d(TAG, "showOptionalAdUnity");
                showUnityOptionalAd(activity, splashAdListener);
            } else {
                Log.d(TAG, "showOptionalAdAdmob");
                showAdmobOptionalAd(activity, splashAdListener);
            }
        }
    }

    public static void showOptionalAdRank(Activity activity, SplashAdListener splashAdListener) {
        Log.d(TAG, "showOptionalAdRank");

        String splashTypeRankStr = CheckSplSpfJson.getSplashTypeRank();
        Log.d(TAG, "splashTypeRankStr:" + splashTypeRankStr);
        // Codes are compared ignoring case. ADM, and any code without a branch here, go to
        // AdmobHelper.
        if (splashTypeRankStr.equalsIgnoreCase(FlagsManager.IMOBILE)) {
            showIMobileOptionalAd(activity, splashAdListener);
        } else if (splashTypeRankStr.equalsIgnoreCase(FlagsManager.NEND)) {
            showNendOptionalAd(activity, splashAdListener);
        } else if (splashTypeRankStr.equalsIgnoreCase(FlagsManager.NEND_FULLSCREEN)) {
            showNendFullScreenAd(activity, splashAdListener);
        } else if (splashTypeRankStr.equalsIgnoreCase(FlagsManager.APPLOVIN)) {
            showAppLovinOptionalAd(activity, splashAdListener);
        } else {
            showAdmobOptionalAd(activity, splashAdListener);
        }
    }


    // i-mobile
    public static void showIMobileOptionalAd(Activity activity, SplashAdListener splashAdListener) {
        IMobileHelper.showSplashOnDemand(activity, splashAdListener);
    }

    // Nend フルスクリーン
    public static void showNendFullScreenAd(Activity activity, SplashAdListener splashAdListener) {
        NendHelper.showFullScreenAd(activity, splashAdListener);
    }

    // Nend
    public static void showNendOptionalAd(Activity activity, SplashAdListener splashAdListener) {
        NendHelper.showAd(activity, splashAdListener);
    }

    // AppLovin (未実装)
    public static void showAppLovinOptionalAd(Activity activity, SplashAdListener splashAdListener) {
    }

    //ADM
    public static void showAdmobOptionalAd(Activity activity, SplashAdListener splashAdListener) {
        AdmobHelper.showAd(activity, splashAdListener);
    }

    // Unity
    public static void showUnityOptionalAd(Activity activity, SplashAdListener splashAdListener) {
        UnityHelper.showAd(activity, splashAdListener);
    }

    public static boolean isJapaneseLanguage(Activity activity){
        boolean isJapanese= false;
        Locale locale= activity.getResources().getConfiguration().locale;
        if (locale.getLanguage().equals("ja")){
            isJapanese= true;
            Log.d(TAG,"日本語");
        }
        return isJapanese;
    }


    //Listener
    public interface SplashAdListener extends EventListener {
        /**
         * Passed through to the provider helpers; it is null when the two-argument showOptionalAd
         * is used.
         */
        public void onClose();
    }
}
