/*
 * Chooses an image transition by where the image came from: images from the memory cache get none,
 * all others a cross-fade whose instance is created once and reused.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public class CrossFadeFactory implements TransitionFactory {

    public final boolean crossFade;
    public final int duration;
    public CrossFadeTransition drawableCrossFade;

    /**
     * duration is passed to TransitionDrawable.startTransition in milliseconds; crossFade is
     * passed to setCrossFadeEnabled.
     */
    public CrossFadeFactory(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    /**
     * The flag argument is ignored; only the data source decides.
     */
    @Override
    public Transition build(DataSource dataSource, boolean flag) {
        // Images served from the memory cache are shown without animation
        if (dataSource == DataSource.MEMORY_CACHE) {
            return NoTransition.getInstance();
        }
        return getCrossFade();
    }

    /**
     * Creates one CrossFadeTransition on first call and returns that same instance afterwards.
     */
    public final Transition getCrossFade() {
        if (drawableCrossFade == null) {
            drawableCrossFade = new CrossFadeTransition(duration, crossFade);
        }
        return drawableCrossFade;
    }

    /**
     * Defaults to 300 ms; crossFade starts false and is set by writing the public field before
     * build.
     */
    public static class Builder {

        public final int duration;
        public boolean crossFade;

        public Builder() {
            this(300);
        }

        public Builder(int duration) {
            this.duration = duration;
        }

        public CrossFadeFactory build() {
            return new CrossFadeFactory(duration, crossFade);
        }
    }

}
