package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play Games' leaderboards, which are not rebuilt here: the signed-in
 * player's best score is kept per leaderboard in memory, and ranks among the entries kept there
 * (the player's alone); the leaderboard screen is an Intent that names the leaderboard.
 */
public class Leaderboards {
    private static final String TAG = "Leaderboards";

    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    /** Best score per leaderboard; one signed-in player, so one entry each. */
    private final Map<String, Long> bestScores = new HashMap<String, Long>();

    public interface LoadPlayerScoreResult {
        /** The player's entry, or null while the player has no score there. */
        LeaderboardScore getScore();
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        checkConnected(client);
        Log.d(TAG, "submitScore " + leaderboardId + " " + score);
        Long best = bestScores.get(leaderboardId);
        // A larger score always counts as better here, whereas SDK leaderboards can be set to keep
        // the lower score.
        if (best == null || score > best)
            bestScores.put(leaderboardId, score);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        checkConnected(client);
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
            GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection) {
        checkConnected(client);
        Log.d(TAG, "loadCurrentPlayerLeaderboardScore " + leaderboardId);
        // Checked now, so a score submitted after this call does not change this result.
        final boolean hasScore = bestScores.containsKey(leaderboardId);
        return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
            @Override
            public LeaderboardScore getScore() {
                // The player's entry is the only one kept there, so it ranks first.
                return hasScore ? new LeaderboardScore(1) : null;
            }
        });
    }

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected())
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }
}
