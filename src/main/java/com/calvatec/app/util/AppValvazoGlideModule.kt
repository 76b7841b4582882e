/*
 * Configures Glide once at startup. applyOptions classes the device as low-end when the system
 * flags low RAM or total RAM is under 3072 MB. It then chooses a 250 MB or 1 GB disk cache under
 * the same directory name, and different memory-size multipliers. Both branches prefer RGB_565
 * decoding. registerComponents builds an OkHttp client with a custom interceptor, Ipv6FirstDns and
 * a per-call event listener, and registers it as the network loader. Only after that does it raise
 * the initialized flag.
 */
package com.calvatec.app.util

import android.app.ActivityManager
import android.content.Context
import app.dns.Ipv6FirstDns
import interceptor.ImageLoadInterceptor
import network.DebugEventFilter
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.valvazo.common.util.AppUtils
import io.sentry.okhttp.SentryOkHttpEventListener
import java.io.InputStream
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Glide 全局配置
 *
 * 职责：
 * 1. 配置本地缓存大小（低端机 250MB，其他设备 1GB）
 * 2. 使用 RGB_565 格式，内存减半
 * 3. 低端机禁用硬件位图，并单独配置 bitmap pool 与内存缓存
 * 4. 注册自定义 OkHttp 客户端用于图片加载
 */
@GlideModule
class AppValvazoGlideModule : AppGlideModule() {

    companion object {
        /**
         * Volatile, so a write from the initializing thread is seen by any thread that reads
         * isGlideInitialized.
         */
        @Volatile
        @JvmStatic
        var glideInitialized = false
            private set

        @JvmStatic
        val isGlideInitialized: Boolean get() = glideInitialized
    }

    /**
     * 获取系统 RAM 总大小（MB）
     */
    private fun getSystemTotalMemoryMB(context: Context): Long {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        am.getMemoryInfo(mi)
        // totalMem is in bytes, and integer division truncates. For example, 2,950,000,000 bytes
        // gives 2813 MB, which is below 3072, so the device counts as low-end.
        return mi.totalMem / (1024 * 1024)
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val totalMB = getSystemTotalMemoryMB(context)
        // 系统标记为低内存设备或 RAM 不足 3GB 时视为低端机
        val isLowEndDevice = am.isLowRamDevice || totalMB < 3072L

        // RGB_565：每像素 2 字节 vs ARGB_8888 的 4 字节，内存减半
        val rgbOptions = RequestOptions()
            .format(DecodeFormat.PREFER_RGB_565)

        // Only this branch adds disallowHardwareConfig and sizes the memory cache from the calculator. The
        // other branch keeps hardware bitmaps allowed.
        if (isLowEndDevice) {
            // 低端设备：禁用硬件位图
            builder.setDefaultRequestOptions(rgbOptions.disallowHardwareConfig())
            // Both multipliers are 1.5 here, against 2.0 and 3.0 in the other branch.
            val calculator = MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(1.5f)
                .setBitmapPoolScreens(1.5f)
                .build()
            builder.setMemoryCache(
                LruResourceCache(calculator.memoryCacheSize.toLong())
            )
            builder.setBitmapPool(LruBitmapPool(calculator.bitmapPoolSize.toLong()))
            // 250 * 1024 * 1024 = 262,144,000 bytes.
            builder.setDiskCache(
                InternalCacheDiskCacheFactory(
                    context,
                    "glide_image_cache",
                    250 * 1024 * 1024L
                )
            )
        } else {
            builder.setDefaultRequestOptions(rgbOptions)

            // The final Long operand widens the product to 1,073,741,824 bytes.
            builder.setDiskCache(
                InternalCacheDiskCacheFactory(
                    context,
                    "glide_image_cache",
                    1024 * 1024 * 1024L
                )
            )

            val calculator = MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(2.0f)
                .setBitmapPoolScreens(3.0f)
                .build()
            builder.setBitmapPool(
                LruBitmapPool(calculator.bitmapPoolSize.toLong())
            )
        }
    }

    /**
     * With manifest parsing off, Glide does not look for modules declared in the manifest, so only
     * this module's settings apply.
     */
    override fun isManifestParsingEnabled(): Boolean = false

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // The timeouts are 15 and 20 seconds.
        val okhttpClient = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(ImageLoadInterceptor())
            .dns(Ipv6FirstDns)
            .retryOnConnectionFailure(true)
            // 调试包且启用 mock 时使用调试事件监听，否则交给 Sentry 监控
            .eventListenerFactory { call ->
                if (AppUtils.isDebug() && Ipv6FirstDns.mockEnabled) {
                    // This listener is used only when the app is a debug build and mock DNS is
                    // enabled.
                    DebugEventFilter()
                } else {
                    // The listener factory runs per call, so each image request gets a fresh
                    // listener instance.
                    SentryOkHttpEventListener()
                }
            }
            .build()

        // Loads of the registered model type are fetched as an InputStream through the client
        // built above.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(okhttpClient)
        )

        // The flag is set last, so it reads true only once the loader is registered.
        glideInitialized = true
    }
}
