package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for nend's full-screen ad loader, which is not rebuilt here: a load delivers the
 * spot's ad on the main looper.
 */
public class NendAdFullBoardLoader {
    private static final String TAG = "NendAdFullBoardLoader";

    public enum FullBoardAdError { FAILED_AD_REQUEST, FAILED_DOWNLOAD_IMAGE, INVALID_AD_SPACES }

    public interface Callback {
        void onSuccess(NendAdFullBoard ad);

        void onFailure(FullBoardAdError error);
    }

    private final int spotId;

    public NendAdFullBoardLoader(Context context, int spotId, String apiKey) {
        this.spotId = spotId;
    }

    /**
     * Every load succeeds here without a request, and onFailure never comes, whereas nend reports
     * failed requests through it.
     */
    public void loadAd(final Callback callback) {
        Log.d(TAG, "loadAd spot " + spotId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new NendAdFullBoard(spotId));
            }
        });
    }
}
