/*
 * Holds two byte arrays, kept by reference rather than copied.
 */
package app.model;

public final class BytePair {

    public final byte[] first;
    public final byte[] second;

    public BytePair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }
}
