/*
 * Signs a request: adds a timestamp header and a SHA-256 digest of method, URL and timestamp.
 */
package request;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Request;

public final class RequestSigner {

    public static Request sign(Request request) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String text = request.method() + "\n" + request.url() + "\n" + timestamp;
        return request.newBuilder()
                .header("timestamp", timestamp)
                .header("sign", sha256(text))
                .build();
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
