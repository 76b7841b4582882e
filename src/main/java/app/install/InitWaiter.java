package app.install;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 初始化等待器，用于处理SDK初始化过程中的同步操作
 * 该类通过CountDownLatch和LinkedBlockingQueue实现线程间的协调和通信
 */
public class InitWaiter {
    // 当前初始化状态，使用volatile确保可见性
    public volatile InitStatus state;
    // 初始化计数器，确保初始化完成前阻塞等待
    public final CountDownLatch initLatch;
    // 结果队列，容量为1
    public final LinkedBlockingQueue resultQueue;
    // 唤醒令牌，放入结果队列中
    public final Object wakeupToken;

    public InitWaiter() {
        this.state = null;
        this.initLatch = new CountDownLatch(1);
        this.resultQueue = new LinkedBlockingQueue(1);
        this.wakeupToken = new Object();
    }

    /**
     * 从结果队列中获取结果，带有超时机制
     * 该方法会阻塞调用线程，直到有结果可用或超时
     *
     * @param timeout 超时时间（秒）
     * @return 获取到的结果，如果超时则返回null
     * @throws InterruptedException 当等待过程中线程被中断时抛出
     */
    public Object pollResult(long timeout) throws InterruptedException {
        return resultQueue.poll(timeout, TimeUnit.SECONDS);
    }

    /**
     * 只有在初始化状态为未设置、INIT_FAILED或INIT_ERROR时才向结果队列放入唤醒令牌
     */
    public void releaseWaiter() {
        if (this.state == null || this.state == InitStatus.INIT_FAILED || this.state == InitStatus.INIT_ERROR) {
            this.resultQueue.offer(this.wakeupToken);
        }
    }

    /**
     * 设置初始化状态，使用同步确保状态变更的原子性
     *
     * @param state 新的初始化状态
     */
    public synchronized void setState(InitStatus state) {
        this.state = state;
    }

    /**
     * 等待SDK初始化完成，带有超时机制
     * 先向结果队列放入唤醒令牌，然后使用CountDownLatch进行阻塞等待
     *
     * @param tag 日志标签，用于调试跟踪
     * @param timeout 超时时间（秒）
     */
    public void awaitInit(String tag, long timeout) {
        if (this.state == null || (this.state == InitStatus.INIT_FAILED || this.state == InitStatus.INIT_ERROR)) {
            resultQueue.offer(this.wakeupToken);
            try {
                this.initLatch.await(timeout, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                if (Logger2.debugEnabled) Logger2.logWarn("%s awaitInit interrupted", tag);
            }
        }
    }

    /**
     * 检查SDK是否已准备好执行操作
     *
     * @return 如果SDK状态为就绪则返回true，否则返回false
     */
    public boolean isReady() {
        return this.state == InitStatus.READY;
    }

    /**
     * 检查SDK是否已完成初始化
     *
     * @return 如果状态为DONE或READY则返回true，否则返回false
     */
    public boolean isFinished() {
        return this.state == InitStatus.DONE || this.state == InitStatus.READY;
    }

    public synchronized InitStatus getState() {
        return state;
    }

    public void releaseInit() {
        this.initLatch.countDown();
    }
}
