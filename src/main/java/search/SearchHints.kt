/*
 * Rotates search hint keywords for a search box and reports taps and exposures on them. loadHints
 * fetches hints and hands them to updateHints, which keeps them for keyword lookup and posts a
 * rotation loop to a private background looper. The loop publishes each hint to LiveData with
 * postValue, so observers get values on the main thread. Page info calls are delegated to the
 * given IPageInfo, except the widget name.
 */
package search

import android.os.Handler
import android.os.HandlerThread
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.player.PlayNextTracker
import com.valvazo.playhouse.model.entity.SearchDramaBean
import com.valvazo.playhouse.model.entity.WidgetDictionary
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.ViewExposureEventUtil
import com.calvatec.app.util.jumpToPlayer
import data.SearchRepository
import io.reactivex.rxjava3.observers.DisposableObserver

class SearchHints(private val pageInfo: IPageInfo) : IPageInfo by pageInfo {
    /**
     * One background looper per instance, started at once, that serves the blocking rotation loop.
     * The owner ends it with release when it is destroyed.
     */
    private val thread = HandlerThread("SearchHints").apply {
        start()
    }

    /**
     * Every runnable posted here runs on the one thread, so a new rotation starts only after the
     * previous loop has returned, which can take up to one three-second sleep.
     */
    private val handler = Handler(thread.looper)

    private val hintsLiveData = MutableLiveData<SearchDramaBean.Bottom>()

    fun getHintsLiveData(): LiveData<SearchDramaBean.Bottom> = hintsLiveData

    private var hints: List<SearchDramaBean.Bottom>? = null

    private var pendingUpdate: Runnable? = null

    /**
     * Written on the caller's thread and read by the loop; Volatile makes each change visible
     * there, and the loop compares it by identity to see that it was replaced.
     */
    @Volatile
    private var rotatingHints: List<SearchDramaBean.Bottom>? = null

    val hintData: LiveData<SearchDramaBean.Bottom>
        get() = getHintsLiveData()

    @Volatile
    private var active = true

    fun onHintClick(keyword: String?) {
        keyword ?: return

        // First hint whose keyword equals the given one; a null keyword, no stored list or no
        // match ends the call without navigating or reporting.
        val hintBean = hints?.find { it.keyword == keyword } ?: return
        jumpToPlayer(hintBean.dramaId)

        ClickEventUtil.sendClickVideoEvent(
            hintBean.dramaId,
            null,
            "search_shading_word",
            null,
            "search_shading_word"
        )

        PlayNextTracker.scene = "PLAY_NEXT_DRAMAS_SCENE_SEARCH_RESULT"
    }

    fun trackHintExposure(
        keyword: String?,
        etSearch: View,
        notTriggerEvent: Boolean
    ) {
        keyword ?: return
        val hintBean = hints?.find { it.keyword == keyword } ?: return
        ViewExposureEventUtil.sendExposureView(
            etSearch,
            hintBean.dramaId,
            null,
            "search_shading_word",
            null,
            "search_shading_word",
            null,
            notTriggerEvent
        )
    }

    private val repository = SearchRepository()

    fun loadHints() {
        repository.execute(object : DisposableObserver<SearchDramaBean>() {
            override fun onNext(baseResult: SearchDramaBean) {
                baseResult.bottoms?.apply {
                    updateHints(this)
                }
            }

            // A failed fetch is ignored, leaving the current hints and rotation unchanged.
            override fun onError(e: Throwable) = Unit

            override fun onComplete() = Unit
        })
    }

    fun updateHints(hints: List<SearchDramaBean.Bottom>?) {
        this.hints = hints
        if (hints != null) {
            // A loop already running may not see this false, since active is set true again below;
            // it stops on its identity check against rotatingHints instead. removeCallbacks only
            // drops a runnable still queued.
            pendingUpdate?.apply {
                active = false
                handler.removeCallbacks(this)
            }

            rotatingHints = hints
            val newRunnable = Runnable { applyHints(hints) }
            if (hints.isNotEmpty()) {
                active = true
                handler.post(newRunnable)
            } else {
                active = false
            }
            pendingUpdate = newRunnable
        }
    }

    // Posts the hints one after another every three seconds; a single hint is posted once.
    private fun applyHints(hints: List<SearchDramaBean.Bottom>) {
        try {
            // Cleared by updateHints to end a running rotation; checked before each post.
            while (active && rotatingHints === hints) {
                // For [a, b, c] the loop publishes a, b, c three seconds apart, then starts over
                // at a until stopped.
                hints.forEach {
                    if (!active || rotatingHints !== hints) return
                    hintsLiveData.postValue(it)
                    Thread.sleep(3000)
                }

                if (hints.size == 1) {
                    break
                }
            }
        } catch (e: Exception) {
        }
    }

    // Ends the rotation at its next check and quits the looper, so the thread finishes.
    fun release() {
        active = false
        thread.quit()
    }

    override fun getWidgetName(): String = WidgetDictionary.SEARCH_KEY_WORD.value
}
