package app.install;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 读取"gR"结果并放入结果队列的任务
 */
public class SessionTask implements Runnable {
    // SDK实例，用于访问SDK功能
    public final io.openinstall.sdk.f sdk;

    // 结果队列，与其他处理流程共享数据
    public final LinkedBlockingQueue queue;

    /**
     * 创建任务
     *
     * @param sdk SDK实例，提供对SDK功能的访问
     * @param queue 结果队列
     */
    public SessionTask(io.openinstall.sdk.f sdk, LinkedBlockingQueue queue) {
        this.sdk = sdk;
        this.queue = queue;
    }

    @Override
    public void run() {
        // 先更新，再读取结果
        io.openinstall.sdk.f.v(sdk).c(io.openinstall.sdk.f.r(sdk));

        String result = io.openinstall.sdk.f.v(sdk).a();
        queue.offer(Pair.create("gR", result));
    }
}
