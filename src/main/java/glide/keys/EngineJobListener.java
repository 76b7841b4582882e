/*
 * Callback pair invoked with a job and its key when a resource is ready or when the job is
 * cancelled.
 */
package glide.keys;

import com.bumptech.glide.load.engine.g;
import com.bumptech.glide.load.engine.h;

public interface EngineJobListener {

    void onResourceReady(g job, o0.b_2 key, h resource);

    void onEngineJobCancelled(g job, o0.b_2 key);
}
