package app.install;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class LoggingRejectionHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        if (Logger2.debugEnabled) {
            String msg = "Task " + r.toString() +
                    " rejected from " + executor.toString();
            Logger2.logWarn(msg);
        }
    }
}
