/*
 * Gathers device facts (total RAM from /proc/meminfo, CPU core counts, install state from package
 * timestamps, internal storage, country code, and brand checks on Build fields) and sorts the
 * device into a low, mid or high level. getDeviceLevel only returns a level and does not store it.
 * curDeviceLevel starts at HIGH, and recommendedLruSize reads it. A caller must assign the
 * computed level to curDeviceLevel for cache sizes to follow the actual hardware.
 */
package com.valvazo.common.util

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.os.StatFs
import android.telephony.TelephonyManager
import java.io.File
import java.io.FileFilter
import java.io.RandomAccessFile
import java.util.Locale

object DeviceUtils {
    private const val TAG = "DeviceUtils"

    enum class DeviceLevel(val displayName: String) {
        LOW("low"), MID("mid"), HIGH("high");

    }

    // 设备等级
    @Volatile
    var curDeviceLevel = DeviceLevel.HIGH // 默认较高配置

    // 获取手机设备总内存(MB)
    private fun getTotalMemoryMB(): Int {
        var totalMem = 0
        var fileReader: RandomAccessFile? = null
        try {
            fileReader = RandomAccessFile("/proc/meminfo", "r")
            fileReader.apply {
                // Only the first line of meminfo is read, and every non-digit is stripped from it;
                // for example "MemTotal: 5843204 kB" becomes 5843204 kB, which divides by 1024 to
                // 5706 MB. An unreadable or digitless line gives 0.
                totalMem = readLine()
                    ?.let { Regex("\\D+").replace(it, "") }
                    ?.toIntOrNull() ?: 0
                totalMem /= 1024
            }
        } catch (ex: Exception) {
            // 读取失败时返回0
            totalMem = 0
        } finally {
            // Closing in finally releases the file even when readLine throws.
            fileReader?.close()
        }
       return totalMem
    }

    //获取手机设备CPU核心数量
    fun getCpuCoreCount(): Int {
        return try {
            // Counts entries whose whole name is cpu followed by digits; if listFiles returns null
            // or an exception is thrown, the processor count from the runtime is used instead.
            File("/sys/devices/system/cpu/").let { cpuDir ->
                cpuDir.listFiles(FileFilter {
                    Regex("cpu[0-9]+").matches(it.name)
                })?.size ?: Runtime.getRuntime().availableProcessors()
            }
        } catch (e: Exception) {
            Runtime.getRuntime().availableProcessors()
        }
    }

    // 根据设备CPU和内存视为手机的等级
    fun getDeviceLevel(): DeviceLevel {
        val mem = getTotalMemoryMB()
        // Uses the runtime's available processors, not getCpuCoreCount, so the result can differ
        // from the sysfs count.
        val coreNum = Runtime.getRuntime().availableProcessors()
        // Both limits must hold for a tier; for example 5706 MB with 8 cores misses HIGH and lands
        // in MID, and a failed memory read (0 MB) always gives LOW.
        val level = when {
            mem >= 6000 && coreNum >= 8 -> DeviceLevel.HIGH
            mem >= 3000 && coreNum >= 4 -> DeviceLevel.MID
            else -> DeviceLevel.LOW
        }
        LogUtils.appDebugInfo(TAG, "RamMB:${mem} coreNum:${coreNum} level:${level}")
        return level
    }

    // 获取app安装状态
    // 返回值: -1 获取失败, 1 首次安装, 2 已更新, 0 其他
    fun getInstallState(): Int {
        var firstInstallTime: Long = 0
        var lastUpdateTime: Long = 0
        try {
            val context = AppUtils.getAppContext()
            val info: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            firstInstallTime = info.firstInstallTime
            lastUpdateTime = info.lastUpdateTime
        } catch (ex: Exception) {
            return -1
        }
        // Equal timestamps mean the package has not been updated since install; a first-install
        // time later than the update time gives 0.
        return when {
            firstInstallTime == lastUpdateTime -> 1
            firstInstallTime < lastUpdateTime -> 2
            else -> 0
        }
    }

    //获取手机内部存储容量
    fun getInternalStorageInfo(context: Context): Pair<Long, Long> {
        var totalBytes = 0L
        var freeBytes = 0L

        try {
            var path: File = context.filesDir
            var fs: StatFs = StatFs(path.getPath())
            val blockSize: Long = fs.blockSizeLong
            val totalBlock: Long = fs.blockCountLong
            val freeBlock: Long = fs.availableBlocksLong
            // Uses available blocks, so free space is what the app can use; for example 1,000,000
            // blocks of 4096 bytes gives 4,096,000,000. Any exception leaves both values at 0.
            totalBytes = totalBlock * blockSize
            freeBytes = freeBlock * blockSize
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return Pair(totalBytes , freeBytes)
    }

    // 获取user's country
    fun getUserCountry(context: Context): String {
        val tm: TelephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // 优先使用SIM卡国家码，其次网络国家码
        val simCountry: String = tm.getSimCountryIso()?.uppercase(Locale.ROOT) ?: ""
        val networkCountry: String = tm.getNetworkCountryIso()?.uppercase(Locale.ROOT) ?: ""
        // Order is SIM, then network, then the default locale, whose country can itself be empty.
        if (simCountry.isNotEmpty()) {
            return simCountry
        }
        if (networkCountry.isNotEmpty()) {
            return networkCountry
        }
        // 获取本地国家码
        return Locale.getDefault().getCountry().uppercase(Locale.ROOT)
    }

    fun isUSCountry(context: Context): Boolean {
        // Matches only the exact uppercased code from getUserCountry.
        return  getUserCountry(context) == "US"
    }

    //小米手机或Redmi手机
    fun isXiaomiOrRedmi(): Boolean {
        var manufacturer  =  Build.MANUFACTURER
        if (manufacturer != null) {
            manufacturer = manufacturer.lowercase(Locale.ROOT)
        }
        var deviceBrand = Build.BRAND;
        if (deviceBrand != null) {
            deviceBrand = deviceBrand.lowercase(Locale.ROOT)
        }
        // A null Build field stays null and fails every comparison.
        return manufacturer == "xiaomi" || deviceBrand == "redmi" || deviceBrand == "xiaomi"
    }

    //小米
     fun isXiaomi(): Boolean {
        return Build.BRAND.equals("xiaomi", ignoreCase = true)||
                Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)
    }

    //华为
    fun isHuawei() :Boolean{
        return Build.BRAND.equals("huawei", ignoreCase = true)||
                Build.MANUFACTURER.equals("huawei", ignoreCase = true)
    }

    //荣耀
    fun isHonor() :Boolean{
        val deviceBrand = Build.BRAND?.lowercase(Locale.ROOT) ?: ""
        val manufacturer = Build.MANUFACTURER?.lowercase(Locale.ROOT) ?: ""
        // Uses contains, so a substring match counts, unlike the exact, case-insensitive equals in
        // the other brand checks.
        return deviceBrand.contains("honor") ||
                manufacturer.contains("honor");
    }

    fun  isOppo() :Boolean{
        return Build.BRAND.equals("oppo", ignoreCase = true)||
                Build.MANUFACTURER.equals("oppo", ignoreCase = true)
    }

    fun isVivo() :Boolean{
        return Build.BRAND.equals("vivo", ignoreCase = true)||
                Build.MANUFACTURER.equals("vivo", ignoreCase = true)
    }

    //推荐LRUCache 大小
    fun recommendedLruSize(low: Int, mid: Int, high: Int): Int {
        // Reads the volatile level at call time, so a level set on another thread is seen here.
        return when(curDeviceLevel) {
            DeviceLevel.LOW -> low
            DeviceLevel.MID -> mid
            DeviceLevel.HIGH -> high
        }
    }
}
