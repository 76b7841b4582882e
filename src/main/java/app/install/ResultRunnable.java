/*
 * Carries a task and its result through a Handler post, calling the task's onResult with that
 * result when run.
 */
package app.install;

import io.openinstall.sdk.ay;

public class ResultRunnable implements Runnable {

    public final DispatchTask owner;

    public final ay result;

    public ResultRunnable(DispatchTask owner, ay result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.onResult(result);
    }
}
