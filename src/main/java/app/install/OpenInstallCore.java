package app.install;

import android.text.TextUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class OpenInstallCore {
    public static final ThreadFactory threadFactory = new NamedThreadFactory();
    public static final RejectedExecutionHandler rejectedHandler = new LoggingRejectionHandler();
    public static final ThreadPoolExecutor workerExecutor;
    public static final ThreadPoolExecutor statsExecutor;

    static {
        workerExecutor = new ThreadPoolExecutor(5, 10, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(30), threadFactory, rejectedHandler);
        statsExecutor = new ThreadPoolExecutor(3, 10, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(30), threadFactory, rejectedHandler);
    }

    // 初始化等待器
    public final InitWaiter initWaiter;
    // 配置存储
    public final ConfigStore configStore;
    // 数据记录器
    public final EventRecorder dataRecorder;
    // 本地渠道数据
    public final ChannelData localData;
    // 上报器
    public final Reporter reporter;
    // 广告单元规范
    public final AdUnitSpec settings;
    // 配置持有者
    public final ConfigHolder configHolder;
    // 应用Key
    public final String appKey;

    public OpenInstallCore(SdkComponents components) {
        this.appKey = SdkContext.getInstance().getAppKey();
        this.initWaiter = components.getInitWaiter();
        this.configStore = components.getConfigStore();
        this.dataRecorder = components.getDataRecorder();
        this.localData = components.getLocalData();
        this.reporter = components.getReporter();
        this.settings = components.getSettings();
        this.configHolder = components.getConfigHolder();
    }

    /**
     * 处理链路数据
     * @param payload 原始数据字符串
     */
    public void handleLinkData(String payload) {
        if (TextUtils.isEmpty(payload)) return;

        ChannelData incoming = ChannelData.parse(payload);
        if (!localData.equals(incoming)) {
            localData.update(incoming);
            configStore.save(localData);
        }

        if (!TextUtils.isEmpty(localData.getReportData())) {
            reporter.report(appKey, localData.getReportData());
        }
    }

    public ThreadPoolExecutor getWorkExecutor() {
        return statsExecutor;
    }

    public ThreadPoolExecutor getStatsExecutor() {
        return workerExecutor;
    }

    public String getAppKey() {
        return appKey;
    }

    public InitWaiter getInitWaiter() {
        return initWaiter;
    }

    public ConfigStore getConfigStore() {
        return configStore;
    }

    public EventRecorder getDataRecorder() {
        return dataRecorder;
    }

    public ChannelData getLocalData() {
        return localData;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public AdUnitSpec getSettings() {
        return settings;
    }

    public ConfigHolder getConfigHolder() {
        return configHolder;
    }
}
