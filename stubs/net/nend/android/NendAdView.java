package net.nend.android;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for nend's ad view, which is not rebuilt here: a plain block of one colour at the
 * rectangle's size (300x250 dp).
 */
public class NendAdView extends View {
    private static final String TAG = "NendAdView";

    private final int spotId;

    public NendAdView(Context context, int spotId, String apiKey) {
        super(context);
        this.spotId = spotId;
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (300 * density));
        setMinimumHeight((int) (250 * density));
        setBackgroundColor(Color.rgb(67, 160, 71));
    }

    /**
     * Only logs here, whereas nend's view requests an ad and displays it.
     */
    public void loadAd() {
        Log.d(TAG, "loadAd spot " + spotId);
    }
}
