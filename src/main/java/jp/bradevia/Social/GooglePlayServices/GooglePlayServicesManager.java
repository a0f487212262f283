/*
 * Keeps one static GoogleApiClient that doOnCreate builds, doOnStart connects and doOnStop
 * disconnects, so doOnCreate must run before any other call. Score submission, the leaderboard
 * screen and the rank query all pass through isConnected and are dropped while the client is down.
 * Leaderboard ids come from a resource array by index. The rank result reaches Unity
 * asynchronously, after the call itself has returned.
 */
package jp.bradevia.Social.GooglePlayServices;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.unity3d.player.UnityPlayer;

import jp.bradevia.Pinball.R;

/**
 * Google Play Games leaderboards. The leaderboard ids are the string-array Leaderboard_IDs; the
 * first is the world leaderboard. While the client is not connected, each call connects instead.
 */
public class GooglePlayServicesManager {
    private static final String TAG = "GooglePlayServicesManager";

    // Request codes: Google Play services' sign-in comes back with RC_SIGN_IN.
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_LEADERBOARD = 9002;
    /**
     * An index into the Leaderboard_IDs array, not a request code.
     */
    private static final int WORLD_LEADERBOARD = 0;

    private static GoogleApiClient mGoogleApiClient = null;

    public static void doOnCreate(Activity activity) {
        Log.v(TAG, "doOnCreate()");
        mGoogleApiClient = new GoogleApiClient.Builder(activity).build();
    }

    public static void doOnStart(Activity activity) {
        // connect returns before the connection is made, so leaderboard calls made in the meantime
        // are dropped by isConnected.
        mGoogleApiClient.connect();
    }

    public static void doOnStop(Activity activity) {
        mGoogleApiClient.disconnect();
    }

    public static void doOnDestroy(Activity activity) {
        Log.v(TAG, "doOnDestroy()");
    }

    public static void doOnActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "doOnActivityResult:" + requestCode + ":" + resultCode);
        // Only a successful sign-in reconnects. A cancelled one leaves the client down until the
        // next leaderboard call tries to connect.
        if (requestCode == RC_SIGN_IN && resultCode == Activity.RESULT_OK)
            mGoogleApiClient.connect();
    }

    public static void pushAcomplishements(Activity activity, int score, int index) {
        if (!isConnected())
            return;
        // The submit's result is not checked, and the call returns at once.
        Games.Leaderboards.submitScore(mGoogleApiClient, getLeaderboardId(activity, index), score);
    }

    public static void showWorldLeaderboard(Activity activity) {
        if (!isConnected())
            return;
        // The screen's result comes back with RC_LEADERBOARD, which doOnActivityResult only logs.
        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                getLeaderboardId(activity, WORLD_LEADERBOARD)), RC_LEADERBOARD);
    }

    /**
     * Sends the player's world rank to Unity (NativeManager.OnGetUserRanking), "0" while the
     * player has no score there.
     */
    public static void getUserRanking(Activity activity) {
        if (!isConnected())
            return;
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient,
                getLeaderboardId(activity, WORLD_LEADERBOARD),
                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
                .setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                    @Override
                    public void onResult(Leaderboards.LoadPlayerScoreResult result) {
                        LeaderboardScore score = result.getScore();
                        // getRank is a long, and it goes to Unity as its decimal text; rank 1 is
                        // sent as "1".
                        long rank = (score == null) ? 0 : score.getRank();
                        Log.d(TAG, "rank:" + rank);
                        UnityPlayer.UnitySendMessage("NativeManager", "OnGetUserRanking", String.valueOf(rank));
                    }
                });
    }

    // Not connected: connects instead, and the caller does nothing this time.
    private static boolean isConnected() {
        if (mGoogleApiClient.isConnected())
            return true;
        Log.d(TAG, "not connected");
        mGoogleApiClient.connect();
        return false;
    }

    private static String getLeaderboardId(Activity activity, int index) {
        // An index past the end of the array throws ArrayIndexOutOfBoundsException.
        return activity.getResources().getStringArray(R.array.Leaderboard_IDs)[index];
    }
}
