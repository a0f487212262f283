/*
 * Both methods hand a URL to whatever app handles ACTION_VIEW. The tweet method builds its URL and
 * then goes through launchUrl.
 */
package jp.bradevia.Social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Opens web pages and the tweet composer.
 */
public class ShareUtils {
    private static final String TAG = "ShareUtils";

    public static void launchUrl(Activity activity, String url) {
        Log.d(TAG, "launchUrl:" + url);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void launchTwitterWithMessage(Activity activity, String message) {
        // Uri.encode percent-escapes the text: "High score: 1200 #Pinball" becomes
        // High%20score%3A%201200%20%23Pinball.
        launchUrl(activity, "https://twitter.com/intent/tweet?text=" + Uri.encode(message));
    }
}
