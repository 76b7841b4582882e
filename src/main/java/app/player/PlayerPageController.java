/*
 * Sets up the Aliyun player globally and drives playback from pager page callbacks. The
 * constructor applies environment, logging, cache expiry, local cache with query-stripped MD5
 * keys, network balance off, HTTP DNS, domain option and HTTP/2 settings. It then creates a
 * PreloadController and a RenderViewPool that prewarms a device-dependent number of views.
 * onPageSelected starts a view, onPageHideHalf and onPageRelease pause and mute, and onPageFocused
 * runs the destroy callback and advances preloading to the next item. release frees pooled views,
 * resets preload state and drops the callback.
 */
package app.player;

import com.aliyun.aio.aio_env.AlivcEnv;
import com.aliyun.common.AlivcBase;
import com.aliyun.dns.DomainProcessor;
import com.aliyun.player.AliPlayerGlobalSettings;
import com.renvovan.player.utils.Logger;
import com.valvazo.common.util.AppUtils;
import com.valvazo.common.util.DeviceUtils;
import com.valvazo.common.util.LogUtils;
import com.calvatec.playervideo.lib.AliVodStatus;
import com.calvatec.playervideo.lib.AliyunRenderView;
import com.calvatec.playervideo.lib.VideoEntity;
import com.galrabex.androidktx.util.AppContextUtil;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 管理页面切换时的播放器控制
 */
public class PlayerPageController {

    private static final String TAG = "ALI:::Play";

    public RenderViewPool renderViewPool;
    public final PreloadController preloadController;
    public int currentPosition;
    public Function0<Unit> destroyCallback;
    /**
     * currentView and currentIndex remember the page last started by onPageSelected, so selecting
     * it again does not restart it.
     */
    public AliyunRenderView currentView;
    /**
     * -1 means nothing has been selected yet, so the first onPageSelected call always starts
     * playback.
     */
    public int currentIndex = -1;
    public List<VideoEntity> playlist;

    public boolean isPaused = false;

    public PlayerPageController() {
        initGlobalSettings();
        this.preloadController = new PreloadController();
        this.renderViewPool = new RenderViewPool();
        // prewarm caps this count at the pool limit of five and creates at most one view per
        // main-thread idle pass.
        int poolSize = DeviceUtils.INSTANCE.recommendedLruSize(0, 1, 4);
        renderViewPool.prewarm(AppUtils.getAppContext(), poolSize);
    }

    public void setPosition(int position) {
        this.currentPosition = position;
        isPaused = false;
    }

    /**
     * Only clears the callback; pooled views and preload state are freed by release, which calls
     * this last.
     */
    public final void destroy() {
        LogUtils.d(TAG, "destroy");
        this.destroyCallback = null;
    }


    public RenderViewPool getRenderViewPool() {
        return renderViewPool;
    }

    /**
     * 初始化全局设置
     */
    public final void initGlobalSettings() {
        setupEnvironment();
        setupLogger();
        setCacheConfig();
        setupLocalCache();
        setupNetworkBalance();
        setupHttpDns();
        setupDomain();
        setupHttp2();
    }

    /**
     * 设置本地缓存数据过期时间
     */
    public final void setCacheConfig() {
        // 设置缓存文件保存自动过期时间
        long expireTime = 43200L;
        AliPlayerGlobalSettings.setCacheFileClearConfig(expireTime, 20 * 1024, 0);
    }

    /**
     * 设置httpDns
     */
    public final void setupHttpDns() {
        AliPlayerGlobalSettings.enableEnhancedHttpDns(true);

        // 添加预解析域名
        DomainProcessor
                .getInstance()
                .addPreResolveDomain("video.player.example");
    }

    public final void setupLocalCache() {
        int script_icache = 10240;
        // Prefers the external cache directory and falls back to the internal one when it is
        // unavailable, giving for example <cacheDir>/Preload.
        File cacheRoot = AppContextUtil.getAppContext().getExternalCacheDir();
        String URL_CACHE_FILE_PATH = (cacheRoot != null ? cacheRoot : AppContextUtil.getAppContext().getCacheDir())
                + File.separator + "Preload";
        AliPlayerGlobalSettings.enableLocalCache(true, script_icache, URL_CACHE_FILE_PATH);
        AliPlayerGlobalSettings.enableBufferToLocalCache(true);

        // The cache key ignores the query string, so "a/b.mp4?t=1" and "a/b.mp4?t=2" both hash
        // "a/b.mp4" and share one cached file.
        AliPlayerGlobalSettings.setCacheUrlHashCallback(new AliPlayerGlobalSettings.OnGetUrlHashCallback() {
            @Override
            public String getUrlHashCallback(String urlString) {
                // 去掉查询参数后计算缓存键
                int queryIndex = urlString.indexOf("?");
                String videoNoQuery = queryIndex != -1 ? urlString.substring(0, queryIndex) : urlString;
                return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(videoNoQuery);
            }
        });
    }

    public final void setupNetworkBalance() {
        AliPlayerGlobalSettings.enableNetworkBalance(false);
    }

    public final void setupEnvironment() {
        AlivcBase.getEnvironmentManager()
                .setGlobalEnvironment(AlivcEnv.GlobalEnv.ENV_SEA);
    }

    public final void setupLogger() {
        Logger.getInstance(AppContextUtil.getAppContext()).enableConsoleLog(true);
        // Debug builds log at trace level; other builds turn player logging off.
        Logger.getInstance(AppContextUtil.getAppContext()).setLogLevel(AppUtils.isDebug()
                ? Logger.LogLevel.AF_LOG_LEVEL_TRACE : Logger.LogLevel.AF_LOG_LEVEL_NONE);
    }

    public final void setupDomain() {
        int mIsTestDomain = AppUtils.isDebug() ? 1 : 0;
        AliPlayerGlobalSettings
                .setOption(0, "video.player.example");
    }

    public final void setupHttp2() {
        AliPlayerGlobalSettings.setUseHttp2(true);
    }

    /**
     * 半隐藏页面时暂停播放
     */
    public void onPageHideHalf(int position, AliyunRenderView view) {
        if (view != null) {
            LogUtils.d(TAG, "onPageHideHalf position:" + position);
            // Pausing and muting together keeps a half-hidden page both stopped and silent; a null
            // view is ignored.
            view.pause2();
            view.setMute(true);
        }
    }

    /**
     * 页面释放时暂停并静音
     */
    public void onPageRelease(int position, AliyunRenderView view) {
        if (view != null) {
            view.pause2();
            view.setMute(true);
            LogUtils.d(TAG, "onPageRelease position:" + position);
        }
    }

    /**
     * 页面选中时开始播放视频
     */
    public void onPageSelected(int position, AliyunRenderView nextView) {
        LogUtils.d(TAG, "onPageSelected position:" + position);
        if (nextView != null) {
            // Start is skipped only when the same position and view are reselected while the view
            // already reports STARTED. A paused view on the same page is therefore started again.
            if (currentIndex != position || currentView != nextView
                    || nextView.getStateCode() != AliVodStatus.ALI_VIDEO_PLAYER_STATUS_STARTED.getCode()) {
                currentIndex = position;
                currentView = nextView;
                nextView.start3();
            }
        }
    }

    /**
     * 页面聚焦时触发回调并预加载
     */
    public void onPageFocused(int position, AliyunRenderView view) {
        // The callback stays set after running, so it fires on every focus until destroy clears
        // it.
        if (destroyCallback != null) {
            destroyCallback.invoke();
        }

        this.isPaused = false;
        // 使用基于列表序号的预加载策略
        preloadController.moveToPosition(position);
    }

    /**
     * 释放资源
     */
    public void release() {
        if (renderViewPool != null) {
            // Release order is views, then preload state, then the callback.
            renderViewPool.releaseViews();
        }
        if (preloadController != null) {
            preloadController.resetState();
        }
        destroy();
    }

    public void setPlaylist(List<VideoEntity> linkedList) {
        this.playlist = linkedList;
        // setUrlList ignores null, so a null playlist leaves the preloader holding its previous
        // list.
        preloadController.setUrlList(linkedList);
    }

    public void setDestroyCallback(Function0<Unit> destroyCallback) {
        this.destroyCallback = destroyCallback;
    }

    public void onPlayerProgress(int index, long progress) {
    }
}
