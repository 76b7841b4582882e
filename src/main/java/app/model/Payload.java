/*
 * Wraps a byte array, stored by reference without copying.
 */
package app.model;

public final class Payload {

    public final byte[] data;

    public Payload(byte[] data) {
        this.data = data;
    }
}
