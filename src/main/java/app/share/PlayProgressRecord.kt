/*
 * Buffers per-episode playback positions in memory, capped at three entries, and writes them to
 * PreferenceStore when saveAllOnExit runs. Keys join the user ID, series ID and episode ID. The
 * LinkedHashMap keeps insertion order, so the oldest key is evicted first, and its stored
 * preference is removed as well.
 */
package app.share

import storage.PreferenceStore
import com.blankj.utilcode.util.LogUtils
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource

/**
 * 播放进度记录工具类
 * 用于存储用户播放的剧集进度，最多存储3个记录
 */
object PlayProgressRecord {
    private const val TAG = "PlayProgressRecord"

    /**
     * 当前剧ID
     */
    private var currentSeriesId: String? = null

    /**
     * 用于存储当前正在播放的剧集信息
     */
    val progressMap = LinkedHashMap<String, Int>()

    /**
     * 退出页面的时候记录所有播放进度
     *  最多3集
     */
    fun saveAllOnExit(){
        progressMap.forEach { (key, progress) ->
            saveToPreferences(key, progress)
        }
        LogUtils.i(TAG, "exitSave :${progressMap}")
        // Clearing after the save means a second call writes nothing until new progress is
        // recorded.
        progressMap.clear()
    }

    /**
     * 记录当前播放进度
     */
    fun recordProgress(seriesId: String, episodeId: String, progress: Int) {
        // The IDs are concatenated with no separator between them.
        val key = LocalDataSource.getInstance().getUserId() + seriesId + episodeId

        // 如果 Map 已满，移除最早的记录
        if (progressMap.size >= 3 && !progressMap.containsKey(key)) {
                val firstKey = progressMap.keys.first()
                PreferenceStore.remove(firstKey)
                progressMap.remove(firstKey)
                LogUtils.i(TAG, "firstKey :$firstKey progress = $progress")
        }
        // 添加新记录
        progressMap[key] = progress
        LogUtils.i(TAG, "key :$key progress = $progress")
    }

    /**
     * 保存道SharedPreferences中
     */
    fun saveToPreferences(key: String, progress: Int) {
        LogUtils.i(TAG, "saveSpProgress key :$key progress = $progress")
        PreferenceStore.putInt(key, progress)
    }

    /**
     * 设置当前剧ID
     */
    fun setCurrentSeriesId(seriesId: String?) {
        currentSeriesId = seriesId
    }
}
