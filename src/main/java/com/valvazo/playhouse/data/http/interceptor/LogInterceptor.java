/*
 * Logs OkHttp traffic: intercept prints the outgoing request, passes it down the chain, then
 * prints the response with the elapsed time, each side gated by logLevel. Bodies are printed as
 * text only when their media type passes isReadableBody. getRequestBodyString copies request
 * bodies into a Buffer. Response bodies are fully buffered, and getResponseBodyString hands a
 * clone to decodeResponseBody, which undoes gzip or zlib content encoding. All output goes to the
 * HttpLogPrinter held in logger.
 */
package com.valvazo.playhouse.data.http.interceptor;

import okhttp3.Interceptor;

import logging.HttpLogPrinter;

import android.util.Log;

import com.valvazo.common.util.CharacterHandler;
import com.valvazo.common.util.UrlEncoderUtils;
import com.valvazo.common.util.ZipHelper;

import java.io.EOFException;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Description:A log interceptor for OkHttp
 */
public class LogInterceptor implements Interceptor{

    /**
     * Public and mutable, so the printer and the level can be swapped after construction;
     * intercept reads both on every call.
     */
    public HttpLogPrinter logger;
    public Level logLevel;

    public LogInterceptor() {
        this.logger = new logging.DefaultHttpLogPrinter();
        this.logLevel = Level.ALL;
    }

    /**
     * Per intercept: NONE prints nothing, REQUEST prints only the request, RESPONSE only the
     * response and timing, ALL prints both.
     */
    public enum Level {
        NONE,
        REQUEST,
        RESPONSE,
        ALL;
    }

    /**
     * Returns the text between the first '[' and the last character, assumed to be ']', or the
     * whole string when there is no '['; e.g. "X[UTF-8]" gives lIndex 1 and the substring from 2
     * to length-1, "UTF-8".
     */
    public static String parseCharsetName(Charset charset) {
        String charsetString = charset.toString();
        int lIndex = charsetString.indexOf("[");
        if (lIndex == -1) {
            return charsetString;
        }
        int rIndex = charsetString.length() - 1;
        return charsetString.substring(lIndex + 1, rIndex);
    }

    /**
     * Like the subtype checks below, this lowercases the subtype and tests for a substring, so
     * "text/EVENT-STREAM" matches too.
     */
    public static boolean isEventStream(MediaType mediaType) {
        if (mediaType == null || mediaType.subtype() == null) return false;
        String subtype = mediaType.subtype().toLowerCase();
        return subtype.contains("event-stream");
    }

    public static boolean isFormUrlEncoded(MediaType mediaType) {
        if (mediaType == null || mediaType.subtype() == null) return false;
        String subtype = mediaType.subtype().toLowerCase();
        return subtype.contains("x-www-form-urlencoded");
    }

    public static boolean isHtml(MediaType mediaType) {
        if (mediaType == null || mediaType.subtype() == null) return false;
        String subtype = mediaType.subtype().toLowerCase();
        return subtype.contains("html");
    }

    /**
     * Substring matching also accepts structured subtypes, e.g. "application/problem+json"
     * contains "json".
     */
    public static boolean isJson(MediaType mediaType) {
        if (mediaType == null || mediaType.subtype() == null) return false;
        String subtype = mediaType.subtype().toLowerCase();
        return subtype.contains("json");
    }

    /**
     * Event streams are rejected first because "text/event-stream" would otherwise pass isTextType
     * and be read as a finite body; e.g. "application/octet-stream" matches none of the checks and
     * returns false.
     */
    public static boolean isReadableBody(MediaType mediaType) {
        if (mediaType == null || mediaType.type() == null) return false;
        if (isEventStream(mediaType)) {
            return false;
        }
        return isTextType(mediaType)
                || isPlainText(mediaType)
                || isJson(mediaType)
                || isFormUrlEncoded(mediaType)
                || isHtml(mediaType)
                || isXml(mediaType);
    }

    public static boolean isPlainText(MediaType mediaType) {
        if (mediaType == null || mediaType.subtype() == null) return false;
        String subtype = mediaType.subtype().toLowerCase();
        return subtype.contains("plain");
    }

    /**
     * Unlike the subtype checks, the type is compared exactly and without lowercasing.
     */
    public static boolean isTextType(MediaType mediaType) {
        if (mediaType == null || mediaType.type() == null) return false;
        return "text".equals(mediaType.type());
    }

    public static boolean isXml(MediaType mediaType) {
        if (mediaType == null || mediaType.subtype() == null) return false;
        String subtype = mediaType.subtype().toLowerCase();
        return subtype.contains("xml");
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // 记录请求日志
        if (logLevel == Level.ALL || logLevel != Level.NONE && logLevel == Level.REQUEST) {
            // Bodies of non-text types are left out, so binary uploads print only the request line
            // and headers.
            if (request.body() != null && isReadableBody(request.body().contentType())) {
                logger.printRequestWithBody(request, getRequestBodyString(request));
            } else {
                logger.printRequest(request);
            }
        }
        // 记录请求时间
        boolean logResponse = (logLevel == Level.ALL || logLevel != Level.NONE && logLevel == Level.RESPONSE);
        long response_ns = 0L, start_ns = 0L;
        // Both timestamps stay 0 when responses are not logged, since the duration is only used
        // inside the logResponse branch.
        if(logResponse)  start_ns = System.nanoTime();

        okhttp3.Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // The failure is logged and rethrown unchanged, so callers still see the original
            // exception.
            Log.d("Http Error: %s", String.valueOf(e.getMessage()));
            throw e;
        }
        // 记录响应时间
        if(logResponse)  response_ns = System.nanoTime();
        ResponseBody responseBody = response.body();
        // The body is buffered whenever its type is readable, even when responses are not going to
        // be printed.
        String str =  responseBody != null && isReadableBody(responseBody.contentType())
                ? getResponseBodyString(request, response, logResponse)
                : null;
        if(logResponse) {
            List<String> list = request.url().pathSegments();
            // With a network response, the headers of the request actually sent over the network
            // are printed; otherwise the final response's own headers.
            String s = response.networkResponse() == null? response.headers().toString(): response.networkResponse()
                    .request().headers().toString();
            int integer = response.code();
            boolean success = response.isSuccessful();
            String string = response.message();
            String string1 = response.request().url().toString();
            if (responseBody != null && isReadableBody(responseBody.contentType())) {
                // Nanoseconds are truncated to milliseconds, e.g. 250,400,000 ns becomes 250 ms.
                logger.printResponseWithBody(TimeUnit.NANOSECONDS.toMillis(response_ns - start_ns), success, integer, s,
                        responseBody.contentType(), str, list, string, string1);
            } else {
                logger.printResponse(TimeUnit.NANOSECONDS.toMillis(response_ns - start_ns)
                    , success, integer, s, list, string, string1);
            }
        }
        // The caller can still read the body because getResponseBodyString consumed only a cloned
        // buffer.
        return response;
    }

    /**
     * Copies the body into a Buffer through writeTo and decodes it with the Content-Type charset,
     * or UTF-8 without one. URL-encoded text is then decoded, and the result is passed through
     * CharacterHandler.jsonFormat. An IOException turns the result into a small JSON error string
     * rather than propagating.
     */
    public static String getRequestBodyString(Request request) {
        String result = "";
        try {
            RequestBody requestBody = request.newBuilder().build().body();
            if (requestBody == null) return result;
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            result = buffer.readString(charset);
            // Form bodies are made readable here, e.g. "a%20b" decodes to "a b" using the charset
            // name from parseCharsetName.
            if (UrlEncoderUtils.hasUrlEncoded(result)) {
                String charsetString = parseCharsetName(charset);
                result = URLDecoder.decode(result, charsetString);
            }
            result = CharacterHandler.jsonFormat(result);
        } catch (IOException e) {
            e.printStackTrace();
            result = "{\"error\": \"" + e.getMessage() + "\"}";
        }
        return result;
    }

    /**
     * Reached from intercept only after the body was checked to be non-null and readable.
     * request(Long.MAX_VALUE) pulls the whole body into the source's buffer, and only a clone is
     * decoded, so the original bytes remain for whoever reads the response next.
     */
    public final String getResponseBodyString(Request request, okhttp3.Response response, boolean logResponse) {
        String result = "";
        try {
            ResponseBody responseBody = response.newBuilder().build().body();
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            result = decodeResponseBody(responseBody
                    , response.headers().get("Content-Encoding")
                    , buffer.clone());
        } catch (IOException e) {
            e.printStackTrace();
            result = "{\"error\": \"" + e.getMessage() + "\"}";
        }
        return result;
    }

    /**
     * Reads the given buffer completely: gzip or zlib content encodings, compared
     * case-insensitively, are decompressed by ZipHelper. Any other encoding, or none, is read as
     * text in the body's charset, which defaults to UTF-8.
     */
    public final String decodeResponseBody(ResponseBody responseBody
            , String contentEncoding, Buffer buffer) throws EOFException {
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = responseBody.contentType();
        if (contentType != null)
            charset = contentType.charset(charset);
        if ("gzip".equalsIgnoreCase(contentEncoding)) {
            byte[] bytes = buffer.readByteArray();
            String charsetString = parseCharsetName(charset);
            return ZipHelper.decompressForGzip(bytes, charsetString);
        }

        if ("zlib".equalsIgnoreCase(contentEncoding)) {
            byte[] bytes = buffer.readByteArray();
            String charsetString = parseCharsetName(charset);
            return ZipHelper.decompressToStringForZlib(bytes, charsetString);
        }
        return buffer.readString(charset);
    }
}
