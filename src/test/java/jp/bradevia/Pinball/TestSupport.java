/*
 * Holds the helpers the tests lean on: a fully set-up activity, the Robolectric log read back by
 * tag, the active network, lookups in the view tree, and a local HTTP server that answers with an
 * ad config. Tests read behaviour out of the log, so log and unity() only filter and strip what
 * was written. Robolectric clears that log between tests.
 */
package jp.bradevia.Pinball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What the tests share: the launch, the log, the network and the ad config's server. */
final class TestSupport {
    static ActivityController<UnityPlayerActivity> launch() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under a tag (the stand-ins log under their class names). */
    static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    /** Those of the messages that start with the prefix. */
    static List<String> starting(String prefix, List<String> messages) {
        List<String> found = new ArrayList<>();
        for (String message : messages)
            if (message.startsWith(prefix))
                found.add(message);
        return found;
    }

    /** The messages sent to Unity, as "object.method(message)". */
    static List<String> unity() {
        // Keeps only the UnitySendMessage lines and drops their prefix, leaving the
        // "object.method(message)" part.
        List<String> messages = new ArrayList<>();
        for (String message : log("UnityPlayer"))
            if (message.startsWith("UnitySendMessage "))
                messages.add(message.substring("UnitySendMessage ".length()));
        return messages;
    }

    /** The active network: a type of ConnectivityManager's, or -1 for none. */
    static void network(int type) {
        // A negative type clears the active network, which the app treats as offline. Any other
        // type becomes a connected network of that type, so an Ethernet network is connected here
        // even though the app does not count it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The ad layer, which holds the banner and the end, pause and continue rectangles. */
    static ViewGroup adLayer(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        // Finds the layer by its content description; if nothing matches, get(0) throws
        // IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, "advertisingLayout",
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return (ViewGroup) found.get(0);
    }

    static boolean holds(View view, Class<?> type) {
        // Searches depth-first: the view itself counts, then each child's subtree, stopping at the
        // first match.
        if (type.isInstance(view))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (holds(((ViewGroup) view).getChildAt(i), type))
                    return true;
        return false;
    }

    static String config(String banner, String rectangle, String rectangleEnd, String frequency, String rank,
                         String video) {
        // Values are pasted in as they are, all as JSON strings. For example, config("b", "r",
        // "e", "3", "1", "v") gives
        // {"banner":"b","rectangle":"r","rectangle_end":"e","splash_frequency":"3","splash_rank":"1","video":"v"}.
        return "{\"banner\":\"" + banner + "\",\"rectangle\":\"" + rectangle + "\",\"rectangle_end\":\""
                + rectangleEnd + "\",\"splash_frequency\":\"" + frequency + "\",\"splash_rank\":\"" + rank
                + "\",\"video\":\"" + video + "\"}";
    }

    /** The ad config's server on loopback, at the address the string AdConfig_URL names. */
    static final class ConfigServer implements Closeable {
        /**
         * Volatile because the server's own threads read status and body on each request while a
         * test may change them.
         */
        volatile int status = 200;
        volatile String body;
        private final HttpServer server;

        ConfigServer(String body) throws IOException {
            this.body = body;
            URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.AdConfig_URL));
            // Binds the port of the configured URL, which must name one explicitly: getPort()
            // gives -1 otherwise, and InetSocketAddress rejects that.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
            server.createContext("/", exchange -> {
                // Reads the body on every request, so a change made after start applies to the
                // next fetch; every path gets the same answer.
                byte[] bytes = this.body.getBytes(StandardCharsets.UTF_8);
                // An empty body gives length 0, which HttpExchange takes as chunked; closing the
                // stream ends the response either way.
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
        }

        @Override
        public void close() {
            // A delay of 0 stops the server at once, freeing the port for the next server.
            server.stop(0);
        }
    }
}
