/*
 * Returns a new VolumeCalculator on each call, with no shared state.
 */
package app.volume;

public class VolumeCalculatorFactory {
    public VolumeCalculator create() {
        return new VolumeCalculator();
    }
}
