package app.install;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 获取安装参数结果并放入结果队列的异步任务
 */
public class ResultTask implements Runnable {
    // SDK实例，用于获取安装参数信息
    public final io.openinstall.sdk.f sdk;

    // 存储操作结果的队列，用于与其他处理流程交换数据
    public final LinkedBlockingQueue queue;

    /**
     * 构造函数，初始化任务所需的组件
     *
     * @param sdk SDK实例，用于获取安装参数信息
     * @param queue 结果队列，用于存储处理结果
     */
    public ResultTask(io.openinstall.sdk.f sdk, LinkedBlockingQueue queue) {
        this.sdk = sdk;
        this.queue = queue;
    }

    @Override
    public void run() {
        ReferrerInfo info = sdk.k().i(true);

        // 交由SDK进一步处理参数
        info = io.openinstall.sdk.f.t(sdk, info);

        // 标记已设置且没有参数时，放入"pbR"结果
        if (sdk.k().g() && info == null) {
            queue.offer(Pair.create("pbR", String.valueOf(false)));
            sdk.k().f(false);
            return;
        }

        if (info != null && info.hasType(2)) {
            queue.offer(Pair.create("pbH", info.getPbH()));
        } else if (info != null && info.hasType(1)) {
            queue.offer(Pair.create("pbT", info.getPbT()));
        } else {
            // 没有获取到参数时放入空值，通知后续处理流程
            queue.offer(Pair.create("pbT", null));
        }

        // 清除标记
        sdk.k().f(false);
    }
}
