/*
 * Carries one asset's URL, MIME type and size, with its content both as raw bytes and as a
 * Payload.
 */
package app.model;

public final class Asset {

    public final String url;
    public final String mimeType;
    public final long size;
    public final byte[] bytes;
    public final Payload payload;

    public Asset(String url, String mimeType, long size, byte[] bytes, Payload payload) {
        this.url = url;
        this.mimeType = mimeType;
        this.size = size;
        // The array is kept by reference, so later writes to it by the caller show here.
        this.bytes = bytes;
        this.payload = payload;
    }
}
