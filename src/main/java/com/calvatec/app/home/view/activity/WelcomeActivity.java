/*
 * Runs the launch screen: it installs the system splash, starts a remote config request and a
 * bootstrap request, and opens HomeActivity once bootstrap settles. The two requests can finish in
 * either order, so they coordinate through bootstrapDone and the static splashDelayMillis, and
 * whichever finishes second schedules the delayed navigation on handler. Every route to
 * HomeActivity goes through navigateToHome, whose navigatedToHome flag limits the jump to one per
 * instance. onDestroy clears pending handler tasks. Cold-start timing is reported once per
 * process, after the window first gains focus.
 */
package com.calvatec.app.home.view.activity;

import storage.PreferenceStore;

import app.network.ConfigLoader;

import startup.StartupEventReporter;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.valvazo.base.base.BaseApplication;
import com.valvazo.common.util.AppUtils;
import com.valvazo.common.util.ContextHolder;
import com.valvazo.common.util.DeviceUtils;
import com.valvazo.common.util.LogUtils;
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource;
import com.valvazo.playhouse.model.entity.AppConfigBean;
import com.valvazo.playhouse.model.entity.SplashConfigBean;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.entity.UserExtendBean;
import com.valvazo.playhouse.model.usecase.login.BootstrapObserUseCase;
import com.calvatec.app.DaleelApplication;
import app.campaign.CampaignManager;
import app.data.RemoteDataProxy;
import com.calvatec.app.databinding.ActivityWelcomeBinding;
import app.ui.FeatureFlags;
import com.galrabex.androidktx.util.SentryManager;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import org.json.JSONObject;

import analytics.EventTracker2;

import io.sentry.Sentry;

public class WelcomeActivity extends AppCompatActivity {

    //统计开始冷启动至welcome页面第一次可绘制到屏幕的耗时
    public static volatile boolean reportedDrawn = false;
    public SplashScreen splashScreen;

    public ActivityWelcomeBinding binding;
    public final String tag = "WelcomeActivity";
    /**
     * Static, so a delay stored by the config callback stays in the process beyond this instance;
     * zero means navigate right after bootstrap.
     */
    public static long splashDelayMillis = 0L;

    public Handler handler = new Handler();
    /**
     * Set only on the bootstrap success path, so the config callback can cancel that pending
     * navigation before posting its own.
     */
    public Runnable delayedRunnable;
    //标记是否曾经执行过导航到首页的操作。
    public volatile boolean navigatedToHome = false;

    // bootstrap 接口是否已成功返回
    public volatile boolean bootstrapDone = false;

    /**
     * Guards the one-time immersion setup in onWindowFocusChanged; it is read and written only
     * from main-thread callbacks.
     */
    public boolean hasWindowFocus = false;

    //是否首次安装App后第一次初始化激活
    public volatile boolean firstCamp = false;
    //用来记录本次用以激活失败后，重试了多少次激活操作。
    public int retryCount = 0;
    public Gson gson = new Gson();

    //从配置中获取splash时间后，再决定跳转到首页去
    private void fetchAppConfig() {
        // Captured before the request so the callback can log the round-trip time.
        final long startTime = System.currentTimeMillis();
        ConfigLoader.fetchAsync("https://cdn2.appconfig.example/mobile/cfgs/android.json", new ConfigLoader.Callback() {
            @Override
            public void onSuccess(String result) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                LogUtils.appDebugInfo("checkAppConfig  time:" + duration);

                if (result != null) {
                    AppConfigBean appConfigBean = gson.fromJson(result, AppConfigBean.class);
                    // FeatureFlags is updated before the null check, so it receives whatever Gson
                    // produced, even null.
                    FeatureFlags.INSTANCE.update(appConfigBean);
                    if (appConfigBean != null) {
                        // 启动页配置
                        SplashConfigBean splashConfigBean = appConfigBean.getSplash();
                        if (splashConfigBean != null) {
                            final long delayTimeMillis = splashConfigBean.getSplashDelayTimeMillis();

                            // 检查 bootstrapDone 标志
                            if (bootstrapDone) {
                                // 如果 bootstrap 已经完成，说明我们需要在后台等待
                                // 在等待前，先移除可能存在的旧任务
                                handler.removeCallbacks(delayedRunnable);

                                // 发送延迟任务
                                handler.postDelayed(() -> this.onDelayFinished(delayTimeMillis), delayTimeMillis);
                            } else {
                                // Bootstrap has not answered yet, so the delay waits for its
                                // onNext; e.g. a delay of 1500 makes onNext post navigateToHome
                                // 1500 ms after bootstrap succeeds.
                                splashDelayMillis = delayTimeMillis;
                            }


                        }

                        // The language list is saved even when the splash block is absent; a
                        // missing language block stores null.
                        LocalDataSource.getInstance().saveConfigLanguageData(appConfigBean.getLanguage() != null
                                ? appConfigBean.getLanguage().getSupportList() : null);
                    }
                    // The raw JSON is cached for any non-null body, whether or not it parsed into
                    // a config.
                    LocalDataSource.getInstance().saveAppConfigJson(result);
                }
                SentryManager.INSTANCE.info("App_Config_Success", "response:" + result);
            }

            @Override
            public void onFailure(Exception exception) {
                // A failed config fetch does not navigate and leaves splashDelayMillis untouched,
                // so bootstrap's onNext decides the timing alone.
                SentryManager.INSTANCE.warn("App_Config_Fail", "errorMsg:" + exception.getMessage());
            }

            // 启动页延迟结束后跳转到首页
            public final void onDelayFinished(long delayTimeMillis) {
                // Reached only through the lambda posted above; if bootstrap already navigated,
                // navigateToHome's flag turns this into a no-op.
                LogUtils.appDebugInfo("CampManager", "appconfig welcome to homeActivity delaytime:" + delayTimeMillis);
                navigateToHome();
            }

        });
    }

    /**
     * 执行沉浸式，状态栏透明，字体白色，底部导航栏黑色
     */
    private void setImmersionBar() {
        ImmersionBar.with(this).reset().statusBarDarkFont(false, 1.0f). //状态栏字体为白色
                transparentStatusBar() // 状态栏透明
                .navigationBarColor(com.valvazo.base.R.color.black, 0.9f).init();    // 底部导航栏黑色

    }

    //region 主动调起激活接口
    /**
     * 执行应用的核心启动逻辑。
     * 这个方法可以被多次调用，但会确保执行的原子性（只执行一次）。
     */
    public final void bootstrapApp() {
        // 【原子操作】使用AtomicBoolean的compareAndSet方法保证启动流程只执行一次。
        // compareAndSet(false, true) 的意思是：
        // “如果当前值是false，就把它原子性地改成true，并且操作成功则返回true”。
        if (!CampaignManager.INSTANCE.getSessionStarted().compareAndSet(false, true)) {
            // 如果返回false，说明流程已经启动过了，直接退出，防止重复执行。
            LogUtils.appDebugInfo(tag, "bootstrapApp... already started, skip");
            // No new bootstrap runs here; navigation happens only when HomeActivity's live data
            // reports it is not created.
            HomeActivity.Companion.getHomeCreatedLiveData().observe(this, aBoolean -> {
                onHomeCreated(aBoolean);
            });
            return;
        }

        // 读取是否首次启动激活
        firstCamp = PreferenceStore.getBoolean("startup_app_first_camp", true);
        BootstrapObserUseCase bootstrapObserUseCase = new BootstrapObserUseCase(RemoteDataProxy.getInstance());

        //增加af统计id
        try {
            // Failures getting the attribution id are swallowed, so bootstrap still proceeds
            // without it.
            String appsFyerId = EventTracker2.attribution().getAttributionId(getApplicationContext());
            bootstrapObserUseCase.setAfId(appsFyerId);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        //增加webtoapp广告跳转位置部分参数map集合起到埋点统计作用
        try {
            Map<String, String> referrerParams = CampaignManager.INSTANCE.getStoredReferrerParams();
            if (referrerParams != null && !referrerParams.isEmpty()) {
                // Referrer params are copied into a new map with Object values; a null or empty
                // map is not sent.
                bootstrapObserUseCase.setWeb2appMap(new java.util.HashMap<String, Object>(referrerParams));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        executeBootstrap(bootstrapObserUseCase);
    }

    /**
     * 处理冷启动耗时统计
     */
    public final void logColdStartDrawn() {
        // The flag is static, so the report fires once per process, even across recreated
        // WelcomeActivity instances.
        if (reportedDrawn) return;
        reportedDrawn = true;
        try {
            // 声明在welcome页面绘制完成，供系统/平台计时
            reportFullyDrawn();

            // Time since process start on the elapsed-realtime clock; e.g. now 5200 ms and process
            // start 3000 ms gives 2200.
            long coldStartMs = SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime();
            // 获取设备等级字符串
            // 使用 Kotlin object 的 INSTANCE 访问方式
            String level = "unknown";
            // A null device level leaves the label as "unknown".
            DeviceUtils.DeviceLevel deviceLevel = DeviceUtils.INSTANCE.getCurDeviceLevel();
            if (deviceLevel != null) {
                level = deviceLevel.getDisplayName();
            }
            JSONObject extraObject = new JSONObject();
            extraObject.put("duration_ms", coldStartMs);
            extraObject.put("device_level", level);
            extraObject.put("stage", "welcome_drawn");
            EventTracker2.analytics().logEvent("coldstart_welcome_drawn", extraObject);
            Log.w("coldstart_welcome_drawn", "duration_ms:" + coldStartMs + " level:" + level);
        } catch (Throwable ignore) { }
    }

    /**
     * 用于在成功准备就绪后，安全地跳转到主页面。
     */
    public final void navigateToHome() {
        // 只跳转一次
        // A destroyed screen never starts Home; a bootstrap result still arriving for it is ignored.
        if (!navigatedToHome && !isDestroyed()){
            // The flag is set before startHome, so any later config or bootstrap callback finds it
            // already true.
            navigatedToHome = true;
            // Launch extras are forwarded unchanged to HomeActivity.
            HomeActivity.startHome(this, getIntent().getExtras(), true);
            finish();
        }
    }
    /**
     * 执行 bootstrap 接口调用，并处理重试逻辑。
     */
    public final void executeBootstrap(BootstrapObserUseCase useCase) {
        useCase.execute(new DisposableObserver<UserBean>() {
            @Override
            public void onNext(UserBean result) {
                // 只要调用了onNext，就代表这一轮尝试结束了。
                // 首先，将“激活完成”的标志设为 true。
                bootstrapDone = true;
                // A null result still starts the campaign flow and navigates; only the user-linked
                // reporting is skipped.
                if (result != null) {
                    PreferenceStore.putBoolean("attribution_is_new_user", result.isNewUser());
                    UserExtendBean user = result.getUser();
                    if (user != null) {
                        EventTracker2.attribution().setCustomerUserId(user.getId(), true);
                        StartupEventReporter.INSTANCE.report(getApplicationContext(), "welcome_bootstrap_success");
                        SentryManager.INSTANCE.setUser(user.getId(), user.getName());
                        EventTracker2.attribution().setUserType("guest");
                    }
                }
                CampaignManager.INSTANCE.startCampFlow();
                CampaignManager.INSTANCE.postPollJob();
                // If config arrived first, navigation waits for the stored splashDelayMillis.
                if (splashDelayMillis > 0) {
                    // Kept in delayedRunnable so a later config success can remove it and repost
                    // with its own delay.
                    delayedRunnable = WelcomeActivity.this::navigateToHome;
                    handler.postDelayed(delayedRunnable, splashDelayMillis);
                } else {
                    navigateToHome();
                }

                SentryManager.INSTANCE.info("Activate_Success", "");
            }

            @Override
            public void onError(Throwable e) {
                // onError同样意味着这一轮尝试的结束。
                // 我们需要检查的是：这是否是首次安装后的第一次启动，以及重试次数是否没用完。
                if (firstCamp && retryCount < 3) {
                    // Retries reuse the same use case and start at once, with no delay; with the
                    // limit of 3, a first install gets up to four attempts in total.
                    retryCount++;
                    LogUtils.appDebugInfo(tag, "bootstrapApp first-startup retry " + retryCount + "/3" + " errorMsg:" + e.getMessage());
                    SentryManager.INSTANCE.warn("Activate_Fail", "retry:" + retryCount + " errorMsg:" + e.getMessage());
                    // 只有在需要重试时，才直接调用自己。
                    executeBootstrap(useCase);
                } else {
                    // 不满足重试条件时，按最终失败处理，直接跳转首页。
                    String localUserId = LocalDataSource.getInstance().getUserId();
                    // Falls back to the device id when no user id is stored locally.
                    if (localUserId == null || TextUtils.isEmpty(localUserId)) {
                        localUserId = AppUtils.getUniqueDeviceId();
                    }
                    EventTracker2.attribution().setCustomerUserId(localUserId, true);
                    StartupEventReporter.INSTANCE.report(getApplicationContext(), "welcome_bootstrap_fallback");
                    Sentry.captureException(e);
                    SentryManager.INSTANCE.warn("Activate_Fail", "errorMsg:" + e.getMessage());
                    // After the final failure HomeActivity still opens, but the campaign flow is
                    // not started on this path.
                    navigateToHome();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
    //endregion

    //region 主动调起激活接口
    public final void onHomeCreated(Boolean homeIsCreated) {
        Log.d("homeIsCreated", "observe: " + homeIsCreated);
        // Navigates only when HomeActivity reports it is not created.
        if (!homeIsCreated) {
            navigateToHome();
        }
    }

    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //负责管理启动画面,同步获取SplashScreen
        splashScreen = SplashScreen.installSplashScreen(this);
        // The androidx splashscreen library requires installSplashScreen before super.onCreate.
        super.onCreate(savedInstanceState);
        DaleelApplication.initSmartRefreshStatic();
        //移除窗口默认的转场动画
        getWindow().setWindowAnimations(0);
        Log.d("KMR", "WelcomeActivity onCreate : " + getIntent());
        binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        //设置App开始时间戳(毫秒)
        CampaignManager.INSTANCE.setAppStartTime(System.currentTimeMillis());
        // Failures in these initializers are logged and swallowed, so the layout is still set and
        // both requests still start.
        try {
            // 初始化 userAgent
            AppUtils.createWebViewUserAgent();
            FirebaseApp.initializeApp(AppUtils.getAppContext());
            ContextHolder.getInstance().setContext(BaseApplication.instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(binding.getRoot());
        //向服务器拉取最新的配置信息
        fetchAppConfig();
        //调起一次激活接口（主动激活）
        bootstrapApp();

        //首次启动时上报一次启动事件
        try {
            // Must run after bootstrapApp, which reads this key into firstCamp; clearing it
            // earlier would turn off the first-install retries.
            boolean startupAppFirstCamp = PreferenceStore.getBoolean("startup_app_first_camp", true);
            if (startupAppFirstCamp) {
                PreferenceStore.putBoolean("startup_app_first_camp", false);
                EventTracker2.analytics().sendEvent("adplacement_register_flow_startup_app_first");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventTracker2.analytics().start();

        // The Sentry user comes from locally stored values here; a successful bootstrap later
        // replaces it with the server user.
        SentryManager.INSTANCE.setUser(LocalDataSource.getInstance().getUserId(), LocalDataSource.getInstance().getUserName());
        SentryManager.INSTANCE.info("Activity_OnCreate", "WelcomeActivity");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending handler task, including delayed navigation, so a destroyed screen
        // schedules no move to HomeActivity.
        handler.removeCallbacksAndMessages(null);
        SentryManager.INSTANCE.info("Activity_OnDestroy", "WelcomeActivity");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //当页面获得焦点且第一次重新获取到焦点的时候才去进行沉浸式操作
        if (hasFocus && !hasWindowFocus) {

            // Posting to the decor view defers the work until the current callback returns;
            // hasWindowFocus is set inside the post, so the setup runs on first focus only.
            getWindow().getDecorView().post(() -> {
                setImmersionBar();
                hasWindowFocus = true;
                //统计冷启动开始至welcome页面首次可绘制完成的耗时
                logColdStartDrawn();
            });
        }
    }
}
