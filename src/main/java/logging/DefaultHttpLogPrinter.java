package logging;

import android.util.Log;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;

/** Writes the HTTP log to logcat under the tag HttpLog. */
public class DefaultHttpLogPrinter implements HttpLogPrinter {
    private static final String TAG = "HttpLog";

    @Override
    public void printRequest(Request request) {
        Log.d(TAG, request.method() + " " + request.url() + "\n" + request.headers());
    }

    @Override
    public void printRequestWithBody(Request request, String body) {
        Log.d(TAG, request.method() + " " + request.url() + "\n" + request.headers() + body);
    }

    @Override
    public void printResponse(long tookMs, boolean success, int code, String headers, List<String> segments,
                              String message, String url) {
        Log.d(TAG, code + " " + message + " " + url + " (" + tookMs + " ms)\n" + headers);
    }

    @Override
    public void printResponseWithBody(long tookMs, boolean success, int code, String headers, MediaType contentType,
                                      String body, List<String> segments, String message, String url) {
        Log.d(TAG, code + " " + message + " " + url + " (" + tookMs + " ms)\n" + headers + body);
    }
}
