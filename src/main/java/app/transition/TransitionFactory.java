/*
 * Creates a Transition for an image from its Glide DataSource and a flag.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public interface TransitionFactory {
    Transition build(DataSource dataSource, boolean flag);
}
