package jp.supership.vamp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for AdGeneration's VAMP rewarded video, which is not rebuilt here: a load starts,
 * succeeds and receives the video; a loaded video shows once, is watched to the end and closes.
 * Callbacks come on the main looper.
 */
public class VAMP {
    private static final String TAG = "VAMP";
    private static final String NETWORK = "VAMP";

    private final String placementId;
    private VAMPListener listener;
    private AdvancedListener advancedListener;
    private boolean ready = false;

    private VAMP(String placementId) {
        this.placementId = placementId;
    }

    public static VAMP getVampInstance(Activity activity, String placementId) {
        return new VAMP(placementId);
    }

    public void setVAMPListener(VAMPListener listener) {
        this.listener = listener;
    }

    public void setAdvancedListner(AdvancedListener advancedListener) {
        this.advancedListener = advancedListener;
    }

    /**
     * Every load succeeds here without a request, and onFail and onExpired never come, whereas
     * VAMP loads over the network and can report failure or expiry.
     */
    public void load() {
        Log.d(TAG, "load " + placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                advancedListener.onLoadStart(placementId, NETWORK);
                ready = true;
                advancedListener.onLoadResult(placementId, true, NETWORK, "");
                listener.onReceive(placementId, NETWORK);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        Log.d(TAG, "show " + placementId);
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(placementId, NETWORK);
                listener.onClose(placementId, NETWORK);
            }
        });
    }
}
