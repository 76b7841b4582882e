/*
 * Applies global settings to the Aliyun player SDK: the SEA environment, logging, enhanced HTTP
 * DNS with a pre-resolved domain, a domain option, HTTP/2, cache cleanup limits, a local preload
 * cache and disabled network balance. init runs these steps in a fixed order inside one try block.
 * An exception in any step skips every later step and is only printed. Each step is public and can
 * also be called on its own.
 */
package app.player

import com.aliyun.aio.aio_env.AlivcEnv
import com.aliyun.common.AlivcBase
import com.aliyun.dns.DomainProcessor
import com.aliyun.player.AliPlayerGlobalSettings
import com.blankj.utilcode.util.EncryptUtils
import com.renvovan.player.utils.Logger
import com.valvazo.common.util.AppUtils
import com.galrabex.androidktx.util.AppContextUtil
import java.io.File

object PlayerInitializer {
    fun init() {
        try {
            setSeaEnvironment()
            configureLogger()
            configureDns()
            setDomainOption()
            enableHttp2()
            configureCacheClear()
            configureLocalCache()
            disableNetworkBalance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setSeaEnvironment() {
        AlivcBase.getEnvironmentManager().globalEnvironment = AlivcEnv.GlobalEnv.ENV_SEA
    }

    fun configureLogger() {
        // Console output follows the debug flag, but the log level is always trace.
        Logger.getInstance(AppContextUtil.getAppContext()).enableConsoleLog(AppUtils.isDebug())
        Logger.getInstance(AppContextUtil.getAppContext()).logLevel = Logger.LogLevel.AF_LOG_LEVEL_TRACE
    }

    fun setDomainOption() {
        AppUtils.isDebug()
        AliPlayerGlobalSettings.setOption(0, "media-cdn.example")
    }

    fun enableHttp2() {
        AliPlayerGlobalSettings.setUseHttp2(true)
    }

    fun configureDns() {
        AliPlayerGlobalSettings.enableEnhancedHttpDns(true)
        DomainProcessor.getInstance().addPreResolveDomain("media-cdn.example")
    }

    fun configureCacheClear() {
        // 12 * 60 * 60 = 43200 and 40 * 512 = 20480 go to the SDK unchanged, together with a
        // diskSpace of 0.
        val expirationTimeMs = 12 * 60 * 60L
        val fileCount = 40 * 512L
        val diskSpace = 0L
        AliPlayerGlobalSettings.setCacheFileClearConfig(expirationTimeMs, fileCount, diskSpace)
    }

    fun configureLocalCache() {
        // If externalCacheDir is null, the internal cache directory is used instead.
        val cacheDir = (AppContextUtil.getAppContext().externalCacheDir ?: AppContextUtil.getAppContext().cacheDir).toString() + File.separator + "Preload"
        // 10 * 1024 = 10240 is passed as the size argument of enableLocalCache.
        val cacheSizeMB = 10 * 1024
        AliPlayerGlobalSettings.enableLocalCache(true, cacheSizeMB, cacheDir)
        // Data buffered during playback is also written into the local cache.
        AliPlayerGlobalSettings.enableBufferToLocalCache(true)
        // Cache key ignores the query string: "a/v.mp4?t=1" and "a/v.mp4?t=2" share one entry.
        AliPlayerGlobalSettings.setCacheUrlHashCallback { url ->
            val pos = url.indexOf("?")
            // Only text before the first "?" is kept, and a URL without one is hashed whole.
            val filterUrl = if (pos != -1) {
                url.substring(0, pos)
            } else {
                url
            }
            // The key is the MD5 hex string of the filtered URL, so every key has the same length.
            EncryptUtils.encryptMD5ToString(filterUrl)
        }
    }

    fun disableNetworkBalance() {
        AliPlayerGlobalSettings.enableNetworkBalance(false)
    }
}
