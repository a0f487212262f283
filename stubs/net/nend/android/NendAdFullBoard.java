package net.nend.android;

import android.app.Activity;
import android.util.Log;

/** Stand-in for nend's full-screen ad (see NendAdFullBoardLoader): showing it is logged. */
public class NendAdFullBoard {
    private static final String TAG = "NendAdFullBoard";

    private final int spotId;

    NendAdFullBoard(int spotId) {
        this.spotId = spotId;
    }

    /**
     * Nothing is displayed here, whereas nend shows the full-screen ad.
     */
    public void show(Activity activity) {
        Log.d(TAG, "show spot " + spotId);
    }
}
