/*
 * Declares one call for launching an IntentSender with a request code, fill-in intent, flag mask
 * and values, extra flags and options.
 */
package app.intent;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

public interface IntentSenderLauncher {
    /**
     * Passes IntentSender.SendIntentException to the caller.
     */
    void launch(
            IntentSender intentSender,
            int requestCode,
            Intent fillInIntent,
            int flagsMask,
            int flagsValues,
            int extraFlags,
            Bundle options
    ) throws IntentSender.SendIntentException;
}
