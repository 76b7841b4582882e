package app.install;

import android.util.Pair;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 模拟器检测任务
 * <p>
 * 使用SimulatorDetector检测当前环境，并将结果放入队列供后续处理使用
 */
public class SimulatorCheckTask implements Runnable {
    // SDK实例，用于获取上下文
    public final io.openinstall.sdk.f sdk;

    // 结果队列，用于存储模拟器检测结果
    public final LinkedBlockingQueue queue;

    /**
     * 创建模拟器检测任务
     *
     * @param sdk SDK实例，用于获取上下文
     * @param queue 结果队列，用于存储检测结果
     */
    public SimulatorCheckTask(io.openinstall.sdk.f sdk, LinkedBlockingQueue queue) {
        this.sdk = sdk;
        this.queue = queue;
    }

    @Override
    public void run() {
        boolean isSimulator = SimulatorDetector.getInstance().isSimulator(io.openinstall.sdk.f.r(sdk));

        // "si"是模拟器检测结果的键名
        queue.offer(Pair.create("si", String.valueOf(isSimulator)));
    }
}
