/*
 * Loads no ad; it only logs its arguments and fills the banner's size with one colour.
 */
package com.ad_stir;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.LinearLayout;

/**
 * Stand-in for AdStir's banner view, which is not rebuilt here: a plain block of one colour at
 * the banner's size (320x50 dp).
 */
public class AdstirView extends LinearLayout {
    private static final String TAG = "AdstirView";

    public AdstirView(Activity activity, String media, int spot) {
        super(activity);
        Log.d(TAG, "AdstirView " + media + " spot " + spot);
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (320 * density));
        setMinimumHeight((int) (50 * density));
        setBackgroundColor(Color.rgb(142, 36, 170));
    }
}
