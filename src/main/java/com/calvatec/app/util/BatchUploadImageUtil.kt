/*
 * Uploads a list of image paths concurrently through a caller-supplied upload function, retrying
 * each path, and returns one result per path in input order. The Java-facing blocking method wraps
 * the suspend method in runBlocking, which moves work onto the IO dispatcher, caps how many
 * uploads run at once, and gathers the results with awaitAll.
 */
package com.calvatec.app.util

import androidx.core.util.Function
import com.valvazo.playhouse.model.entity.UploadFileBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * 批量图片上传工具类
 * 支持并发上传、失败重试
 */
object BatchUploadImageUtil {

    // 最大重试次数
    private const val MAX_RETRY_COUNT = 2

    // 并发数
    private const val CONCURRENCY = 4

    /**
     * 上传结果数据类
     * @param imagePath 图片路径
     * @param isSuccess 上传是否成功
     * @param response 接口返回数据（成功时有值，失败时为null）
     */
    data class UploadResult(
        val imagePath: String,
        val isSuccess: Boolean,
        val response: UploadFileBean? = null
    )

    /**
     * Java 调用的同步方法（内部转为协程执行）
     */
    @JvmStatic
    fun uploadImagesSync(
        imagePaths: List<String>,
        onUploadAction: Function<String, UploadFileBean?>
    ): List<UploadResult> {
        // Java 调用的同步方法，内部用 runBlocking 转成协程
        return runBlocking {
            // Blocks the calling thread until every path has finished all its attempts.
            uploadImages(imagePaths) { imagePath ->
                onUploadAction.apply(imagePath) // 调用回调
            }
        }
    }

    /**
     * 并发上传+重试的工具方法（仅挂起函数）
     */
    suspend fun uploadImages(
        imagePaths: List<String>,
        onUploadAction: suspend (String) -> UploadFileBean?
    ): List<UploadResult> = withContext(Dispatchers.IO) {
        if (imagePaths.isEmpty()) return@withContext emptyList()

        // At most CONCURRENCY (4) uploads run at once; with 10 paths, the other 6 wait for a free
        // slot.
        val limitedDispatcher = Dispatchers.IO.limitedParallelism(CONCURRENCY)
        imagePaths.map { imagePath ->
            async(limitedDispatcher) {
                // Attempts run while retryCount is 0, 1 or 2, so each path gets at most 3 tries.
                var retryCount = 0
                var isSuccess = false
                var response: UploadFileBean? = null
                // 首次上传加最多 MAX_RETRY_COUNT 次重试，返回非空即成功
                while (retryCount <= MAX_RETRY_COUNT) {
                    // A thrown exception counts as a failed attempt, just like a null response.
                    try {
                        response = onUploadAction(imagePath)
                        if (response != null) {
                            isSuccess = true
                            break
                        }
                    } catch (ignored: Exception) {
                    }
                    retryCount++
                }
                // The response is null whenever isSuccess is false, because only a non-null
                // response ends the loop early.
                UploadResult(imagePath, isSuccess, response)
            }
        }.awaitAll()
    }
}
