/*
 * Binds an encoder with its data and options so that a later call to a with a File hands all three
 * to the encoder's b method and returns its boolean result.
 */
package glide.keys;

import java.io.File;

public class EncoderWriter implements com.bumptech.glide.load.engine.cache.a_2.b_2 {
    public final o0.a_2 encoder;
    public final Object data;
    public final o0.e_2 options;

    public EncoderWriter(o0.a_2 encoder, Object data, o0.e_2 options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    @Override
    public boolean a(File file) {
        return this.encoder.b(this.data, file, this.options);
    }
}
