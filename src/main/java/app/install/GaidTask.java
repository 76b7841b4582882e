package app.install;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 获取广告ID的任务
 * <p>
 * 从DeviceInfoCache读取广告ID，值受限时放入空值
 */
public class GaidTask implements Runnable {
    // SDK实例，用于获取上下文
    public final io.openinstall.sdk.f sdk;
    // 队列，用于存储结果
    public final LinkedBlockingQueue queue;

    /**
     * 创建广告ID获取任务
     *
     * @param sdk SDK实例
     * @param queue 结果队列，用于存储获取的广告ID
     */
    public GaidTask(io.openinstall.sdk.f sdk, LinkedBlockingQueue queue) {
        this.sdk = sdk;
        this.queue = queue;
    }

    /**
     * 执行任务，获取广告ID并放入队列
     */
    @Override
    public void run() {
        DeviceInfoCache.CachedValue result = DeviceInfoCache.get(io.openinstall.sdk.f.r(sdk));

        // 结果存在且未受限时才使用该值
        String value = result != null && !result.isLimited() ? result.getId() : null;

        // 将结果放入队列，如果ID无效则value为null
        queue.offer(Pair.create("ga", value));
    }
}
