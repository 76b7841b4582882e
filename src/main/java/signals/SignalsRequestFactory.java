/*
 * Creates an UpdateSignalsRequest.Builder for the given Uri and leaves every other request setting
 * to the caller.
 */
package signals;

import android.adservices.signals.UpdateSignalsRequest;
import android.net.Uri;

public abstract class SignalsRequestFactory {
    public static UpdateSignalsRequest.Builder createBuilder(Uri mUri) {
        return new UpdateSignalsRequest.Builder(mUri);
    }
}
