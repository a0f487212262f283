/*
 * Plays the game's calls to CommonPlugin in the order a session makes them, after launching the
 * activity, and prints each phase under a heading. Each heading is printed only after the main
 * looper is idled. That way the callbacks posted by the previous phase run and log under that
 * phase's heading, not the next one.
 */
package jp.bradevia.Pinball;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches UnityPlayerActivity and plays the game scripts' part, printing the log and
 * so what is sent to Unity. README runs it with the ad config's server; the plain test command
 * does not.
 */
@RunWith(RobolectricTestRunner.class)
public class PinballExample {

    private static void step(String what) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println();
        System.out.println("==== " + what);
    }

    @Test
    public void play() {
        // Set before the launch so that the activity's own start-up logging reaches standard
        // output too.
        ShadowLog.stream = System.out;
        step("launch");
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        step("the game creates its plugin and enters the title scene");
        CommonPlugin plugin = new CommonPlugin();
        plugin.updateAd(0);
        step("pause scene");
        plugin.updateAd(10000);
        step("optional ads, counts 0 to 2");
        for (int count = 0; count < 3; count++)
            plugin.showOptionalAd(count);
        step("ranked splash ad");
        plugin.showOptionalAdRank();
        step("rewarded video");
        // The video is shown only when the plugin says one can be; otherwise this phase prints
        // just its heading.
        if (CommonPlugin._IsCanShowVideo())
            plugin._ShowMovieAd();
        step("score and ranking");
        plugin.reportScore("0", 1200);
        plugin.getUserRanking();
        step("back key");
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        step("done");
    }
}
