/*
 * Builds an EngineKey from the load parameters, passing every argument straight to its constructor
 * in the same order and keeping no state of its own.
 */
package glide.keys;

import java.util.Map;

public class EngineKeyFactory {
    public EngineKey createEngineKey(Object model, o0.b_2 signature, int width, int height, Map transformations, Class resourceClass, Class transcodeClass, o0.e_2 options) {
        return new EngineKey(model, signature, width, height, transformations, resourceClass, transcodeClass, options);
    }
}
