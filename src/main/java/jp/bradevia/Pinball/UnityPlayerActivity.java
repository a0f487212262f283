/*
 * Hosts a full-screen Unity player and passes lifecycle, configuration, focus, key and touch
 * events down to it, while the ad, Google Play services and analytics helpers hook into the same
 * lifecycle callbacks. onCreate builds and initializes the player, shows its view, resets two
 * stored flags and sets up the helpers. When the device is on Wi-Fi or mobile data, it also counts
 * launches to decide whether to ask Unity for a cross promotion. Back presses open an exit dialog
 * instead of reaching Unity.
 */
package jp.bradevia.Pinball;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;
import com.igaworks.IgawCommon;
import com.tenjin.android.TenjinSDK;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.Locale;

import jp.bradevia.Advertising.AdvertisingManager;
import jp.bradevia.Advertising.SceneManager;
import jp.bradevia.Social.GooglePlayServices.GooglePlayServicesManager;

/**
 * The first Activity class for using Unity.
 */
public class UnityPlayerActivity extends Activity {

    // The tag.
    private final static String TAG = "UnityPlayerActivity";

    /**
     * Created in onCreate; every later callback dereferences it without a null check, so none of
     * them may run before onCreate.
     */
    protected UnityPlayer mUnityPlayer; // This activity will manage the player

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before any content view is set, so this has to come
        // before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Initiate the UnityPlayer
        mUnityPlayer = new UnityPlayer(this);
        // The setting defaults to true when it is absent; in that case the same full-screen flags
        // set above are applied again.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A gles_mode of 1 is used when the setting is missing; init must run before getView is
        // handed to setContentView.
        int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
        boolean trueColor8888 = true;
        mUnityPlayer.init(glesMode, trueColor8888);

        setContentView(mUnityPlayer.getView());

        // Make a focus
        mUnityPlayer.requestFocus();

        IgawCommon.autoSessionTracking(this.getApplication());

        // Video, Interstial flag system.
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        // Both flags are reset to false on every creation, in preferences private to this
        // activity; commit writes them synchronously before the ads start.
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(getResources().getString(R.string.Unity_VideoTag), false);
        editor.putBoolean(getResources().getString(R.string.Unity_InterstitialTag), false);
        editor.commit();

        // Initialize the Ads.
        AdvertisingManager.doOnCreate(this, (FrameLayout) getWindow().getDecorView());
        // Gives the scene manager a 320 by 480 size as floats, after the ads have been set up with
        // the decor view.
        SceneManager.setWindowSize(this, 320.0f, 480.0f);

        // initialize the GooglePlayServicesManager
        GooglePlayServicesManager.doOnCreate(this);

        // Only launches with a Wi-Fi or mobile connection are counted, so offline launches neither
        // increment the count nor show anything.
        if (isOnline()) {
            Log.d("myTag", "online");

            // Show the cross promotion from the fourth launch on.
            SharedPreferences newsPopUpPreferences = getSharedPreferences("NewsPopUp", Context.MODE_PRIVATE);

            // Read the launch count, increment it and write it back.
            int count = newsPopUpPreferences.getInt("LaunchCount", 0);
            // The value read before the increment is what gets tested: the first counted launch
            // reads 0 and stores 1, and the fourth reads 3 and stores 4.
            SharedPreferences.Editor newsPopUpEditor = newsPopUpPreferences.edit();
            if (newsPopUpEditor != null) {
                newsPopUpEditor.putInt("LaunchCount", count + 1);
                newsPopUpEditor.commit();
            }


            // True from the fourth online launch on, so each later online launch can trigger the
            // promotion again.
            if (count >= 3) {

                // Scans the installed applications for a fixed package name; the message is sent
                // only when no match is found.
                if(!checkInstalled("jp.oliviaashley.Twins"))
                {
                    // Calls method ShowCrossPromotion on the Unity object named CrossPromotion,
                    // with an empty argument.
                    UnityPlayer.UnitySendMessage("CrossPromotion","ShowCrossPromotion","");
                }

            }

        }


    }

    @Override
    protected void onDestroy() {
        // The player is shut down first, then Play services, and the superclass last.
        mUnityPlayer.quit();
        GooglePlayServicesManager.doOnDestroy(this);
        super.onDestroy();
    }

    // Pause UnityPlayer when Activity is paused
    @Override
    protected void onPause() {
        // The superclass runs before the player is paused, then the ads are paused.
        super.onPause();
        mUnityPlayer.pause();

        // Advertising
        AdvertisingManager.doOnPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        AdvertisingManager.doOnResume(this);


        // Connect to Tenjin.
        TenjinSDK instance = TenjinSDK.getInstance(this, this.getResources().getString(R.string.Tenjin_Key));
        // Connects again on every resume, using the key stored in string resources.
        instance.connect();
    }

    @Override
    protected void onStart() {
        super.onStart();

        AdvertisingManager.doOnStart(this);
        GooglePlayServicesManager.doOnStart(this);
    }

    @Override
    protected void onStop() {
        // The helpers stop before the superclass, the reverse of onStart, where the superclass
        // runs first.
        AdvertisingManager.doOnStop(this);
        GooglePlayServicesManager.doOnStop(this);
        super.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the one that first
        // started the activity.
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        // The superclass is not called, so a back press shows the exit dialog instead of finishing
        // the activity.
        AdvertisingManager.showExitDialog(this);
    }

    // Receive the result after the activity finished.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        GooglePlayServicesManager.doOnActivityResult(requestCode, resultCode, data);

    }

    // Pass any events down to UnityPlayer
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Pass any events down to UnityPlayer
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE key events go straight to Unity; others take normal dispatch, which
        // reaches onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up, back included, goes to Unity.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown");
        boolean injectToUnityPlayer = true;
        switch (keyCode) {
            // Back is consumed here: it opens the exit dialog and returns true without reaching
            // Unity.
            case KeyEvent.KEYCODE_BACK:
                AdvertisingManager.showExitDialog(this);
                injectToUnityPlayer = false;
                break;
            default:
                break;
        }
        if (injectToUnityPlayer) {
            return mUnityPlayer.injectEvent(event);
        }
        return true;


    }


    /*
         * Callback Event when MotionEvent is over
         *
         * @param MotionEvent event Contains data regarding the Motion Event
         * @return True when processed in Game, false when not
         */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /* API12 */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    private String getAppName(String title)

    {

        // Pulls the text between the first 「 and the next 」 from a dialog title, for the analytics
        // event name.
        Log.d(TAG, "title:" + title);

        // title must contain 「 followed by 」; without 「, splitAtOpen[1] throws
        // ArrayIndexOutOfBoundsException. For example, "x「Name」y" gives "Name".
        String[] splitAtOpen = title.split("「");

        String[] splitAtClose = splitAtOpen[1].split("」");

        Log.d(TAG, "appName:" + splitAtClose[0]);

        return splitAtClose[0];


    }


    /**
     * Check installed application.
     *
     * @param scheme The scheme to match.
     * @return True if installed.
     */
    private boolean checkInstalled(String scheme) {

        PackageManager pm = getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        for (ApplicationInfo ai : apps) {
            // A null scheme never matches, so the scan ends by returning false.
            if (scheme != null && scheme.equals(ai.packageName)) {

                return true;
            }
        }

        return false;
    }


    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is null when there is no active network, which falls through to false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null) {


            // connected to the internet
            switch (activeNetwork.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    Log.d("myTag", "NetworkInfo:" + activeNetwork.getTypeName());
                    return true;
                case ConnectivityManager.TYPE_MOBILE:

                    Log.d("myTag", "NetworkInfo:" + activeNetwork.getTypeName());
                    return true;

                // Any other connection type, even a connected one, counts as offline here.
                default:
                    return false;
            }
        }

        return false;
    }


    /**
     * Builds a yes/no dialog showing title as its message; the yes button logs an event and opens
     * url.
     */
    private void createRecomDialog(final String title, final String url) {

        AlertDialog.Builder adb = new AlertDialog.Builder(UnityPlayerActivity.this);


        // プロパティの取得
        Locale locale = Locale.getDefault();
        // Locale.JAPAN is Japanese language with Japan as country; a Japanese locale with no or
        // another country takes the English branch.
        if (locale.equals(Locale.JAPAN)) {

            adb.setTitle("お知らせ");
            adb.setMessage(title);

            adb.setPositiveButton("はい", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // getAppName runs on the tap, so the title must have the bracket form it
                    // expects.
                    FlurryAgent.logEvent("POPUP_TAP_YES:" + getAppName(title));

                    // The url is opened with ACTION_VIEW, so whichever app handles that URI
                    // receives it.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            // The listener is empty; the dialog still closes, since AlertDialog buttons dismiss it
            // on their own.
            adb.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {


                }
            });


        } else {

            adb.setTitle("Hot News!");
            adb.setMessage(title);

            adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FlurryAgent.logEvent("POPUP_TAP_YES:" + getAppName(title));
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }

        // Create and show the dialog.
        AlertDialog ad = adb.create();
        // Shown at once on this activity; nothing keeps a reference to it.
        ad.show();
    }
}
