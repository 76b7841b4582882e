/*
 * Base for tasks that prepare on the calling thread, run through the executor from
 * getStatsExecutor, and report on the main thread. start calls onPrepare and then submits a b_2
 * wrapping this task; deliverResult posts onResult to the main looper through a ResultRunnable.
 */
package app.install;

import android.os.Handler;
import android.os.Looper;

import io.openinstall.sdk.ay;

import java.util.concurrent.Callable;

public abstract class DispatchTask extends OpenInstallCore implements Callable {

    /**
     * One Handler shared by all tasks, bound to the main looper.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DispatchTask(SdkComponents components) {
        super(components);
    }

    public void onPrepare() {
    }

    public void onResult(ay result) {
    }

    public void start() {
        onPrepare();
        runInBackground();
    }

    // Hands the result to onResult on the main thread.
    public void deliverResult(ay result) {
        mainHandler.post(new ResultRunnable(this,result));
    }

    public void runInBackground() {
        getStatsExecutor().execute(new io.openinstall.sdk.b_2(this));
    }

}
