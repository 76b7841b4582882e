/*
 * Bootstraps the process: attachBaseContext registers the application context with shared holders
 * and the preference store, then onCreate runs a timed, staged startup. Locale, Sentry, toasts,
 * the user session, the shared OkHttp client, monitoring and analytics are set up on the main
 * thread or on one-off threads. startBackgroundInit then splits the remaining SDK work by device
 * level between a thread pool and a single thread, and queues a main-thread idle callback for
 * routing, StrictMode and Sentry network listeners. Several steps read the static instance, so it
 * is assigned first. The class also supplies the Coil image loader and passes memory-trim signals
 * to Glide and the blur cache.
 */
package com.calvatec.app;

import okhttp3.OkHttpClient;

import interceptor.CacheInterceptor;
import interceptor.DebugInterceptor;
import interceptor.HeaderInterceptor;

import ads.AdUnitResolver;

import app.share.ThirdShareHelper;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ProcessLifecycleOwner;

import coil.ImageLoader;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.register.RouteRegister;

import com.blankj.utilcode.util.SizeUtils;
import com.google.firebase.FirebaseApp;
import com.hjq.toast.Toaster;
import com.hjq.toast.style.CustomToastStyle;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.valvazo.common.util.AppUtils;
import com.valvazo.common.util.ApplicationHolder;
import com.valvazo.common.util.BlurUtil;
import com.valvazo.common.util.ContextHolder;
import com.valvazo.common.util.DeviceUtils;
import com.valvazo.common.util.LocaleManager;
import com.valvazo.common.util.LogUtils;
import com.valvazo.common.util.ResourceExKt;
import com.valvazo.common.util.ThreadPoolManger;
import com.valvazo.playhouse.data.community.repository.CommunityLocalRepository;
import com.valvazo.playhouse.data.http.interceptor.LogInterceptor;
import com.calvatec.app.util.AppLifecycleObserver;
import com.calvatec.app.util.AppValvazoGlideModule;
import com.calvatec.app.widget.refresh.ClassicsHeader;
import com.galrabex.androidktx.AndroidKTX;
import com.galrabex.androidktx.okhttp.OkExt;
import com.galrabex.androidktx.util.AppContextUtil;
import com.galrabex.androidktx.util.SentryManager;

import io.sentry.okhttp.SentryOkHttpEventListener;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import device.DeviceInfoCache;

import coil.ImageLoaderFactory;

import app.campaign.CampaignManager;

import request.CommonInterceptors;
import request.RequestSigner;

import app.dns.DnsListener;
import app.dns.Ipv6FirstDns;

import network.DebugEventFilter;

import app.data.UserSession;

import storage.PreferenceStore;

import app.zennelio.AppPerformanceMonitor;

import app.player.PlayerInitializer;

import pay.LanlatiaManager;

import analytics.EventTracker2;

import analytics.AnalyticsInitializer;

public class DaleelApplication extends AdUnitResolver implements ImageLoaderFactory {

    /**
     * Assigned at the start of onCreate and read by the background initialisers and
     * initSmartRefreshStatic; it is null until onCreate runs.
     */
    public static DaleelApplication instance;
    /** Set once the SmartRefreshLayout defaults are installed, so the home screen installs them at most once. */
    public static final AtomicBoolean refreshInitialized = new AtomicBoolean(false);


    /**
     * Guards setupSmartRefreshDefaults in initSmartRefreshOnce: only the first compareAndSet from
     * false to true succeeds, so the defaults are installed once per process even when several
     * threads call at the same time.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    @Override
    public ImageLoader newImageLoader() {
        // Hardware bitmaps are turned off, so images Coil decodes stay in ordinary memory where
        // their pixels can be read or drawn on a software canvas.
        return new ImageLoader.Builder(this).allowHardware(false).build();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so the IP stack properties are set before any network client is
        // built. The application context is registered with the holders and the preference store
        // here so that code running during onCreate can already use them. base itself is used when
        // it has no application context yet.
        configureIpStack();
        Context app = base.getApplicationContext() != null
                ? base.getApplicationContext() : base;
        ContextHolder.getInstance().setContext(app);
        ApplicationHolder.getInstance().setApplication(this);
        AppUtils.setAppContext(app);
        PreferenceStore.init(app);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app's chosen locale after a configuration change, both as the JVM default
        // and on the resources; with no stored locale the system one is left in place.
        Locale locale = LocaleManager.INSTANCE.getCurrentLocale();
        if (locale != null) {
            Locale.setDefault(locale);
            ResourceExKt.applyLocale(getResources(), locale);
        }
    }




    // <editor-fold defaultstate="collapsed" desc="onCreate">
    @Override
    public void onCreate() {
        super.onCreate();
        // Start timestamp for the cost log at the end of onCreate.
        long s = System.currentTimeMillis();

        // ========== ★ 第1阶段：主线程同步 ==========
        instance = this;
        // instance has just been assigned because the Sentry thread, Firebase, routing and
        // share-helper initialisers started below all read it.
        AppContextUtil.setAppContext(this);
        AppUtils.setAppContext(this);
        AppUtils.setAppStartTime();
        initLocale();

        // ========== ★ 第2阶段：Sentry 与 Toast ==========
        startSentryThread();    // Sentry 在独立线程中初始化


        initToaster();
        // ========== ★ 第3阶段：网络与其他组件 ==========
        UserSession.getInstance().onStart();
        // The shared client must be configured here, before startBackgroundInit queues
        // runDeferredInit, which adds Sentry event listeners to it.
        initNetworkClients();

        initMonitoringSdk();
        initLocale();

        // Registers a process-wide observer that is told when the app as a whole moves between
        // foreground and background.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver());
        CampaignManager.INSTANCE.restoreLanguageRestartFlag();
        initAnalyticsSdk();

        // Asks the community repository to clear all its published videos on each launch.
        CommunityLocalRepository.Companion.getInstance(this).clearAllPublishedVideosAsync();
        // Runs last, so the network client, session and locale are already set when background
        // work starts.
        startBackgroundInit();

        // Logs the milliseconds spent in onCreate at error level; for example, s=1000 and a finish
        // at 1180 log "onCreate cost time:180".
        Log.e("DaleelApplication", "onCreate cost time:" + (System.currentTimeMillis() - s));
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="startBackgroundInit">
    /**
     * 启动后台线程及线程池进行各组件初始化，并注册主线程空闲时的延迟初始化
     */
    public final void startBackgroundInit() {
        // 独立线程执行日志与投放相关初始化
        new Thread(() -> initEarlyComponents(), "sdk-init-attribution").start();

        // The measured level is passed to setCurDeviceLevel so that other code can read it.
        DeviceUtils.DeviceLevel deviceLevel = DeviceUtils.INSTANCE.getDeviceLevel();
        DeviceUtils.INSTANCE.setCurDeviceLevel(deviceLevel);
        
        // 根据设备等级决定初始化策略
        if (deviceLevel == DeviceUtils.DeviceLevel.HIGH) {
            // 高端设备：通过线程池并行初始化
            ThreadPoolManger tm = ThreadPoolManger.Companion.getInstance();
            // Both branches run the same work: Firebase, component monitor, player and font
            // preload. On HIGH devices the three groups run in parallel on the pool; otherwise
            // they run one after another on a single thread.
            tm.execute(() -> initMinimalComponents());
            tm.execute(() -> PlayerInitializer.INSTANCE.init());
            tm.execute(() -> preloadFonts());
        } else {
            // 其他设备：在单独线程中依次初始化
            new Thread(() -> initSecondaryComponents(), "sdk-init-secondary").start();
        }

        // ========== ★ 第4阶段：延迟初始化 (IdleHandler) ==========
        Looper.myQueue().addIdleHandler(() -> runDeferredInit());
    }

    /**
     * 初始化日志与投放相关组件
     */
    public final void initEarlyComponents() {
        // Runs on the sdk-init-attribution thread, in parallel with the device-level work started
        // after it; logging flags are set before attribution starts.
        initLogging();
        initAttribution();
    }

    /**
     * 初始化次要组件（非高端设备适用，在后台线程执行）
     */
    public final void initSecondaryComponents() {
        // Runs on the sdk-init-secondary thread for non-HIGH devices; each step waits for the one
        // before it.
        initFirebase();
        initComponentMonitor();
        PlayerInitializer.INSTANCE.init();
        preloadFonts();
    }

    /**
     * 初始化 Firebase 与组件监控（高端设备适用，在线程池中执行）
     */
    public final void initMinimalComponents() {
        // Only the Firebase and monitor part of initSecondaryComponents; on HIGH devices the
        // player and font steps are submitted to the pool as separate tasks.
        initFirebase();
        initComponentMonitor();
    }

    /**
     * 运行延迟初始化（IdleHandler 回调，主线程空闲时执行）
     * 延迟: 路由初始化、性能监控、StrictMode、Sentry 网络事件监听
     */
    public final boolean runDeferredInit() {

        // 在子线程初始化路由（避免阻塞主线程）
        new Thread(() -> initRouter(), "arouter-init").start();
        // Because startBackgroundInit is called from onCreate, Looper.myQueue() is the main
        // thread's queue. The router starts on its own thread, while these three steps run on the
        // main thread once it goes idle.
        initZenneLio();
        initStrictMode();
        addSentryEventListeners();

        return false; // 返回 false 表示只执行一次（执行后不再被调用）
    }
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="初始化函数">
    public final void startSentryThread() {
        // Sentry starts on its own thread at maximum priority, so onCreate goes on without waiting
        // for it.
        Thread t = new Thread(DaleelApplication.this::initSentryInternal, "sentry-init");
        t.setPriority(Thread.MAX_PRIORITY);
        t.start();
    }

    public final void initSentryInternal() {
        try {
            // Reads the static instance, which onCreate assigns before starting this thread; any
            // exception is logged and startup continues.
            SentryManager.INSTANCE.init(instance);
        } catch (Exception e) {
            Log.e("InitSentry", "initSentry", e);
        }
    }

    public final void initNetworkClients() {
        String baseUrl = AppUtils.isDebug() ? AppUtils.getEnv() : "https://api.shortplay.example";
        baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        String chatBaseUrl = AppUtils.isDebug() ? AppUtils.getAiEnv() : "https://chat-api.shortplay.example";
        // Unlike the main base URL, the chat URL always gets a slash appended.
        chatBaseUrl = chatBaseUrl + "/";

        // 1. 配置 baseUrl
        OkExt.INSTANCE.baseUrl("okhttp", baseUrl)
                .baseUrl("chatAi", chatBaseUrl);
        // 2. 配置拦截器与 DNS
        OkHttpClient.Builder okBuilder = OkExt.INSTANCE.getOkHttpClient().newBuilder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new CacheInterceptor())
                .addInterceptor(CommonInterceptors.create())
                .addInterceptor(chain -> chain.proceed(RequestSigner.sign(chain.request())))
                .dns(Ipv6FirstDns.INSTANCE);

        // 仅 Debug 显示日志
        if (AppUtils.isDebug() && !AppUtils.isQa()) {
            // The builder starts from the existing OkExt client. OkHttp application interceptors
            // run in the order they are added, so the signer wraps the request as the header,
            // cache and common interceptors left it. These debug-only interceptors, for debug
            // non-QA builds, see the signed request.
            okBuilder.addInterceptor(new LogInterceptor());
            okBuilder.addInterceptor(new DebugInterceptor());
        }

        // 3. 初始化 AndroidKTX
        OkExt.INSTANCE.setClient(okBuilder.build());
        // The rebuilt client is handed to OkExt before AndroidKTX.init, so the library starts with
        // these interceptors and the Ipv6FirstDns resolver in place.
        AndroidKTX.INSTANCE.init(this);

        ThreadPoolManger.Companion.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Share helper setup runs on the pool, off the main thread.
                ThirdShareHelper.INSTANCE.initialize(instance);
            }
        });

        // 4. 解析到的 IP 上报 Sentry
        Ipv6FirstDns.INSTANCE.addListener(new DnsListener() {
            @Override
            public void onMessage(String ip) {
                // Each address the resolver reports is sent to Sentry as an info entry under the
                // key ip_address.
                SentryManager.INSTANCE.info("ip_address", ip);
            }
        });
    }

    public final void initStrictMode() {
        if (AppUtils.isDebug() && !AppUtils.isQa()) {
            // Only in debug, non-QA builds; violations are logged, never fatal. setThreadPolicy
            // covers only the calling thread, so here it governs the main thread, where
            // runDeferredInit calls it.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .penaltyLog()
                    .build());

            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .detectActivityLeaks()
                    .penaltyLog()
                    .build());
        }
    }

    public final void initToaster() {
        // Centred custom toast layout, moved 50 dp up by the negative y offset, converted to
        // pixels. The style and debug flag are set before Toaster.init.
        Toaster.setStyle(new CustomToastStyle(R.layout.view_toast, Gravity.CENTER, 0, SizeUtils.dp2px(-50f)));
        Toaster.setDebugMode(AppUtils.isDebug());
        Toaster.init(this);
    }

    public final void initLogging() {
        try {
            LogUtils.setDebug(AppUtils.isDebug());
            LogUtils.setIsPrint(AppUtils.isDebug());
            LogUtils.setDebugTag("LHZ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initLocale() {
        try {
            // Called twice from onCreate, early and again after the network and monitoring setup;
            // failures are printed and startup continues.
            LocaleManager.INSTANCE.initAppLocale(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initFirebase() {
        try {
            // Uses the static instance; this runs on the sdk-init-secondary thread on non-HIGH
            // devices and on the pool otherwise.
            FirebaseApp.initializeApp(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 优化 SmartRefreshLayout 初始化：只进行一次初始化
     */
    public static void initSmartRefreshStatic() {
        // Does nothing when called before onCreate has assigned instance, so no defaults are
        // installed in that case.
        DaleelApplication app = instance;
        if (app != null) {
            app.initSmartRefreshOnce();
        }
    }

    public final void initSmartRefreshOnce() {
        // 使用轻量的布尔标记进行单次保证（原子操作）
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        setupSmartRefreshDefaults();
    }

    public final void setupSmartRefreshDefaults() {
        try {
            // The initializer and the header and footer creators are static defaults, so they
            // apply only to SmartRefreshLayout instances created after this runs.
            SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
                layout.setEnableLoadMoreWhenContentNotFull(true);
                layout.setEnableOverScrollDrag(false);
                layout.setEnableAutoLoadMore(true);
                layout.setEnableScrollContentWhenLoaded(true);
                layout.setEnableFooterFollowWhenNoMoreData(true);
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.darker_gray);
                // The header can be dragged to 4 times its 40 dp height; header and footer heights
                // are given in dp.
                layout.setHeaderMaxDragRate(4.0f);
                layout.setHeaderHeight(40.0f);
                layout.setFooterHeight(40f);
            });
            SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
            SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
                ClassicsFooter classicsFooter = new ClassicsFooter(context);
                classicsFooter.setTextSizeTitle(12f);
                classicsFooter.setDrawableSize(14f);
                classicsFooter.setMinimumHeight(40);
                classicsFooter.setNoMoreData(false);
                return classicsFooter;
            });
            // Dim colour shown behind XPopup dialogs, in ARGB with a high alpha byte so the
            // backdrop is mostly opaque.
            XPopup.setShadowBgColor(0xE61A1A1A);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void preloadFonts() {
        try {
            // 预加载字体到缓存
            Context appCtx = AppUtils.getAppContext();
            // Loading the font once puts it in the font cache, so later lookups of this font do
            // not read it again.
            ResourcesCompat.getFont(appCtx, R.font.syh_medium);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将 java.net.preferIPv4Stack 与 java.net.preferIPv6Addresses 均设为 false
     */
    public final void configureIpStack() {
        System.setProperty("java.net.preferIPv4Stack", "false");
        System.setProperty("java.net.preferIPv6Addresses", "false");
    }

    public final void initAttribution() {
        try {
            // Runs on the sdk-init-attribution thread after initLogging.
            CampaignManager.INSTANCE.init(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void initRouter() {
        try {
            // Logging and debug mode are opened before ARouter.init, and routes are registered
            // before it; the device info cache is enabled only if init does not throw.
            if (AppUtils.isDebug()) {
                ARouter.openLog();
                ARouter.openDebug();
            }
            RouteRegister.registerAll();
            ARouter.init(instance);
            // 启用设备信息缓存
            DeviceInfoCache.setUseCache(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initMonitoringSdk() {
        try {
            // Failures are swallowed without logging.
            LanlatiaManager.INSTANCE.initSdk(this);
        } catch (Exception ignored) {
        }
    }

    public final void initComponentMonitor() {
        try {
            EventTracker2.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initAnalyticsSdk() {
        // There is no try/catch here, so an exception from the analytics SDK reaches onCreate.
        AnalyticsInitializer.INSTANCE.init(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Glide.get creates Glide on first use, so the check avoids building Glide just to clear
        // an empty cache.
        if (AppValvazoGlideModule.isGlideInitialized()) {
            // 低内存时的处理
            com.bumptech.glide.Glide.get(this).clearMemory();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int i) {
        super.onTrimMemory(i);
        if (AppValvazoGlideModule.isGlideInitialized()) {
            com.bumptech.glide.Glide.get(this).trimMemory(i);
        }
        // The blur cache is trimmed at every level, whether or not Glide exists.
        BlurUtil.INSTANCE.trimMemory(i);
    }

    public final void initZenneLio() {
        try {
            // 性能监控面板（仅Debug模式且PreferenceStore开关打开时启用）
            if (AppUtils.isDebug()) {
                // The perf panel needs a debug build and the valvazo_app_perf_monitor preference,
                // which defaults to false; the slow-method monitor below has its own checks.
                boolean enabled = PreferenceStore.getBoolean("valvazo_app_perf_monitor", false);
                if (enabled) {
                    AppPerformanceMonitor.INSTANCE.register(this);
                }
            }

            // 初始化方法耗时监控
            enableSlowMethodMonitor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化方法耗时监控
     */
    public final void enableSlowMethodMonitor() {
        // 只在 Debug 模式且非 QA 环境下启用
        if (AppUtils.isDebug() && !AppUtils.isQa()) {
            try {
                // 使用反射调用，避免强依赖（如果 SDK 不可用，不会崩溃）
                Class<?> monitorClass = Class.forName("com.valvazo.slowmethod.runtime.SlowMethodMonitor");
                Method setEnabledMethod = monitorClass.getMethod("setEnabled", boolean.class);

                // 默认启用，可以通过 PreferenceStore 控制
                boolean enabled = PreferenceStore.getBoolean("valvazo_slow_method_monitor", true);
                setEnabledMethod.invoke(null, enabled);
            } catch (Throwable ignored) {
                // SDK 不可用时忽略，不影响应用启动
            }
        }
    }

    /**
     * 添加Sentry OkHttp事件监听器
     */
    public final void addSentryEventListeners() {
        try {
            // Debug 且非 QA 时使用 DebugEventFilter
            if (AppUtils.isDebug()) {
                if (!AppUtils.isQa()) {
                    // Only debug non-QA builds filter events through DebugEventFilter; debug QA
                    // builds and release builds add the same unfiltered listener.
                    OkExt.INSTANCE.addEventListener(new SentryOkHttpEventListener(new DebugEventFilter()));
                } else {
                    OkExt.INSTANCE.addEventListener(new SentryOkHttpEventListener());
                }
            } else {
                OkExt.INSTANCE.addEventListener(new SentryOkHttpEventListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // </editor-fold>
}
