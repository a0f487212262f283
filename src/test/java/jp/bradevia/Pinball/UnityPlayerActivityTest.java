/*
 * Launches UnityPlayerActivity under Robolectric and checks what it does at start, on each network
 * type, through its life cycle, on input and on the back key. Results are read from the view tree,
 * from shared preferences and from the log. Robolectric gives each test a fresh application, so
 * preferences and the launch count start empty every time.
 */
package jp.bradevia.Pinball;

import static jp.bradevia.Pinball.TestSupport.adLayer;
import static jp.bradevia.Pinball.TestSupport.idle;
import static jp.bradevia.Pinball.TestSupport.launch;
import static jp.bradevia.Pinball.TestSupport.log;
import static jp.bradevia.Pinball.TestSupport.network;
import static jp.bradevia.Pinball.TestSupport.starting;
import static jp.bradevia.Pinball.TestSupport.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Counts the cross-promotion calls sent to Unity over all launches so far in this test.
     */
    private int promotions() {
        return Collections.frequency(unity(), "CrossPromotion.ShowCrossPromotion()");
    }

    private int launchCount() {
        // Reads the NewsPopUp counter, which the activity raises once for each launch it counts as
        // online; it is 0 when the counter is absent.
        return app.getSharedPreferences("NewsPopUp", 0).getInt("LaunchCount", 0);
    }

    @Test
    public void launchShowsThePlayerUnderTheAdLayerAndCrossPromotesFromTheFourthOnlineLaunch() {
        String videoTag = app.getString(R.string.Unity_VideoTag);
        String interstitialTag = app.getString(R.string.Unity_InterstitialTag);
        // Activity.getPreferences uses the file named after the activity's local class name, so
        // this is the file the launch reads. Both flags start true, so the assertions below show
        // that the launch clears them.
        app.getSharedPreferences("UnityPlayerActivity", 0).edit()
                .putBoolean(videoTag, true).putBoolean(interstitialTag, true).commit();

        UnityPlayerActivity activity = launch().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        ViewGroup adLayer = adLayer(activity);
        // The banner's layout comes first, and each of the four children holds an AdView somewhere
        // below it.
        assertEquals(4, adLayer.getChildCount());
        assertEquals("bannerLayout", adLayer.getChildAt(0).getContentDescription());
        for (int i = 0; i < 4; i++)
            assertTrue(TestSupport.holds(adLayer.getChildAt(i), AdView.class));
        assertFalse(activity.getPreferences(0).getBoolean(videoTag, true));
        assertFalse(activity.getPreferences(0).getBoolean(interstitialTag, true));
        assertTrue(log("IgawCommon").contains("autoSessionTracking jp.bradevia.Pinball"));

        // Launches two and three send no promotion; the fourth, still on Robolectric's default
        // connected network, sends exactly one.
        launch();
        launch();
        assertEquals(0, promotions());
        launch();
        assertEquals(1, promotions());

        PackageInfo twins = new PackageInfo();
        twins.packageName = "jp.oliviaashley.Twins";
        twins.applicationInfo = new ApplicationInfo();
        twins.applicationInfo.packageName = twins.packageName;
        // Once jp.oliviaashley.Twins is installed, a further online launch sends no promotion,
        // though it still counts: five launches give a LaunchCount of 5.
        shadowOf(app.getPackageManager()).installPackage(twins);
        launch();
        assertEquals(1, promotions());
        assertEquals(5, launchCount());
    }

    @Test
    public void onlyWifiAndMobileNetworksCountAsOnline() {
        // No network and Ethernet both leave the count at 0; Wi-Fi and mobile add one each, giving
        // 2.
        network(-1);
        launch();
        network(ConnectivityManager.TYPE_ETHERNET);
        launch();
        assertEquals(0, launchCount());

        network(ConnectivityManager.TYPE_WIFI);
        launch();
        network(ConnectivityManager.TYPE_MOBILE);
        launch();
        assertEquals(2, launchCount());
    }

    @Test
    public void lifecycleReachesThePlayerTheAdsAndGooglePlayGames() {
        ActivityController<UnityPlayerActivity> controller = launch();
        // The launch connects both the Play Games client and Tenjin, once each.
        assertEquals(Arrays.asList("connect"), log("GoogleApiClient"));
        assertEquals(Arrays.asList("connect"), log("TenjinSDK"));

        // Tearing down must resume then pause the player and quit it last, terminate AdStir, and
        // disconnect the client.
        controller.pause().stop().destroy();

        List<String> player = log("UnityPlayer");
        assertTrue(player.indexOf("resume") < player.indexOf("pause"));
        assertTrue(player.indexOf("pause") < player.indexOf("quit"));
        assertEquals(Arrays.asList("init UnityPlayerActivity"), log("AdstirTerminate"));
        assertEquals(Arrays.asList("connect", "disconnect"), log("GoogleApiClient"));
        assertTrue(log("GooglePlayServicesManager").contains("doOnDestroy()"));
    }

    @Test
    public void inputReachesThePlayerButTheBackKeyOpensTheExitDialog() {
        ActivityController<UnityPlayerActivity> controller = launch();
        UnityPlayerActivity activity = controller.get();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // This constructor builds an ACTION_MULTIPLE event that carries the characters; it is the
        // third injection expected below.
        activity.dispatchKeyEvent(new KeyEvent(0, "pinball", 0, 0));
        // The activity consumes the back key and opens the dialog instead, so this key is not
        // among the five injected events. The five are key down, key up, the multiple event, the
        // touch and the hover, in dispatch order.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 10, 10, 0));
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        controller.windowFocusChanged(false);

        List<String> injected = starting("injectEvent ", log("UnityPlayer"));
        assertEquals(5, injected.size());
        assertTrue(injected.get(0).contains("action=ACTION_DOWN, keyCode=" + KeyEvent.KEYCODE_A + ","));
        assertTrue(injected.get(1).contains("action=ACTION_UP, keyCode=" + KeyEvent.KEYCODE_A + ","));
        assertTrue(injected.get(2).contains("action=ACTION_MULTIPLE"));
        assertTrue(injected.get(3).contains("MotionEvent { action=ACTION_DOWN"));
        assertTrue(injected.get(4).contains("MotionEvent { action=ACTION_HOVER_MOVE"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(log("UnityPlayer").contains("windowFocusChanged false"));
        List<String> configured = starting("configurationChanged ", log("UnityPlayer"));
        assertEquals(1, configured.size());
        assertTrue(configured.get(0).contains(" land "));
    }

    @Test
    public void backKeyAsksToQuitOverThePopupAd() {
        UnityPlayerActivity activity = launch().get();

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.holds(shadowOf(dialog).getView(), AdView.class));
        assertTrue(log("AdView").contains("loadAd " + app.getString(R.string.Admob_Rectangle_Popup)));
        // The button click reaches the dialog's handler through the main looper, so idle() must
        // run before checking that the dialog closed.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The negative button keeps the activity running; below, the second dialog's positive
        // button finishes it.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
