/*
 * Owns a full-screen overlay of ad containers that sits above the game view, and switches which
 * containers are visible as the game reports scene changes. doOnCreate runs first and attaches the
 * empty overlay. setWindowSize then stores the game's logical size and, on the UI thread, builds
 * the bottom banner and three rectangle containers. setScene then sets their visibility from a
 * scene code. The static layout fields are the state shared by these calls, and each layout
 * builder converts game-unit positions to pixels by dividing by the stored size.
 */
package jp.bradevia.Advertising;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tenjin.android.TenjinSDK;

import java.util.Locale;

import jp.bradevia.Advertising.Providers.AdGenerationHelper;
import jp.bradevia.Advertising.Providers.AdmobHelper;
import jp.bradevia.Pinball.R;

public class SceneManager {
    private static final String TAG = "SceneManager";
	private final int TEST = 0;
	/**
	 * Logical width and height of the game's coordinate space. Every builder divides by these
	 * values, so setWindowSize must set them before any container is built.
	 */
	private static float WINDOW_WIDTH, WINDOW_HEIGHT;
    /**
     * Holds the last code passed to setScene, even when that code matches no GameSceneCode.
     */
    public static int currentScene;

	private static RelativeLayout fullLayout = null; // Full screen on top - to control ads in all functions
    private static RelativeLayout bannerBottom = null; // Banner ads on bottom on every scene
    /**
     * These three and bannerBottom stay null until the setWindowSize runnable builds them.
     * setScene dereferences all four, so it needs that runnable to have run first.
     */
    private static RelativeLayout rectangleEnd = null;
    private static RelativeLayout rectanglePause = null;
    private static RelativeLayout rectangleContinue = null;
	
	/**
	 * Integer scene codes that the game passes to setScene. Matching is by value. Codes that have
	 * no branch in setScene, such as SCENE_ENDING_NEW and CLEAR, get the default banner-only
	 * layout.
	 */
	enum GameSceneCode{
	    SCENE_TITLE(0), SCENE_SELECT(1), SCENE_LOAD(2), SCENE_INGAME(3),
	    SCENE_ENDING(4), SCENE_HELP(1000), SCENE_PAUSE(10000),SCENE_ENDING_NEW(100000), CLEAR(999999);
	    private final int value;
	    private GameSceneCode(int value) {
	        this.value = value;
	    }
	    int getValue () {
	        return value;
	    }
	    boolean isEquals (int scene) {
	        return this.value == scene;
	    }
	}

    public static void doOnWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    public static void doOnCreate(Activity activity, FrameLayout mainLayout) {
        Log.v(TAG, "onCreate");
        // A match-parent layout added last to the FrameLayout, so it draws above the views already
        // there. Every ad container is later added to it.
        fullLayout = new RelativeLayout(activity);
        fullLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullLayout.setContentDescription("advertisingLayout");
        mainLayout.addView(fullLayout);
    }

    public static void setWindowSize(final Activity activity, float width, float height) {
        Log.v(TAG, "setWindowSize "+width+"x"+height);
        WINDOW_WIDTH = width;
        WINDOW_HEIGHT = height;
        // Building runs on the UI thread because it creates and attaches views. Called off the UI
        // thread, this runnable is queued ahead of the one setScene posts next. Called on the UI
        // thread, both run immediately in that same order. Either way the containers exist before
        // their visibility is set.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //バナー作成
                bannerBottom = BannerManager.getView(activity);
                // Containers are added in the order banner, end, pause, continue, so a later one
                // draws over an earlier one where they overlap.
                fullLayout.addView(bannerBottom);

                //動的四角広告
                int rectangleEndBottom = 10;
                rectangleEnd = getDynamicRectangleEndAd(activity, rectangleEndBottom);
                fullLayout.addView(rectangleEnd);

                int rectangleCenter_y = 80;
                rectanglePause = getDynamicRectangleAd(activity, rectangleCenter_y);
                fullLayout.addView(rectanglePause);

                int rectangleContinueTop = 25;
                rectangleContinue = getDynamicRectangleContinueAd(activity, rectangleContinueTop);
                fullLayout.addView(rectangleContinue);
            }
        });
        // CLEAR matches no branch in setScene, so the starting state is the banner visible and
        // every rectangle hidden.
        setScene(activity, SceneManager.GameSceneCode.CLEAR.getValue());
    }


    public static void setScene(final Activity activity, int scene) {
        Log.v(TAG, "setScene:" + scene);
        currentScene = scene;
        // Each branch sets all four containers, so the result never depends on the previous scene.
        // Title, select, in-game, help and unmatched codes show only the banner. Pause adds the
        // pause rectangle. Ending shows only the end rectangle, and load shows only the continue
        // rectangle.
        if(GameSceneCode.SCENE_TITLE.isEquals(scene)) {
            //TENJIN
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Each time the title scene is entered, it also records a named event through
                    // the Tenjin SDK, using the key from string resources.
                    TenjinSDK instance = TenjinSDK.getInstance(activity,
                                                               activity.getString(R.string.Tenjin_Key));
                    instance.eventWithName("Pinball");

                    bannerBottom.setVisibility(View.VISIBLE);
                    rectanglePause.setVisibility(View.GONE);
                    rectangleEnd.setVisibility(View.GONE);
                    rectangleContinue.setVisibility(View.GONE);
                }
            });
        } else if(GameSceneCode.SCENE_ENDING.isEquals(scene)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerBottom.setVisibility(View.GONE);
                    rectanglePause.setVisibility(View.GONE);
                    rectangleEnd.setVisibility(View.VISIBLE);
                    rectangleContinue.setVisibility(View.GONE);
                }
            });
        } else if(GameSceneCode.SCENE_INGAME.isEquals(scene)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerBottom.setVisibility(View.VISIBLE);
                    rectanglePause.setVisibility(View.GONE);
                    rectangleEnd.setVisibility(View.GONE);
                    rectangleContinue.setVisibility(View.GONE);
                }
            });
        } else if(GameSceneCode.SCENE_HELP.isEquals(scene)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerBottom.setVisibility(View.VISIBLE);
                    rectanglePause.setVisibility(View.GONE);
                    rectangleEnd.setVisibility(View.GONE);
                    rectangleContinue.setVisibility(View.GONE);
                }
            });
        } else if(GameSceneCode.SCENE_PAUSE.isEquals(scene)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerBottom.setVisibility(View.VISIBLE);
                    rectanglePause.setVisibility(View.VISIBLE);
                    rectangleEnd.setVisibility(View.GONE);
                    rectangleContinue.setVisibility(View.GONE);
                }
            });
        } else if(GameSceneCode.SCENE_SELECT.isEquals(scene)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerBottom.setVisibility(View.VISIBLE);
                    rectanglePause.setVisibility(View.GONE);
                    rectangleEnd.setVisibility(View.GONE);
                    rectangleContinue.setVisibility(View.GONE);
                }
            });
        } else if(GameSceneCode.SCENE_LOAD.isEquals(scene)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerBottom.setVisibility(View.GONE);
                    rectanglePause.setVisibility(View.GONE);
                    rectangleEnd.setVisibility(View.GONE);
                    rectangleContinue.setVisibility(View.VISIBLE);
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerBottom.setVisibility(View.VISIBLE);
                    rectanglePause.setVisibility(View.GONE);
                    rectangleEnd.setVisibility(View.GONE);
                    rectangleContinue.setVisibility(View.GONE);
                }
            });
        }
	}

    /**
     * Wraps v in a full-screen layout whose inner box is inset by margins given in game units.
     * Each margin is scaled to pixels and truncated, and the box takes the remaining space. For
     * example, with a width of 640 on a 1080-pixel screen, margins of 40 become 67 pixels each,
     * leaving a width of 946.
     */
    protected static RelativeLayout createRectLayoutByMargins(Activity activity, View v, int left, int top, int right, int bottom) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // Margins that add up to more than the game size leave a negative box size; the code only
        // logs a warning.
        if ((top + bottom > WINDOW_HEIGHT) || (left + right > WINDOW_WIDTH)) {
            Log.w(TAG, "Your layout is too small, probably will show unexpectedly");
        }

        int marginLeft = (int)(left/WINDOW_WIDTH*metrics.widthPixels);
        int marginTop = (int)(top/WINDOW_HEIGHT*metrics.heightPixels);
        int marginRight = (int)(right/WINDOW_WIDTH*metrics.widthPixels);
        int marginBottom = (int)(bottom/WINDOW_HEIGHT*metrics.heightPixels);

        int sizeW = metrics.widthPixels - marginLeft - marginRight;
        int sizeH = metrics.heightPixels - marginTop - marginBottom;

        RelativeLayout mainLayout = new RelativeLayout(activity);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout subLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sizeW, sizeH);
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        mainLayout.addView(subLayout, params);
        subLayout.addView(v);

        return mainLayout;
    }

    /**
     * Takes a position and size in game units instead of margins, and derives the right and bottom
     * margins from the space left over.
     */
    protected static RelativeLayout createRectLayoutBySize(Activity activity, View v, int x, int y, int width, int height) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // A box that runs past the game area gives negative right or bottom margins; only a
        // warning is logged.
        if ((x + width > WINDOW_WIDTH) || (y + height > WINDOW_HEIGHT)) {
            Log.w(TAG, "Your layout is too big, out of bounds, probably will show unexpectedly");
        }

        int marginLeft = (int)((x/WINDOW_WIDTH)*metrics.widthPixels);
        int marginTop = (int)((y/WINDOW_HEIGHT)*metrics.heightPixels);
        // For example, with a width of 640 on a 1080-pixel screen, x = 120 and width = 400 give a
        // left margin of 202 and a right margin of (640 - 400 - 120) / 640 * 1080 = 202. The box
        // width is then 676, and truncation can add a pixel.
        int marginRight = (int)(((WINDOW_WIDTH-width-x)/WINDOW_WIDTH)*metrics.widthPixels);
        int marginBottom = (int)(((WINDOW_HEIGHT-height-y)/WINDOW_HEIGHT)*metrics.heightPixels);

        int sizeW = metrics.widthPixels - marginLeft - marginRight;
        int sizeH = metrics.heightPixels - marginTop - marginBottom;

        RelativeLayout mainLayout = new RelativeLayout(activity);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout subLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sizeW, sizeH);
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        mainLayout.addView(subLayout, params);
        subLayout.addView(v);

        return mainLayout;
    }

    //カラーコードのString化
    private static String colorToHex(int color){
        // Drops the alpha byte and prints six uppercase hex digits, so 0xFF336699 becomes
        // "#336699".
        return String.format("#%06X", (0xFFFFFF & color));
    }

    // 四角
    protected static RelativeLayout getDynamicRectangleAd(Activity activity, int y) {
        CheckSplSpfJson.doOnCreate(activity);
        // Here the rectangle type only adjusts the top margin; which helper supplies the view
        // depends on the locale alone.
        String rectangleType = CheckSplSpfJson.getRectangleType();

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // Scales y to pixels as a top margin. The container is full width and wraps its content,
        // and the gravity set below centers the ad horizontally.
        int marginTop = (int) (y / WINDOW_HEIGHT * metrics.heightPixels);
        RelativeLayout mainLayout = new RelativeLayout(activity);

        //params コンテナのwidth, height定義
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // For the FIVE type, a fixed 480 raw pixels is subtracted, and that amount does not scale
        // with screen size.
        if(!rectangleType.equalsIgnoreCase(FlagsManager.FIVE)) {
            params.topMargin = marginTop;
        } else {
            //FIVE用のマージンTOPの調整値
            params.topMargin = marginTop - 480;
        }

        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setLayoutParams(params);

        //表示を行う、アドジェネレーションの表示
        //日本語時
        if (isJapaneseLanguage(activity)) {
            mainLayout.addView(AdGenerationHelper.getAdRectangleView(activity));
        } else {
            // それ以外はAdMob
            mainLayout.addView(AdmobHelper.getAdRectangleView(activity));
        }

        return mainLayout;
    }

    // 四角 クリア
    protected static RelativeLayout getDynamicRectangleEndAd(Activity activity, int y) {
        CheckSplSpfJson.doOnCreate(activity);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        // The container is aligned to the parent's bottom, with the scaled y as the gap below the
        // ad.
        int marginBottom = (int) (y / WINDOW_HEIGHT * metrics.heightPixels);
        RelativeLayout mainLayout = new RelativeLayout(activity);

        //BOTTOM指定
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = marginBottom;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setLayoutParams(params);

        //表示を行う、アドジェネレーションの表示
        if(isJapaneseLanguage(activity)) {
            mainLayout.addView(AdGenerationHelper.getAdRectangleEndView(activity));
        } else {
            mainLayout.addView(AdmobHelper.getAdRectangleEndView(activity));
        }
        return mainLayout;
    }

    // 四角 コンティニュー
    protected static RelativeLayout getDynamicRectangleContinueAd(Activity activity, int y) {
        CheckSplSpfJson.doOnCreate(activity);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        // Laid out like the end rectangle, so the 25 passed from setWindowSize is a bottom margin
        // that lifts the ad 25 game units above the bottom edge.
        int marginBottom = (int) (y / WINDOW_HEIGHT * metrics.heightPixels);
        RelativeLayout mainLayout = new RelativeLayout(activity);

        //BOTTOM指定
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = marginBottom;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setLayoutParams(params);

        // 表示を行う、アドジェネレーションの表示
        // 日本語時
        if(isJapaneseLanguage(activity)) {
            //アドジェネレーションの四角広告の表示
            mainLayout.addView(AdGenerationHelper.getAdRectangleContinue(activity));
        }else {
            //その他言語 >  AdMOb等の四角広告の表示
            mainLayout.addView(AdmobHelper.getAdRectangleViewContinue(activity));
        }
        return mainLayout;
    }

    /**
     * こねくちょんが出来るかどうか
     */
    private static boolean isOnline(Activity activity){
        ConnectivityManager cm =
                (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only when there is an active network of Wi-Fi or mobile type; no active
        // network, or any other type, gives false.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if(ni != null){
            int type = ni.getType();
            if(type==ConnectivityManager.TYPE_WIFI || type==ConnectivityManager.TYPE_MOBILE) {
                Log.d("myTag", "NetworkInfo:"+ni.getTypeName());
                return true;
            }
        }
        return false;
    }


    //マルチ型言語別
    //広告管理系
    public static boolean isJapaneseLanguage(Activity activity){
        boolean isJapanese= false;
        // Only the language code is compared; every other language gets the AdMob containers.
        Locale locale= activity.getResources().getConfiguration().locale;
        if (locale.getLanguage().equals("ja")){
            isJapanese= true;
            Log.d(TAG,"日本語");
        }
        return isJapanese;
    }
}
