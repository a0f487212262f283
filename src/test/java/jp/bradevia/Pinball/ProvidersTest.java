/*
 * Drives NendHelper and AdStirHelper directly on a launched activity. It then checks, through the
 * tags those classes log under, which spots were loaded or shown, and that the close callback and
 * the AdStir clean-up ran.
 */
package jp.bradevia.Pinball;

import static jp.bradevia.Pinball.TestSupport.holds;
import static jp.bradevia.Pinball.TestSupport.idle;
import static jp.bradevia.Pinball.TestSupport.launch;
import static jp.bradevia.Pinball.TestSupport.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;

import com.ad_stir.AdstirView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.bradevia.Advertising.BannerManager;
import jp.bradevia.Advertising.Providers.AdStirHelper;
import jp.bradevia.Advertising.Providers.NendHelper;

import net.nend.android.NendAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Provider calls that the game's ads use on their own. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    @Test
    public void nendShowsItsStartupInterstitialFullScreenAndRectangleAds() throws InterruptedException {
        UnityPlayerActivity activity = launch().get();
        final List<String> closed = new ArrayList<>();

        // The callback only records its name, so the assertion below can check that it ran exactly
        // once.
        NendHelper.showAd(activity, () -> closed.add("interstitial"));
        NendHelper.showFullScreenAd(activity, null);
        assertTrue(holds(NendHelper.getNendRectangleAd(activity), NendAdView.class));
        assertTrue(holds(NendHelper.getNendRectangleEndAd(activity), NendAdView.class));
        NendHelper.showStartupAd(activity);
        // Polls for up to 5000 ms in 50 ms steps, sleeping as well as idling, because the startup
        // interstitial's show is logged only after real time has passed. If the message never
        // appears, the loop ends and the last assertion fails.
        for (int waited = 0; waited < 5000 && !log("NendAdInterstitial").contains("showAd spot 2"); waited += 50) {
            Thread.sleep(50);
            idle();
        }

        assertEquals(Arrays.asList("interstitial"), closed);
        assertEquals(Arrays.asList("show spot 3"), log("NendAdFullBoard"));
        assertEquals(Arrays.asList("loadAd spot 4", "loadAd spot 5"), log("NendAdView"));
        assertTrue(log("NendAdInterstitial").contains("showAd spot 2"));
    }

    @Test
    public void adStirViewSitsBottomCentreAndTerminatesOnDestroy() {
        ActivityController<UnityPlayerActivity> controller = launch();
        AdStirHelper.doOnCreate(controller.get());
        AdstirView view = AdStirHelper.getView();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, view.getGravity());

        // Going through BannerManager rather than AdStirHelper shows that the manager's destroy
        // reaches the AdStir clean-up call with this activity.
        BannerManager.doOnDestroy(controller.get());
        assertEquals(Arrays.asList("init UnityPlayerActivity"), log("AdstirTerminate"));
    }
}
