/*
 * Loads nothing: start() only schedules onReceiveAd, so no failure is ever reported.
 */
package com.socdm.d.adgeneration;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for AdGeneration's ad view, which is not rebuilt here: a plain block of one colour at
 * the frame's size. start() loads, and the ad is received on the main looper; stop() drops it.
 */
public class ADG extends View {
    private static final String TAG = "ADG";

    /** Frame sizes in dp. */
    public enum AdFrameSize {
        SP(320, 50), RECT(300, 250);

        final int width;
        final int height;

        AdFrameSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private String locationId;
    private ADGListener listener;

    public ADG(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(251, 140, 0));
    }

    /** Takes the ad's size, where the parent leaves room for it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setAdFrameSize(AdFrameSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.width * density));
        setMinimumHeight((int) (size.height * density));
    }

    public void setAdListener(ADGListener listener) {
        this.listener = listener;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable receive = new Runnable() {
        @Override
        public void run() {
            if (listener != null)
                listener.onReceiveAd();
        }
    };

    public void start() {
        Log.d(TAG, "start " + locationId);
        handler.post(receive);
    }

    /** Stops loading: an ad not yet received is dropped. */
    public void stop() {
        Log.d(TAG, "stop " + locationId);
        handler.removeCallbacks(receive);
    }
}
