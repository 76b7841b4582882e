package app.install;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 读取渠道参数并放入结果队列的异步任务
 */
public class InstallInfoTask implements Runnable {
    // SDK实例，用于获取渠道参数
    public final io.openinstall.sdk.e_2 sdk;

    // 结果队列，用于存储获取到的渠道参数
    public final LinkedBlockingQueue queue;

    /**
     * 创建安装信息任务
     *
     * @param sdk SDK实例，用于获取渠道参数
     * @param queue 结果队列，用于存储获取到的信息
     */
    public InstallInfoTask(io.openinstall.sdk.e_2 sdk, LinkedBlockingQueue queue) {
        this.sdk = sdk;
        this.queue = queue;
    }

    @Override
    public void run() {
        ReferrerInfo info = sdk.k().i(true);

        if (info != null && info.hasType(2)) {
            // 类型2的参数优先
            queue.offer(Pair.create("pbH", info.getPbH()));
        } else if (info != null && info.hasType(1)) {
            queue.offer(Pair.create("pbT", info.getPbT()));
        } else {
            // 无有效参数时放入空值
            queue.offer(Pair.create("pbT", null));
        }
    }
}
