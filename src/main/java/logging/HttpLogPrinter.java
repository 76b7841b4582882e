package logging;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;

/** Prints what LogInterceptor saw of a call: the request, with or without its body, and the response. */
public interface HttpLogPrinter {
    void printRequest(Request request);

    void printRequestWithBody(Request request, String body);

    void printResponse(long tookMs, boolean success, int code, String headers, List<String> segments,
                       String message, String url);

    void printResponseWithBody(long tookMs, boolean success, int code, String headers, MediaType contentType,
                               String body, List<String> segments, String message, String url);
}
