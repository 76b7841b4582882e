package app.install;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 获取OAID的任务
 *
 * 获取到的OAID以"oa"为键放入结果队列
 */
public class OaidTask implements Runnable {
    // SDK实例
    public final io.openinstall.sdk.f sdk;

    // 结果队列，用于存储获取到的OAID
    public final LinkedBlockingQueue queue;

    /**
     * 创建OAID获取任务
     *
     * @param sdk SDK实例
     * @param queue 结果队列，用于存储获取到的OAID
     */
    public OaidTask(io.openinstall.sdk.f sdk, LinkedBlockingQueue queue) {
        this.sdk = sdk;
        this.queue = queue;
    }

    @Override
    public void run() {
        io.openinstall.sdk.f.w(sdk).b(io.openinstall.sdk.f.r(sdk));

        // 获取OAID值
        String oaid = io.openinstall.sdk.f.w(sdk).a();

        // 将获取到的OAID结果添加到结果队列中
        queue.offer(Pair.create("oa", oaid));
    }
}
