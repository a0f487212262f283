/*
 * Robolectric tests that launch the activity against a local config server. They check the config
 * values, the HTTP helper, and which network fills the ad layer's four slots. The server's body
 * and status can be changed during a test, and closing it makes later fetches fail. Layer children
 * are read by index: 0 is the banner, and 1 to 3 are the end, pause and continue rectangles.
 */
package jp.bradevia.Pinball;

import static jp.bradevia.Pinball.TestSupport.adLayer;
import static jp.bradevia.Pinball.TestSupport.config;
import static jp.bradevia.Pinball.TestSupport.holds;
import static jp.bradevia.Pinball.TestSupport.launch;
import static jp.bradevia.Pinball.TestSupport.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.socdm.d.adgeneration.ADG;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import jp.bradevia.Advertising.CheckSplSpfJson;
import jp.bradevia.Net.Utils.SimpleHttpRequestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The ad config from the server, and what it and the device's language choose. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    /**
     * Lists the five values in a fixed order: banner, rectangle, frequency, rank, video. As the
     * first test shows, the third argument of config is not among them.
     */
    private static List<String> current() {
        return Arrays.asList(CheckSplSpfJson.getBannerType(), CheckSplSpfJson.getRectangleType(),
                CheckSplSpfJson.getAdSplashFrequency(), CheckSplSpfJson.getSplashTypeRank(),
                CheckSplSpfJson.getVideoType());
    }

    @Test
    public void adConfigIsFetchedFromTheServerAndAFailedFetchOrAMissingKeyKeepsWhatWasThere() throws IOException {
        UnityPlayerActivity activity;
        try (TestSupport.ConfigServer server = new TestSupport.ConfigServer(config("AG", "F", "N", "5", "NF", "ag"))) {
            // The launch has already fetched from the server before the first assert.
            activity = launch().get();
            assertEquals(Arrays.asList("AG", "F", "5", "NF", "ag"), current());
            // A body that names only the banner updates just that key.
            server.body = "{\"banner\":\"S\"}";
            CheckSplSpfJson.doOnCreate(activity);
            assertEquals(Arrays.asList("S", "F", "5", "NF", "ag"), current());
        }
        // The server is closed by now, so the fetch fails and all five values stay as they were.
        CheckSplSpfJson.doOnCreate(activity);
        assertEquals(Arrays.asList("S", "F", "5", "NF", "ag"), current());
    }

    @Test
    public void simpleHttpRequestGivesTheJsonOfA200AndNullForAnythingElse() throws IOException {
        // The launch is needed only for the URL resource; the calls below go straight to the
        // helper.
        String url = launch().get().getString(R.string.AdConfig_URL);
        try (TestSupport.ConfigServer server = new TestSupport.ConfigServer("{\"banner\":\"AG\"}")) {
            assertEquals("AG", SimpleHttpRequestHelper.getJSONObject(url).optString("banner"));
            server.status = 404;
            assertNull(SimpleHttpRequestHelper.getJSONObject(url));
            server.status = 200;
            server.body = "<html>not json</html>";
            assertNull(SimpleHttpRequestHelper.getJSONObject(url));
        }
        // With the server closed the connection itself fails, and that also gives null.
        assertNull(SimpleHttpRequestHelper.getJSONObject(url));
    }

    private static int pauseTopMargin(ViewGroup adLayer) {
        // Child 2 is the pause rectangle, whose top margin depends on the config.
        return ((RelativeLayout.LayoutParams) adLayer.getChildAt(2).getLayoutParams()).topMargin;
    }

    @Test
    @Config(qualifiers = "ja")
    public void japaneseDeviceTakesAdGenerationRectanglesAndItsBannerForAg() throws IOException {
        try (TestSupport.ConfigServer server = new TestSupport.ConfigServer(config("ag", "F", "AM", "0", "AM", "AM"))) {
            ActivityController<UnityPlayerActivity> controller = launch();
            UnityPlayerActivity activity = controller.get();
            ViewGroup adLayer = adLayer(activity);
            // On a Japanese device all four slots hold AdGeneration views, the banner included,
            // because its type here is ag.
            for (int i = 0; i < 4; i++)
                assertTrue(holds(adLayer.getChildAt(i), ADG.class));
            activity.onBackPressed();
            // The banner stops while the activity is paused and starts again on resume.
            controller.pause().resume();
            assertEquals(Arrays.asList("start adg-rectangle-end", "start adg-rectangle-pause",
                    "start adg-rectangle-continue", "start adg-banner", "start adg-rectangle-popup",
                    "stop adg-banner", "start adg-banner"), log("ADG"));
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            // For example, on an 800-pixel-tall screen 80 / 480 × 800 = 133.3, which the cast
            // makes 133. The first config then expects 133 − 480 = −347, and the second expects
            // 133.
            int marginTop = (int) (80 / 480.0f * metrics.heightPixels);
            assertEquals(marginTop - 480, pauseTopMargin(adLayer));

            server.body = config("AM", "AM", "AM", "0", "AM", "AM");
            // A fresh launch reads the AM config. The banner becomes AdMob, but the rectangles
            // stay with AdGeneration on this device.
            adLayer = adLayer(launch().get());
            assertTrue(holds(adLayer.getChildAt(0), AdView.class));
            assertFalse(holds(adLayer.getChildAt(0), ADG.class));
            assertTrue(holds(adLayer.getChildAt(2), ADG.class));
            assertEquals(marginTop, pauseTopMargin(adLayer));
        }
    }

    @Test
    public void otherLanguagesTakeAdmobWhateverTheConfig() throws IOException {
        try (TestSupport.ConfigServer server = new TestSupport.ConfigServer(config("AG", "AG", "AG", "0", "AM", "AM"))) {
            ViewGroup adLayer = adLayer(launch().get());
            for (int i = 0; i < 4; i++)
                assertFalse(holds(adLayer.getChildAt(i), ADG.class));
            assertTrue(log("ADG").isEmpty());
            // The end, pause and continue rectangles sit centred across their row.
            for (int i = 1; i < 4; i++) {
                ViewGroup row = (ViewGroup) adLayer.getChildAt(i);
                // An exact width of 1000 and a height spec of 0, which is unspecified, let each
                // row take its content's height. Equal gaps on the left and right then mean the ad
                // is centred.
                row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
                row.layout(0, 0, 1000, row.getMeasuredHeight());
                View ad = row.getChildAt(0);
                assertEquals(1000 - ad.getRight(), ad.getLeft());
            }
        }
    }
}
