package app.volume;

/**
 * Values coming from VolumeObserver always lie between 0 and 1.
 */
public interface VolumeListener {
    /**
     * @param ratio - current volume / max volume
     */
    void onVolumeChanged(float ratio);
}
