/*
 * Watches system settings and reports the music stream's volume as a 0 to 1 ratio. register reads
 * the current ratio, reports it at once and starts observing. Each later settings change
 * recomputes the ratio through VolumeCalculator, and the listener is called only when the ratio
 * differs from lastVolume.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {

    public final Context context;
    public final AudioManager audioManager;
    public final VolumeCalculator calculator;
    public final VolumeListener listener;
    /**
     * This is the last ratio sent to the listener; register sets it, and onChange updates it only
     * on change.
     */
    public float lastVolume;

    public VolumeObserver(Handler handler, Context context, VolumeCalculator calculator, VolumeListener listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.calculator = calculator;
        this.listener = listener;
    }

    public final float currentVolume() {
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return calculator.computeRatio(current, max);
    }

    public final boolean hasChanged(float newVolume) {
        // Exact float comparison works here because the same integer inputs always produce the
        // same ratio, so unrelated settings changes are filtered out.
        return newVolume != lastVolume;
    }

    public final void notifyListener() {
        listener.onVolumeChanged(lastVolume);
    }

    public void register() {
        // The initial value is read and delivered before observation starts, so the listener gets
        // a baseline even if nothing changes.
        lastVolume = currentVolume();
        notifyListener();
        // Passing true observes every Settings.System entry and its descendants, so many changes
        // reach onChange that are not volume changes.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        float newVolume = currentVolume();

        if (hasChanged(newVolume)) {
            lastVolume = newVolume;
            notifyListener();
        }
    }
}
