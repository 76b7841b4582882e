/*
 * Pairs a message string with a MemoryError; both are stored as given and may be null.
 */
package app.model;

import com.abovevacant.epitaph.core.MemoryError;

public final class ErrorInfo2 {

    public final String message;
    public final MemoryError error;

    public ErrorInfo2(String message, MemoryError error) {
        this.message = message;
        this.error = error;
    }
}
