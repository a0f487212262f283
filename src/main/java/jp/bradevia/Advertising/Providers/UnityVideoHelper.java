/*
 * Initialises Unity Ads and shows its video placement, reporting the outcome both to the Unity
 * player and to one registered listener. When Unity reports an error for a placement, it switches
 * that placement to a fallback provider. It does this by storing a true flag under the placement's
 * name in the activity's preferences, which MovieAdsHelper reads to decide where later requests
 * go. doOnCreate must run before any other call, since every path uses the Activity it stores.
 */
package jp.bradevia.Advertising.Providers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;

import java.util.EventListener;

import jp.bradevia.Advertising.CheckSplSpfJson;
import jp.bradevia.Pinball.R;

public class UnityVideoHelper {
    public interface UnityVideoHelperListener extends EventListener {
        void onVideoCompleted(boolean isCompleted);
    }

    private static final String TAG = UnityVideoHelper.class.getSimpleName();

    private static final String ADSTIR_VIDEO = "S";
    private static final String ADGENERATION_VIDEO = "AG";
    private static final String ADMOB_VIDEO = "AM";

    /**
     * Records whether the last finished Unity ad was watched to completion; each showVideoAd
     * resets it to false.
     */
    private static boolean isRewarded = false;
    /**
     * Set once a result has been delivered, so the listener is notified at most once per
     * showVideoAd call; showVideoAd clears it.
     */
    private static boolean isNotify = false;
    private static UnityVideoHelperListener _localListener = null;
    private static Activity _activity;

    public static void setUnityVideoHelperListener(UnityVideoHelperListener listener) {
        _localListener = listener;
    }

    public static UnityVideoHelperListener getUnityVideoHelperListener() {
        return _localListener;
    }

    /**
     * Only the first call after showVideoAd delivers a result; later finish events are logged and
     * dropped. If no listener is registered at that moment, the result is lost and is not replayed
     * later.
     */
    private static void onVideoCompleted(boolean result) {
        Log.v(TAG, "onVideoCompleted ... isNotify:" + isNotify + ", result:" + result);
        if (isNotify == false) {
            Log.d(TAG, "enter");
            isNotify = true;

            UnityVideoHelperListener localListener = UnityVideoHelper.getUnityVideoHelperListener();
            if (localListener != null) {
                localListener.onVideoCompleted(result);
            }
        }
    }


    public static void doOnCreate(final Activity activity) {
        // Kept for every later call; this Activity also determines which preferences file the
        // fallback flags are written to.
        _activity = activity;
        loadUnity();
    }

    public static void loadUnity() {
        String mediaID = _activity.getResources().getString(R.string.Unity_AppID);

        Log.d(TAG, "onReceive");
        // Callbacks carry a placement ID, so the interstitial and video placements are told apart
        // by comparing it with their string resources.
        UnityAds.initialize(_activity, mediaID, new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                Log.d(TAG, "success " + placementId);
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                Log.d(TAG, "start " + placementId);
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                Log.d(TAG, "finish " + placementId + " with state " + result);
                // Only a video watched to the end is rewarded, not a skipped or errored one.
                isRewarded = result == UnityAds.FinishState.COMPLETED;

                if(placementId.equals(_activity.getResources().getString(R.string.Unity_InterstitialTag))){
                    loadAdmobInterstitial();
                } else if(placementId.equals(_activity.getResources().getString(R.string.Unity_VideoTag))){
                    // Calls the Unity-side object NativeManager by method name, passing the reward
                    // result as the text "true" or "false", before the Java listener is told.
                    UnityPlayer.UnitySendMessage("NativeManager","FinishedPlayingMovieAd", isRewarded ? "true" : "false");
                    onVideoCompleted(isRewarded);
                }
            }

            @Override
            public void onUnityAdsError(final UnityAds.UnityAdsError error, final String message) {
                // Called when there was an error; the message names the placement.
                Log.d(TAG, "error " + error + " " + message);

                // The placement is found by a substring match in the error message; the video
                // check comes first, so a message naming both placements is treated as a video
                // error.
                if(message.contains(_activity.getResources().getString(R.string.Unity_VideoTag))) {
                    loadAdmobVideo();
                }  else if(message.contains(_activity.getResources().getString(R.string.Unity_InterstitialTag))){
                    loadAdmobInterstitial();
                }
            }
        });
    }

    public static boolean showVideoAd() {
        boolean result = false;
        Log.v(TAG, "showVideoAd(canshow : " + UnityAds.isReady());
        // Both flags are reset before the readiness check, so a later finish event can still
        // notify even when nothing is shown now.
        isNotify = false;

        isRewarded = false;
        if (UnityAds.isReady()) {
            Log.v(TAG, "show");

            _activity.runOnUiThread(new Runnable() {
                public void run() {
                    UnityAds.show(_activity, _activity.getResources().getString(R.string.Unity_VideoTag));
                }
            });
            // True means the show was posted to the UI thread, not that the video has started;
            // false means Unity had no ad ready.
            result = true;
        }

        return result;
    }

    public static boolean canShow() {
        return UnityAds.isReady();
    }

    static void loadAdmobVideo() {
        String type = CheckSplSpfJson.getVideoType();
        // The match ignores case, so a type such as "ag" also selects Adgeneration; every other
        // value initialises AdMob.
        if (type.compareToIgnoreCase(ADGENERATION_VIDEO)==0) {
            AdgenerationVideoAdsHelper.doOnCreate(_activity);
        } else {
            AdmobVideoHelper.doOnCreate(_activity);
        }

        // unityからの切り替えフラグをonにしておく
        SharedPreferences sharedPref = _activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(_activity.getResources().getString(R.string.Unity_VideoTag), true);
        // commit writes synchronously, so the flag is stored before this method returns and
        // MovieAdsHelper sees it on its next check. No method here sets it back to false.
        editor.commit();
    }

    static void loadAdmobInterstitial() {
        // unityからの切り替えフラグをonにしておく
        SharedPreferences sharedPref = _activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Only records the interstitial switch; unlike loadAdmobVideo, it starts no other
        // provider.
        editor.putBoolean(_activity.getResources().getString(R.string.Unity_InterstitialTag), true);
        editor.commit();
    }
}
