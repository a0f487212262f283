/*
 * Drives CommonPlugin the way the game scripts do, on an activity launched under Robolectric. Each
 * call's effect is checked through SDK stub logs, Unity messages, started intents and saved
 * preferences. idle() runs posted UI work before the asserts, because several calls, such as the
 * review popup and the i-mobile ad, post to the UI thread. Tests that depend on the config change
 * the server body and call CheckSplSpfJson.doOnCreate to read it again without relaunching.
 */
package jp.bradevia.Pinball;

import static jp.bradevia.Pinball.TestSupport.adLayer;
import static jp.bradevia.Pinball.TestSupport.config;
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
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.bradevia.Advertising.CheckSplSpfJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The game scripts' calls, on a launched activity, as the game makes them. */
@RunWith(RobolectricTestRunner.class)
public class CommonPluginTest {

    @Test
    public void updateAdShowsTheBannerAndAtMostOneRectanglePerScene() {
        UnityPlayerActivity activity = launch().get();
        CommonPlugin plugin = new CommonPlugin();
        ViewGroup adLayer = adLayer(activity);

        // Scene code, then what shows of the banner and the end, pause and continue rectangles.
        String[][] scenes = {{"0", "B"}, {"1", "B"}, {"2", "C"}, {"3", "B"}, {"4", "E"}, {"1000", "B"},
                {"10000", "BP"}, {"999999", "B"}};
        for (String[] scene : scenes) {
            plugin.updateAd(Integer.parseInt(scene[0]));
            String shown = "";
            for (int i = 0; i < 4; i++)
                if (adLayer.getChildAt(i).getVisibility() == View.VISIBLE)
                    shown += "BEPC".charAt(i);
            // The scene code doubles as the failure message.
            assertEquals(scene[0], scene[1], shown);
        }
        // Over the launch and all eight scene changes, the Tenjin stub records one connect and one
        // event.
        assertEquals(Arrays.asList("connect", "eventWithName Pinball"), log("TenjinSDK"));
    }

    @Test
    public void optionalAdShowsEveryNthCallThroughUnityUntilItsInterstitialFinishesThenAdmob() throws IOException {
        try (TestSupport.ConfigServer server = new TestSupport.ConfigServer(config("AM", "AM", "AM", "2", "AM", "AM"))) {
            UnityPlayerActivity activity = launch().get();
            CommonPlugin plugin = new CommonPlugin();

            // With frequency 2, argument 0 shows nothing while 1 and 3 each show an ad. Under the
            // every-third default set below, 3 shows nothing and 5 shows.
            plugin.showOptionalAd(0);
            idle();
            assertEquals(0, starting("show", log("UnityAds")).size());
            plugin.showOptionalAd(1);
            idle();
            assertEquals(Arrays.asList("show video"), starting("show", log("UnityAds")));
            // The first show goes to Unity and sets the Unity_InterstitialTag preference, and the
            // next ad shown is AdMob's interstitial.
            assertTrue(activity.getPreferences(0).getBoolean(activity.getString(R.string.Unity_InterstitialTag), false));
            plugin.showOptionalAd(3);
            idle();
            assertEquals(Arrays.asList("show admob-interstitial"), starting("show", log("InterstitialAd")));

            // "0": every third call.
            server.body = config("AM", "AM", "AM", "0", "AM", "AM");
            // Reading the config again changes only the frequency; the plugin's state and the
            // activity carry over.
            CheckSplSpfJson.doOnCreate(activity);
            plugin.showOptionalAd(3);
            idle();
            assertEquals(1, starting("show", log("InterstitialAd")).size());
            plugin.showOptionalAd(5);
            idle();
            assertEquals(2, starting("show", log("InterstitialAd")).size());
            // Unity showed only the first optional ad, and every later one went to AdMob.
            assertEquals(1, starting("show", log("UnityAds")).size());
        }
    }

    @Test
    public void rankedSplashAdFollowsTheConfiguredRankType() throws IOException {
        // Rank type, where the ad goes and whether its close reaches the game's listener; "L"
        // (AppLovin) is not implemented by its author.
        String[][] ranks = {{"i", "ImobileSdkAd", "showAd imobile-fullscreen-spot", "closes"},
                {"N", "NendAdInterstitial", "showAd spot 1", "closes"}, {"nf", "NendAdFullBoard", "show spot 3", ""},
                {"L", null, null, ""}, {"AM", "InterstitialAd", "show admob-interstitial", ""}};
        // An empty body keeps the earlier values, so each pass of the loop sets the rank itself.
        try (TestSupport.ConfigServer server = new TestSupport.ConfigServer("{}")) {
            UnityPlayerActivity activity = launch().get();
            CommonPlugin plugin = new CommonPlugin();
            for (String[] rank : ranks) {
                server.body = config("AM", "AM", "AM", "0", rank[0], "AM");
                CheckSplSpfJson.doOnCreate(activity);
                // Clearing the log first limits the checks to this call's shows and its close
                // message.
                ShadowLog.clear();
                plugin.showOptionalAdRank();
                idle();
                // The expected stub must show exactly one entry and every other stub must show
                // none, so the L rank shows nowhere.
                for (String stub : new String[] {"ImobileSdkAd", "NendAdInterstitial", "NendAdFullBoard", "InterstitialAd"})
                    assertEquals(rank[0], stub.equals(rank[1]) ? Arrays.asList(rank[2]) : Collections.emptyList(),
                            starting("show", log(stub)));
                // The onClose line appears only for ranks i and N; IMobileHelper forwards the
                // close to the plugin's listener.
                assertEquals(rank[0], !rank[3].isEmpty(), log("CommonPlugin").contains("showOptionalAdRank ... onClose"));
            }
        }
    }

    @Test
    public void rewardedVideoFallsBackToTheConfiguredNetworkAfterAUnityVideoError() throws IOException {
        try (TestSupport.ConfigServer server = new TestSupport.ConfigServer(config("AM", "AM", "AM", "0", "AM", "ag"))) {
            UnityPlayerActivity activity = launch().get();
            CommonPlugin plugin = new CommonPlugin();
            // A video can be shown right after launch, before any error.
            assertTrue(CommonPlugin._IsCanShowVideo());
            plugin._ShowMovieAd();
            idle();
            assertEquals(Arrays.asList("show rewardedVideo"), starting("show", log("UnityAds")));
            // Unity played it to the end, so the reward is reported as true.
            assertEquals(Arrays.asList("NativeManager.FinishedPlayingMovieAd(true)"), unity());
            // Playback that ends in an error is not rewarded.
            plugin._ShowMovieAd();
            network(-1);
            idle();
            // Index 1 is the second message, the result of this second play.
            assertEquals("NativeManager.FinishedPlayingMovieAd(false)", unity().get(1));

            plugin._ShowMovieAd();
            idle();
            // By the third call the Unity_VideoTag preference is set and PreparedMovieAd has
            // reached Unity, so a video can still be shown.
            assertTrue(activity.getPreferences(0).getBoolean(activity.getString(R.string.Unity_VideoTag), false));
            assertTrue(unity().contains("NativeManager.PreparedMovieAd()"));
            assertTrue(CommonPlugin._IsCanShowVideo());
            plugin._ShowMovieAd();
            idle();
            // With video type ag, the fourth call plays VAMP's adg-video-media spot. Unity then
            // gets the reward result followed by a new PreparedMovieAd.
            assertEquals(Arrays.asList("show adg-video-media"), starting("show", log("VAMP")));
            assertEquals(Arrays.asList("NativeManager.FinishedPlayingMovieAd(true)", "NativeManager.PreparedMovieAd()"),
                    unity().subList(unity().size() - 2, unity().size()));
            // Three of the four calls reached Unity, and only the fourth went to the fallback.
            assertEquals(3, starting("show", log("UnityAds")).size());

            // A Unity interstitial error switches the interstitials to AdMob.
            plugin.showOptionalAd(2);
            // Argument 2 falls on the every-third count, where 3 would not and 5 would, so this
            // call shows an interstitial.
            idle();
            assertTrue(activity.getPreferences(0).getBoolean(activity.getString(R.string.Unity_InterstitialTag), false));

            // Any other video type falls back to AdMob; each launch starts on Unity again.
            server.body = config("AM", "AM", "AM", "0", "AM", "S");
            network(android.net.ConnectivityManager.TYPE_WIFI);
            activity = launch().get();
            plugin = new CommonPlugin();
            // Clearing the log restarts the counts for this second launch.
            ShadowLog.clear();
            network(-1);
            plugin._ShowMovieAd();
            idle();
            assertEquals(Arrays.asList("show rewardedVideo"), starting("show", log("UnityAds")));
            assertTrue(CommonPlugin._IsCanShowVideo());
            plugin._ShowMovieAd();
            idle();
            // Video type S is not ag, so the fallback is AdmobVideoHelper's RewardedVideoAd.
            assertEquals(Arrays.asList("show"), starting("show", log("RewardedVideoAd")));
            // These follow AdmobVideoHelper's listener: a load sends PreparedMovieAd, and a close
            // after onRewarded sends true.
            assertEquals(Arrays.asList("NativeManager.PreparedMovieAd()", "NativeManager.FinishedPlayingMovieAd(true)"),
                    unity().subList(0, 2));
        }
    }

    @Test
    public void videoAdCompletedTellsUnity() {
        launch();
        CommonPlugin plugin = new CommonPlugin();
        // Both flags pass straight through as OnFinishedMovie's argument.
        plugin.videoAdCompleted(true);
        plugin.videoAdCompleted(false);
        assertEquals(Arrays.asList("NativeManager.OnFinishedMovie(true)", "NativeManager.OnFinishedMovie(false)"), unity());
    }

    @Test
    public void scoresRankingAndLeaderboardGoThroughGooglePlayGames() {
        ActivityController<UnityPlayerActivity> controller = launch();
        CommonPlugin plugin = new CommonPlugin();

        // The index can be a string or an int: "1" gives the stage board and 0 gives the world
        // board.
        plugin.reportScore("1", 50);
        plugin.reportScore(0, 1200);
        assertEquals(Arrays.asList("submitScore leaderboard-stage 50", "submitScore leaderboard-world 1200"),
                starting("submitScore", log("Leaderboards")));
        plugin.getUserRanking();
        idle();
        // The stub player has rank 1, and it is sent as its text.
        assertEquals(Arrays.asList("NativeManager.OnGetUserRanking(1)"), unity());
        // showLeaderBoard(1) opens the world board, and its id arrives as the intent's
        // leaderboardId extra.
        plugin.showLeaderBoard(1);
        Intent screen = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("leaderboard-world", screen.getStringExtra("leaderboardId"));

        // Not connected: the call connects instead.
        controller.pause().stop();
        plugin.reportScore(0, 3000);
        // There are still two submits because the third was dropped. The client log shows the
        // connect at start, the disconnect at stop, and the connect made in place of the dropped
        // call.
        assertEquals(2, starting("submitScore", log("Leaderboards")).size());
        assertEquals(Arrays.asList("connect", "disconnect", "connect"), log("GoogleApiClient"));
    }

    @Test
    public void reviewPopupOpensTheStorePage() {
        UnityPlayerActivity activity = launch().get();
        new CommonPlugin().showReviewPopup();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The click starts the store intent and also dismisses the dialog, as an AlertDialog
        // button does by default.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The app's package name fills the details id.
        assertEquals("market://details?id=jp.bradevia.Pinball", store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reportToFlurryLogsTheEvent() {
        launch();
        new CommonPlugin().reportToFlurry("STAGE_CLEAR");
        // The event name reaches Flurry unchanged.
        assertEquals(Arrays.asList("logEvent STAGE_CLEAR"), log("FlurryAgent"));
    }

    @Test
    public void shareOpensTheTweetComposerAndTheCommonPages() {
        UnityPlayerActivity activity = launch().get();
        CommonPlugin plugin = new CommonPlugin();
        plugin.launchTwitterWithMessage("High score: 1200 #Pinball");
        plugin.showCommonWebJPN();
        plugin.showCommonWebUSA();
        List<String> opened = new ArrayList<>();
        // Each getNextStartedActivity call removes one intent and returns null when none is left.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; )
            opened.add(intent.getAction() + " " + intent.getDataString());
        // Newest first.
        assertEquals(Arrays.asList("android.intent.action.VIEW ", "android.intent.action.VIEW ",
                "android.intent.action.VIEW https://twitter.com/intent/tweet?text=High%20score%3A%201200%20%23Pinball"),
                opened);
    }
}
