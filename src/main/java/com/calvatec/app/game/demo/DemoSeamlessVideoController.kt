/*
 * Keeps two render slots and moves between them so one item can be shown while the next request is
 * bound into the other slot. applyItem reads currentItem, retryCount, instanceId and cacheFile. It
 * finds or binds the slot whose request key matches, and once that slot is ready it brings it to
 * the front, hides the old slot and reports the new item id. updateSlot then binds pendingRequest
 * into the hidden slot. Keys come from buildKey, so a retried or per-instance item never matches a
 * slot bound under the plain id.
 */
package com.calvatec.app.game.demo

import android.content.Context
import android.widget.FrameLayout
import com.calvatec.playervideo.lib.AliyunRenderView
import java.io.File
import unnamed.FactoryCallback
import unnamed.SlotCallback
import unnamed.SlotRequest
import unnamed.VideoItem

internal class DemoSeamlessVideoController(context: Context) {
    val container = FrameLayout(context).apply {
        clipChildren = true
        clipToPadding = true
    }
    var enabled: Boolean = true
    var volume: Float = 1f
    var cacheFile: File? = null
    var currentItem: VideoItem? = null
    var retryCount: Long = 0
    var instanceId: String? = null

    var factory: (Context, String) -> AliyunRenderView? = FactoryCallback(13)

    var onPrepare: (String) -> Unit = SlotCallback(23)

    var onVisibilityChange: (Boolean) -> Unit = SlotCallback(24)

    var onCurrentItemChanged: (String?) -> Unit = SlotCallback(25)

    var onError: (String, String) -> Unit = FactoryCallback(14)

    var onFinish: (String) -> Unit = SlotCallback(26)

    // Two players are kept so the next video can be prepared while the current one plays.
    val slots = arrayOf(VideoSlot(this, 0), VideoSlot(this, 1))
    var activeSlot: Int? = null
    var pendingRequest: SlotRequest? = null
    var started = false
    var resumed = false
    var suspended = false

    /**
     * applyItem uses this to stop a slot again right after starting it when the controller is not
     * started or is disabled.
     */
    val isActive: Boolean
        get() = started && enabled


    /**
     * Returns without binding when the request is already the current item, when a slot already
     * holds its key, when no slot is active and force is false, or when the active slot does not
     * hold the current item's key. Otherwise it binds the request into the hidden slot: with
     * activeSlot 1 it binds slot 0, and with no active slot it also uses slot 0.
     */
    fun updateSlot(force: Boolean) {
        val request = pendingRequest ?: return
        val item = currentItem
        if (item != null && request.item.id == item.id) return
        if (slots.any { it.request?.key == request.key }) return
        val active = activeSlot
        if (active == null && !force) return
        if (active != null) {
            // With no current item, activeKey is null, so the check passes only when the active
            // slot has no request either.
            val activeKey = item?.let { buildKey(it, retryCount, instanceId) }
            if (slots[active].request?.key != activeKey) return
        }

        // Preload into the slot that is not currently shown.
        slots[active?.let { 1 - it } ?: 0].bind(request)
    }

    fun pause() {
        // Clearing started also makes isActive false, which later applyItem passes rely on.
        if (suspended || started.not()) return
        started = false
        slots.forEach(VideoSlot::stop)
    }

    fun applyItem() {
        val item = currentItem
        val buffers = slots
        if (item != null) {
            val key = buildKey(item, retryCount, instanceId)
            // Stops the shown slot when it is bound to a different key, so the old video does not
            // keep playing while the new one is found or bound.
            activeSlot?.let { currentSlot ->
                if (buffers[currentSlot].request?.key != key) {
                    buffers[currentSlot].stop()
                }
            }

            var target = buffers.indexOfFirst { it.request?.key == key }
            // Without a retry or instance suffix, a slot preloaded for the same item can be reused.
            if (target < 0 && item.canPreload && retryCount == 0L && instanceId == null) {
                // Matches by id only, so a slot that updateSlot bound from pendingRequest can be
                // reused under the plain key.
                val preloadTarget = buffers.indexOfFirst { it.request?.item?.id == item.id }
                if (preloadTarget >= 0) {
                    buffers[preloadTarget].prepare(item)
                    target = preloadTarget
                }
            }

            // If no slot holds the key, a new request is bound into the slot that is not shown. If
            // cacheFile is null, the method returns here, and the old slot may already have been
            // stopped.
            if (target < 0) {
                val file = cacheFile ?: return
                target = activeSlot?.let { 1 - it } ?: 0
                buffers[target].bind(SlotRequest(item, file, key))
            } else if (buffers[target].needsBind) {
                val file = cacheFile ?: return
                buffers[target].bind(SlotRequest(item, file, key))
            } else {
                buffers[target].prepare(item)
            }

            val targetBuffer = buffers[target]
            if (targetBuffer.ready) {
                val request = targetBuffer.request
                val activeItem = currentItem
                if (request != null && activeItem != null) {
                    val activeItemId = activeItem.id
                    val exactRequest = request.key == buildKey(activeItem, retryCount, instanceId)
                    // A swap needs either an exact key match or a slot preloaded for the same id
                    // while no retry or instance suffix is set.
                    val preloadedReplay = retryCount == 0L &&
                        instanceId == null &&
                        activeItem.canPreload &&
                        request.item.id == activeItemId
                    if (exactRequest || preloadedReplay) {
                        if (activeSlot != target) {
                            // Swap the ready slot to the front and hide the previous one.
                            val oldSlot = activeSlot?.let(buffers::get)
                            // Mutes the outgoing player before the new one starts so their audio
                            // does not overlap; runCatching drops any failure.
                            oldSlot?.renderView?.runCatching { setMute(true) }
                            targetBuffer.prepare(activeItem)
                            targetBuffer.start()
                            if (isActive.not()) {
                                targetBuffer.stop()
                            }
                            targetBuffer.view?.apply {
                                alpha = 1f
                                bringToFront()
                            }
                            oldSlot?.view?.alpha = 0f
                            oldSlot?.stop()
                            // Set before the callback and updateSlot, because updateSlot checks
                            // the key held by slots[activeSlot].
                            activeSlot = target
                            onCurrentItemChanged(activeItemId)
                            updateSlot(false)
                        } else {
                            targetBuffer.prepare(activeItem)
                            targetBuffer.start()
                            if (isActive.not()) {
                                targetBuffer.stop()
                            }
                        }
                    }
                }
            } else if (activeSlot != target &&
                targetBuffer.active &&
                targetBuffer.ready.not() &&
                targetBuffer.rendered.not() &&
                targetBuffer.owner.started &&
                (targetBuffer.owner.enabled || targetBuffer.owner.resumed) &&
                targetBuffer.request != null &&
                targetBuffer.owner.currentItem?.id == targetBuffer.request!!.item.id
            ) {
                // Start the muted player once so its first frame gets rendered.
                targetBuffer.rendered = true
                targetBuffer.renderView?.runCatching {
                    setMute(true)
                    if (targetBuffer.firstFrameRequested.not()) {
                        targetBuffer.firstFrameRequested = true
                        start()
                    }
                    setMute(true)
                }?.onFailure { error ->
                    targetBuffer.firstFrameRequested = false
                    targetBuffer.showError(error.message ?: "Unable to render the first video frame")
                }
            } else if (activeSlot == target) {
                targetBuffer.start()
            }

            // Only after the shown slot holds the exact current key is the pending request bound
            // into the other slot.
            if (activeSlot == target) {
                val request = targetBuffer.request
                if (request?.key == key) {
                    updateSlot(false)
                }
            }
            return
        }

        // With no current item, the shown slot is hidden and stopped, and listeners receive null.
        activeSlot?.let { currentSlot ->
            buffers[currentSlot].view?.alpha = 0f
            buffers[currentSlot].stop()
            activeSlot = null
            onCurrentItemChanged(null)
        }
        if (pendingRequest != null) {
            // force lets the pending request be bound even though no slot is active; with no
            // pending request, both slots are released.
            updateSlot(true)
            return
        }
        buffers.forEach(VideoSlot::release)
    }

    companion object {
        // Retry and instance suffixes make the key unique so a fresh player is used.
        @JvmStatic
        fun buildKey(item: VideoItem, retry: Long, instance: String?): String = when {
            instance != null -> "${item.id}:instance:$instance:retry:$retry"
            retry != 0L -> "${item.id}:retry:$retry"
            else -> item.id
        }
    }
}
