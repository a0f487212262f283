package jp.bradevia.Net.Utils;

import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for a blocking HTTP GET; every failure is logged and surfaces as a null result
 * rather than an exception.
 */
public class SimpleHttpRequestHelper {

    private static final String TAG = "SimpleHttpHelper";

    /**
     * Get json format string and convert it JSON object.
     * @param  url String url
     * @return JSONObject
     * */
    public static JSONObject getJSONObject(String url) {

        // get string from return value
        String string = getString(url);

        // JSON
        JSONObject rootObj = null;

        // do/while(false) lets a null response break straight to the single return, so rootObj
        // stays null when either the fetch or the parse fails.
        do {
            if (string == null)
                break;

            // Create root JSON object
            try {
                rootObj = new JSONObject(string);
            } catch (JSONException e) {
                Log.e(TAG, "JSONException:" + e.toString());
                rootObj = null;
            }

        } while (false);

        return rootObj;
    }

    /**
     * Send Http request to Get String.
     * @param  url The string of url
     * @return String The response. null if something error.
     * */
    public static String getString(String url) {

        // Using UI thread connection
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        // The policy applies to the calling thread and stays in effect after this method returns,
        // so that thread allows network I/O from here on.
        StrictMode.setThreadPolicy(policy);

        String result = null;

        try {

            URL urlRequest = new URL(url);

            HttpURLConnection httpURLConnection = null;

            try {

                // Open it with url string.
                httpURLConnection = (HttpURLConnection) urlRequest.openConnection();

                // Check response code
                int responseCode = httpURLConnection.getResponseCode();

                // Only status 200 yields a body; any other code, including other 2xx such as 204,
                // leaves result null.
                switch (responseCode) {
                // Case 200 : Success
                case HttpURLConnection.HTTP_OK:
                    // Read response string.
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(httpURLConnection.getInputStream()));
                    String inputLine;
                    StringBuilder response = new StringBuilder();
                    // readLine drops line terminators and none are re-added, so "a\nb" becomes
                    // "ab"; JSON is unaffected.
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();
                    result = response.toString();
                    break;
                // Case others : if something happen.
                default:
                    // Response error
                    Log.d(TAG, "httpURLConnection.getResponseCode() > " + responseCode);
                    break;
                }

            } catch (ProtocolException e) {
                Log.e(TAG, "ProtocolException:" + e.toString());
                e.printStackTrace();
            } catch (IOException e) {
                Log.e(TAG, "IOException:" + e.toString());
                e.printStackTrace();
            }
            finally {
                // Release the connection.
                if (httpURLConnection != null)
                    httpURLConnection.disconnect();
            }

        } catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException:" + e.toString());
            e.printStackTrace();
        }


        return result;
    }
}
