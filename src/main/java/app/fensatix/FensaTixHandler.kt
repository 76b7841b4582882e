/*
 * Records objects whose failure was shielded and may report the throwable. It then hands the
 * throwable to postCrashToMain, which posts to the main thread only while isCrashPostEnabled is
 * true. Nothing is recorded or reported until enable() has been called, and isShielded answers
 * from the recorded set.
 */
package app.fensatix

import app.config.ShieldConfig
import app.crashreport.CrashReporter
import android.os.Handler
import android.os.Looper
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

/**
 * FensaTix 的主要邏輯片段
 */
object FensaTixHandler {
    /**
     * WeakHashMap holds the keys weakly, so recording an object does not keep it from being
     * garbage-collected, and a collected object drops out of the set.
     */
    private val shieldedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())
    private var enabled = false
    @get:JvmStatic
    val isCrashPostEnabled: Boolean
        get() = false

    @JvmStatic
    fun shieldCrash(e: Throwable?, o: Any) {
        if (!enabled) {
            return
        }
        shieldedObjects.add(o)
        // Reporting to CrashReporter and InstrumentData depends on ShieldConfig, but the object is
        // recorded either way.
        if (ShieldConfig.isReportEnabled()) {
            CrashReporter.report(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.FensaTix).g()
        }
        postCrashToMain(e)
    }

    @JvmStatic
    fun isShielded(o: Any): Boolean {
        return shieldedObjects.contains(o)
    }

    @JvmStatic
    fun postCrashToMain(throwable: Throwable?) {
        if (isCrashPostEnabled) {
            val handler = Handler(Looper.getMainLooper())
            handler.post(object : Runnable {
                override fun run() {
                    if (isShielded(this)) {
                        return
                    }
                    try {
                        if (!isShielded(this)) { // double check the cache
                            throw RuntimeException(throwable)
                        }
                    } catch (e: Throwable) {
                        shieldCrash(e, this)
                    }
                }
            })
        }
    }

    @JvmStatic
    fun enable() {
        enabled = true
    }
}
