/*
 * Turns resource configs into verified local files, copying each from packaged assets first and
 * downloading it from its network path only when the copy fails. Work for one normalized local
 * path is serialized by a per-path mutex, and both the memory map and the cache directory are
 * checked before any copy or download. A copy or download is written to a ".part" file, checked
 * for size and MD5, then moved over the target. Public entry points return Result values, but
 * cancellation is always rethrown. Batch video preloading runs under a small concurrency limit and
 * reports progress.
 */
package com.calvatec.app.game.demo

import android.content.Context
import com.calvatec.app.game.config.model.ResourceConfig
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.PreloadTicket
import unnamed.SubtitleCue
import unnamed.SubtitleParser

class DemoAssetRepository(
    context: Context,
) {
    /**
     * Cache root inside the app cache directory; each resource keeps its normalized relative asset
     * path below it.
     */
    private val cacheDir: File = File(context.applicationContext.cacheDir, "game-demo-media-v2")
    private val assetOpener: (String) -> InputStream = context.applicationContext.assets::open
    private val httpClient: OkHttpClient = OkHttpClient().newBuilder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .callTimeout(0, TimeUnit.MILLISECONDS)
        .build()
    /**
     * One mutex per normalized local path, created on first use and never removed, so the same
     * path is never prepared twice at once.
     */
    private val mutexes = ConcurrentHashMap<String, Mutex>()
    /**
     * Verified files keyed by cacheKey, so two configs with the same path but different checksums
     * get separate entries.
     */
    private val cachedFiles = ConcurrentHashMap<String, File>()
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val lock: Any = Any()

    var preloadTask: PreloadTicket? = null

    suspend fun audio(config: ResourceConfig): Result<File> = materialize(config)

    suspend fun video(config: ResourceConfig): Result<File> = materialize(config)

    suspend fun image(config: ResourceConfig): Result<File> = materialize(config)

    /**
     * Lookup only: returns a file already in memory or on disk that passes the checksum, recording
     * a disk hit in memory, and null otherwise; it never copies or downloads.
     */
    suspend fun cachedImage(config: ResourceConfig): File? = withContext(Dispatchers.IO) {
        val localPath = config.localPath.normalizeLocalPath()
        val expectedMd5 = config.md5.trim().lowercase().also { it.requireValidMd5() }
        mutexes.getOrPut(localPath) { Mutex() }.withLock {
            val cacheKey = config.cacheKey(localPath)
            cachedFiles[cacheKey]?.takeIf { it.isUsableFile(expectedMd5) }?.let { return@withContext it }
            cachedFiles.remove(cacheKey)
            val target = File(cacheDir, localPath)
            target.takeIf { it.isUsableFile(expectedMd5) }?.also { cachedFiles[cacheKey] = it }
        }
    }

    private suspend fun copyToFile(
        assetPath: String,
        destination: File,
    ) {
        // The asset is opened by the normalized local path, so packaged assets and cache entries
        // share the same relative layout.
        assetOpener(assetPath).use { input ->
            destination.outputStream().buffered().use { output ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                while (true) {
                    // Checked before each chunk so a cancelled caller stops a large copy part way
                    // through.
                    currentCoroutineContext().ensureActive()
                    val bytesRead = input.read(buffer)
                    if (bytesRead < 0) break
                    output.write(buffer, 0, bytesRead)
                }
            }
        }
    }

    private suspend fun download(resourceUrl: String, destination: File) {
        val request = try {
            Request.Builder().url(resourceUrl).method("GET", null).build()
        } catch (error: IllegalArgumentException) {
            throw IOException("Invalid resource URL: $resourceUrl", error)
        }
        val call = httpClient.newCall(request)
        // Bridges the enqueued callback into a suspension; every resume is guarded by isActive so
        // a late callback after cancellation or an earlier resume is ignored.
        suspendCancellableCoroutine<Unit> { continuation ->
            continuation.invokeOnCancellation {
                call.cancel()
                // The partial destination is removed on cancellation so a half-written file is not
                // left behind.
                destination.delete()
            }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (continuation.isActive) continuation.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use { completed ->
                        if (!completed.isSuccessful) {
                            if (continuation.isActive) {
                                continuation.resumeWithException(
                                    IOException("Resource download failed: ${completed.code} $resourceUrl"),
                                )
                            }
                            return
                        }
                        try {
                            completed.body!!.byteStream().buffered().use { input ->
                                destination.outputStream().buffered().use { output ->
                                    input.copyTo(output)
                                }
                            }
                        } catch (error: Throwable) {
                            if (continuation.isActive) continuation.resumeWithException(error)
                            return
                        }
                        if (continuation.isActive) continuation.resume(Unit)
                    }
                }
            })
        }
    }

    /**
     * Wraps any failure in Result but rethrows CancellationException, so cancelling the caller
     * still cancels instead of becoming a failed Result.
     */
    private suspend fun materialize(config: ResourceConfig): Result<File> = withContext(Dispatchers.IO) {
        try {
            Result.success(materializeSafely(config))
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    private suspend fun materializeLocked(config: ResourceConfig, localPath: String): File {
        currentCoroutineContext().ensureActive()
        val networkPath = config.networkPath.trim()
        val expectedMd5 = config.md5.trim().lowercase().also { it.requireValidMd5() }
        val cacheKey = config.cacheKey(localPath)
        // The memory entry is trusted only after its checksum is checked again; a stale entry is
        // dropped and disk is tried next.
        cachedFiles[cacheKey]?.takeIf { it.isUsableFile(expectedMd5) }?.let { return it }
        cachedFiles.remove(cacheKey)

        val target = File(cacheDir, localPath)
        target.takeIf { it.isUsableFile(expectedMd5) }?.also { cachedFiles[cacheKey] = it }?.let { return it }

        val parent = requireNotNull(target.parentFile)
        // mkdirs returns false if the directory appeared in the meantime, so exists is checked
        // again before failing.
        if (!parent.exists() && !parent.mkdirs() && !parent.exists()) {
            error("Unable to create the local game-demo cache")
        }

        val temporary = File(parent, "${target.name}.part")
        // Clears a leftover ".part" file from an earlier interrupted attempt before writing a new
        // one.
        if (temporary.exists() && !temporary.delete()) {
            error("Unable to clear the temporary resource: $localPath")
        }

        var packagedAssetFailure: Throwable? = null
        try {
            // First source is the packaged asset; any failure here is kept so the download can be
            // tried as a fallback.
            copyToFile(localPath, temporary)
            temporary.validateTemporary(expectedMd5, "Packaged asset", localPath)
            // The temporary file lives in the target's own directory, so the atomic move replaces
            // the target in one step and a reader never sees a partial file.
            Files.move(
                temporary.toPath(),
                target.toPath(),
                StandardCopyOption.ATOMIC_MOVE,
                StandardCopyOption.REPLACE_EXISTING,
            )
        } catch (cancelled: CancellationException) {
            temporary.delete()
            throw cancelled
        } catch (error: Throwable) {
            temporary.delete()
            packagedAssetFailure = error
        }
        if (packagedAssetFailure != null) {
            // With no network path the packaged-asset error is the cause of the thrown exception,
            // because no fallback exists.
            if (networkPath.isBlank()) {
                throw IllegalStateException(
                    "Packaged asset is unavailable and resource networkPath is empty: $localPath",
                    packagedAssetFailure,
                )
            }
            try {
                download(networkPath, temporary)
                temporary.validateTemporary(expectedMd5, "Downloaded resource", localPath)
                Files.move(
                    temporary.toPath(),
                    target.toPath(),
                    StandardCopyOption.ATOMIC_MOVE,
                    StandardCopyOption.REPLACE_EXISTING,
                )
            } catch (cancelled: CancellationException) {
                temporary.delete()
                throw cancelled
            } catch (downloadError: Throwable) {
                temporary.delete()
                // Both failures are reported: the download error is the cause and the
                // packaged-asset error is added as suppressed.
                throw IllegalStateException(
                    "Unable to prepare $localPath from packaged assets or $networkPath",
                    downloadError,
                ).also { it.addSuppressed(packagedAssetFailure) }
            }
        }
        // Final check after the move, before the file is recorded in the memory map.
        if (!target.isUsableFile(expectedMd5)) error("Prepared resource is invalid: $localPath")
        cachedFiles[cacheKey] = target
        return target
    }

    private suspend fun materializeSafely(config: ResourceConfig): File {
        val localPath = config.localPath.normalizeLocalPath()
        return mutexes.getOrPut(localPath) { Mutex() }.withLock { materializeLocked(config, localPath) }
    }

    suspend fun preloadVideos(
        list: List<ResourceConfig>,
        onProgress: (Int, Int) -> Unit,
    ): Result<Unit> = coroutineScope {
        // Takes a snapshot of the list, so later changes to the caller's list do not change the
        // total reported.
        val uniqueList = list.toList()
        // Progress is reported first as (0, total), then once per item as each finishes, in
        // completion order; for three configs that is (1,3), (2,3), (3,3).
        onProgress(0, uniqueList.size)
        val semaphore = Semaphore(DOWNLOAD_CONCURRENCY)
        val completed = AtomicInteger()
        val failures = uniqueList.map { config ->
            async {
                semaphore.withPermit {
                    // video returns a Result rather than throwing, so one failed item does not
                    // cancel the other items.
                    val failure = video(config).exceptionOrNull()
                    onProgress(completed.incrementAndGet(), uniqueList.size)
                    if (failure == null) null else config to failure
                }
            }
        }.awaitAll().filterNotNull()
        // Success only when every item succeeded; otherwise the first failure in list order is the
        // cause and the rest are suppressed.
        val firstFailure = failures.firstOrNull() ?: return@coroutineScope Result.success(Unit)
        Result.failure(
            IllegalStateException("Unable to prepare ${firstFailure.first.localPath}", firstFailure.second).apply {
                failures.drop(1).forEach { (config, error) ->
                    addSuppressed(IllegalStateException("Unable to prepare ${config.localPath}", error))
                }
            },
        )
    }

    /**
     * Does no I/O beyond checking that the file exists and is non-empty, and does not verify the
     * checksum; an invalid local path gives null instead of an exception.
     */
    fun findCachedFile(config: ResourceConfig): File? {
        val localPath = runCatching { config.localPath.normalizeLocalPath() }.getOrNull() ?: return null
        val cacheKey = config.cacheKey(localPath)
        return cachedFiles[cacheKey]?.takeIf { it.isFile && it.length() > 0L }
    }

    suspend fun subtitles(config: ResourceConfig?): Result<List<SubtitleCue>> = withContext(Dispatchers.IO) {
        // A missing subtitle config gives an empty cue list, not a failure.
        if (config == null) return@withContext Result.success(emptyList())
        val file = materialize(config).getOrElse { return@withContext Result.failure(it) }
        runCatching {
            // Cues with blank text or an end not after their start are dropped.
            file.bufferedReader().use(SubtitleParser::parse)
                .filter { it.text.isNotBlank() && it.end > it.start }
        }
    }

    private suspend fun File.validateTemporary(
        expectedMd5: String,
        sourceName: String,
        localPath: String,
    ) {
        if (!isFile || length() <= 0L) error("$sourceName is empty: $localPath")
        if (!checksumMatches(expectedMd5)) error("$sourceName checksum mismatch: $localPath")
    }

    private companion object {
        /**
         * Number of videos preloadVideos prepares at the same time.
         */
        const val DOWNLOAD_CONCURRENCY: Int = 2

        private val MD5_PATTERN = Regex("^[0-9a-f]{32}$")

        fun String.normalizeLocalPath(): String {
            val localPath = trim().removePrefix("asset://")
            val pathSegments = localPath.split('/')
            when {
                localPath.isBlank() -> {
                    throw IllegalArgumentException("Resource localPath is empty")
                }
                localPath.startsWith('/') -> {
                    throw IllegalArgumentException("Resource localPath must be relative to packaged assets: $this")
                }

                pathSegments.any { it == ".." } -> {
                    throw IllegalArgumentException("Resource localPath must stay inside packaged assets: $this")
                }
            }
            return localPath
        }

        fun ResourceConfig.cacheKey(localPath: String): String {
            val md5 = md5.trim().lowercase()
            // Example: path "video/a.mp4" with checksum "AB…" gives "video/a.mp4|md5:ab…"; with no
            // checksum the trimmed network path is used in the key instead.
            return if (md5.isNotEmpty()) "$localPath|md5:$md5" else "$localPath|url:${networkPath.trim()}"
        }

        fun String.requireValidMd5(): Unit {
            // A blank checksum is accepted, and checksumMatches then treats any content as
            // matching; otherwise exactly 32 lowercase hex digits are required.
            if (isBlank() || MD5_PATTERN.matches(this)) return
            throw IllegalArgumentException("Invalid MD5 checksum: $this")
        }

        suspend fun File.isUsableFile(expectedMd5: String): Boolean =
            isFile && length() > 0L && checksumMatches(expectedMd5)

        suspend fun File.checksumMatches(expectedMd5: String): Boolean {
            if (expectedMd5.isBlank()) return true
            val digest = MessageDigest.getInstance("MD5")
            inputStream().buffered().use { input ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                while (true) {
                    // Checked before each chunk so hashing a large file can be cancelled.
                    currentCoroutineContext().ensureActive()
                    val bytesRead = input.read(buffer)
                    if (bytesRead < 0) break
                    digest.update(buffer, 0, bytesRead)
                }
            }
            // Each digest byte is written as two lowercase hex digits, so the result matches the
            // trimmed, lowercased checksum the callers pass in.
            return digest.digest().joinToString("") { "%02x".format(it) } == expectedMd5
        }
    }
}
