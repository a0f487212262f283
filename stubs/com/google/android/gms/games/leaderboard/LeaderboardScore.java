/*
 * Keeps only the rank; the SDK's entry carries more.
 */
package com.google.android.gms.games.leaderboard;

/** Stand-in for Google Play Games' leaderboard entry (see Leaderboards). */
public class LeaderboardScore {
    private final long rank;

    LeaderboardScore(long rank) {
        this.rank = rank;
    }

    public long getRank() {
        return rank;
    }
}
