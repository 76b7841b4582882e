// Stand-in for BlurView's BlurAlgorithm (com.github.Dimezis:BlurView 2.x, JitPack only, not served).
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {
    /** Blurs the bitmap and returns the result (the same bitmap or a new one). */
    Bitmap blur(Bitmap bitmap, float blurRadius);
}
