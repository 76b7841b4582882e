/*
 * Turns a current and maximum volume into a ratio between 0 and 1. Non-positive inputs give 0, and
 * a current value above max is capped at 1; for example, 7 of 15 gives about 0.467.
 */
package app.volume;

public class VolumeCalculator {
    public float computeRatio(int currentVolume, int maxVolume) {
        if (maxVolume <= 0 || currentVolume <= 0) {
            return 0f;
        }
        float ratio = 1f * currentVolume / maxVolume;
        if (ratio > 1f) {
            ratio = 1f;
        }
        return ratio;
    }
}
