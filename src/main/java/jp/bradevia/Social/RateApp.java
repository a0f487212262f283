/*
 * Builds a yes/no dialog on the UI thread, and yes opens the store page for this app's own
 * package. The text is Japanese only when the default locale equals Locale.JAPAN, language and
 * country both, and every other locale gets English. No answer is stored, so each call asks again.
 */
package jp.bradevia.Social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.Locale;

/**
 * The review request: yes opens the app's page in the store.
 */
public class RateApp {
    private static final String TAG = "RateApp";

    public static void showRateDialog(final Activity activity) {
        Log.d(TAG, "showRateDialog");
        // The game calls this off the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder adb = new AlertDialog.Builder(activity);
                DialogInterface.OnClickListener rate = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id comes from the running package's name, so the link needs no
                        // resource and follows the installed app id.
                        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                };
                // This is the same exact ja_JP test as the exit dialog, so a Japanese locale with
                // another country gets English.
                if (Locale.getDefault().equals(Locale.JAPAN)) {
                    adb.setMessage("このゲームを評価していただけますか？");
                    adb.setPositiveButton("はい", rate);
                    adb.setNegativeButton("いいえ", null);
                } else {
                    adb.setMessage("Would you rate this game?");
                    adb.setPositiveButton("YES", rate);
                    adb.setNegativeButton("NO", null);
                }
                // No is given a null listener, so tapping it only closes the dialog.
                adb.create().show();
            }
        });
    }
}
