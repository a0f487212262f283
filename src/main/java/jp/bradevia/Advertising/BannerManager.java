/*
 * Builds the bottom banner container for the game screen, choosing the ad provider from the device
 * language and, for Japanese, from the banner type that CheckSplSpfJson reports. getView returns a
 * RelativeLayout that SceneManager adds to its overlay and then shows or hides for each scene. The
 * pause and destroy lifecycle calls are forwarded to AdStirHelper.
 */
package jp.bradevia.Advertising;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Locale;

import jp.bradevia.Advertising.Providers.AdGenerationHelper;
import jp.bradevia.Advertising.Providers.AdStirHelper;
import jp.bradevia.Advertising.Providers.AdmobHelper;

public class BannerManager {
    private static final String TAG = "BannerManager";

    //メインから呼ばれる初期化
    public static void doOnCreate(Activity activity, FrameLayout mainLayout) {
        Log.v(TAG, "doOnCreate()");
    }

    //バナー作成、addViewのためにgetViewからコンテナを出力する
    public static RelativeLayout getView(Activity activity) {
        //コンテナ作成。これをaddViewする
        RelativeLayout bannerLayout = new RelativeLayout(activity);
        bannerLayout.setContentDescription("bannerLayout");

        //下部にセンタリング
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // The banner is added with fill-parent params plus rules that align it to the bottom and
        // center it horizontally; whichever branch runs below uses this same params object.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Only the exact language code "ja" takes this branch. Inside it, a banner type equal to
        // FlagsManager.ADG, ignoring case, selects AdGenerationHelper, and any other type falls
        // through to AdmobHelper.
        if (isJapaneseLanguage(activity)) {
            CheckSplSpfJson.doOnCreate(activity);

            //日本語が選択されている場合、アドジェネレーションを使う
            if (CheckSplSpfJson.getBannerType().equalsIgnoreCase(FlagsManager.ADG)) {
                AdGenerationHelper.doOnCreate(activity);
                LinearLayout adge = AdGenerationHelper.getBannerView(activity);
                bannerLayout.addView(adge, lp);
            } else {
                AdmobHelper.doOnCreate(activity);
                LinearLayout bannerView = AdmobHelper.getBannerView(activity);
                bannerLayout.addView(bannerView, lp);
            }
        } else {
            //日本語以外はアドモブが出ます
            Log.d(TAG, "show Heyzap");

            // Every non-Japanese locale gets the AdmobHelper banner.
            LinearLayout bannerView = AdmobHelper.getBannerView(activity);
            bannerLayout.addView(bannerView, lp);
        }

        return bannerLayout;
    }

    /**
     * Pause and destroy are forwarded to AdStirHelper alone.
     */
    public static void doOnDestroy(Activity activity) { AdStirHelper.doOnDestroy(activity); }
    public static void doOnPause(Activity activity) { AdStirHelper.doOnPause(activity); }

    //言語は日本語か
    public static boolean isJapaneseLanguage(Activity activity){
        boolean isJapanese= false;
        // Only the language code is compared, so "ja" with any country, such as ja_JP, counts as
        // Japanese.
        Locale locale= activity.getResources().getConfiguration().locale;
        if (locale.getLanguage().equals("ja")){
            isJapanese= true;
            Log.d(TAG,"日本語");
        }
        return isJapanese;
    }
}
