/*
 * Recycles resources either inline on the calling thread or by posting them as message 1 to a
 * main-looper Handler, whose RecycleMessageCallback later calls recycle on them.
 */
package glide.keys;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ResourceRecycler {
    public final Handler handler = new Handler(Looper.getMainLooper(), new RecycleMessageCallback());
    public boolean isRecycling;

    public synchronized void recycleResource(Resource resource, boolean isLoadProbablyComplete) {
        // Nested or forced recycles are posted to the main thread instead of running inline.
        if (!isRecycling && !isLoadProbablyComplete) {
            // The flag is set only around the inline call; because synchronized is reentrant, a
            // recycle triggered from inside this one on the same thread sees it true and is posted
            // instead.
            isRecycling = true;
            resource.recycle();
            isRecycling = false;
        } else handler.obtainMessage(1, resource).sendToTarget();
    }

    public static final class RecycleMessageCallback implements Handler.Callback {

        public RecycleMessageCallback() {
        }

        @Override
        public boolean handleMessage(Message message) {
            // Any message whose what is not 1 is left unhandled by returning false.
            if (message.what == 1) {
                ((Resource) message.obj).recycle();
                return true;
            }

            return false;
        }
    }
}
