/*
 * Fetches a URL's body as text with a plain HttpURLConnection GET, either on the caller's thread
 * or on a shared thread pool. fetchAsync wraps fetch and hands the body to onSuccess or any
 * Exception to onFailure, both on the pool thread.
 */
package app.network;

import com.valvazo.common.util.ThreadPoolManger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConfigLoader {
    /**
     * The callback may be null; the result and any error are then discarded.
     */
    public static void fetchAsync(final String urlString, final Callback callback) {
        ThreadPoolManger.Companion.getInstance().submit(() -> {
            try {
                String result = fetch(urlString);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * Returns the body only for status 200; any other code, including other 2xx codes, throws an
     * Exception naming the code. The reader and connection are released in finally on every path.
     */
    public static String fetch(String urlString) throws Exception {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // 10,000 ms limits apply to connecting and to each read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.setRequestProperty("Accept", "application/json");
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // No charset is given, so the body is decoded with the platform default charset.
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line terminators, so a multi-line body comes back as a
                    // single line with no separators.
                    response.append(line);
                }

                return response.toString();
            } else {
                throw new Exception("HTTP Error: " + responseCode);
            }
        } finally {
            if (reader != null) {
                reader.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface Callback {
        void onSuccess(String response);
        void onFailure(Exception exception);
    }
}
