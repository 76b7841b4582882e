package app.install;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 获取Android设备ID的任务
 *
 * 获取到的值以"aI"为键放入结果队列中供后续处理使用
 */
public class AndroidIdTask implements Runnable {
    // SDK实例
    public final io.openinstall.sdk.f sdk;

    // 结果队列，用于存储获取到的Android ID
    public final LinkedBlockingQueue queue;

    /**
     * 创建Android ID获取任务
     *
     * @param sdk SDK实例
     * @param queue 结果队列，用于存储获取到的Android ID
     */
    public AndroidIdTask(io.openinstall.sdk.f sdk, LinkedBlockingQueue queue) {
        this.sdk = sdk;
        this.queue = queue;
    }

    @Override
    public void run() {
        String androidId = sdk.g().n();

        // 将获取到的Android ID添加到结果队列中
        queue.offer(Pair.create("aI", androidId));
    }
}
