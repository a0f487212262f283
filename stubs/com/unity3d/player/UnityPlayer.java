package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player, which is not rebuilt here: a plain view in one colour
 * where the game would draw. It logs what the activity hands it, and UnitySendMessage logs each
 * message that the game's scripts would receive.
 */
public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity)
            currentActivity = (Activity) context;
        setBackgroundColor(Color.rgb(16, 24, 64));
    }

    /** The player's settings: none here, so the callers' defaults apply. */
    public Bundle getSettings() {
        return new Bundle();
    }

    public void init(int glesMode, boolean trueColor8888) {
        Log.d(TAG, "init gles_mode=" + glesMode + " trueColor8888=" + trueColor8888);
    }

    public View getView() {
        return this;
    }

    public void quit() {
        Log.d(TAG, "quit");
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.d(TAG, "configurationChanged " + newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged " + hasFocus);
    }

    /** Key and motion events: the game takes them all. */
    public boolean injectEvent(InputEvent event) {
        Log.d(TAG, "injectEvent " + event);
        return true;
    }

    /**
     * Only logs here, whereas in Unity it calls the named method on the named GameObject in the
     * game's scripts.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
