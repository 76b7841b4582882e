/*
 * Uploads stored ANR report files and starts ANR monitoring, doing both only on the first call to
 * enable. sendReports lists files from CrashLogStore and parses each with InstrumentData.a_2.d. It
 * keeps the reports whose f() returns true, orders them with b, and uploads up to five under
 * "anr_reports". onReportsSent then calls a() on each report in the sorted list when the response
 * has no error and "success" is true. Each method first returns early when
 * FensaTixHandler.isShielded names this class, and passes any Throwable to shieldCrash.
 */
package app.analytics.anr

import app.fensatix.FensaTixHandler
import com.facebook.internal.instrument.InstrumentData
import instrument.CrashLogStore
import java.util.Comparator
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException
import sdk.ApiResponse
import sdk.ShieldConfig
import util.AppSettings

object AnrReportSender {
    private val enabled = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun enable() {
        if (FensaTixHandler.isShielded(AnrReportSender::class.java)) return
        try {
            // getAndSet returns the previous value, so every later call sees true and returns; the
            // flag is set before the work below, so a failure there does not allow another
            // attempt.
            if (enabled.getAndSet(true)) return
            // Pending reports go out before monitoring starts, and only when ShieldConfig allows
            // report sending.
            if (ShieldConfig.isReportSendingEnabled()) sendReports()
            AnrMonitor.start()
        } catch (th: Throwable) {
            FensaTixHandler.shieldCrash(th, AnrReportSender::class.java)
        }
    }

    @JvmStatic
    fun sendReports() {
        if (FensaTixHandler.isShielded(AnrReportSender::class.java)) return
        try {
            // With data restricted, no files are read and nothing is uploaded.
            if (AppSettings.isDataRestricted()) return
            val files = CrashLogStore.listAnrReportFiles()
            val parsedReports = ArrayList<InstrumentData>(files.size)
            for (file in files) {
                parsedReports.add(InstrumentData.a_2.d(file))
            }

            val validReports = ArrayList<InstrumentData>()
            for (report in parsedReports) {
                if (report.f()) {
                    validReports.add(report)
                }
            }

            val sortedReports = validReports.sortedWith(Comparator<InstrumentData> { o1, o2 ->
                compareReports(o1, o2)
            })

            // At most the first five reports are sent
            val array = JSONArray()
            // For example, eight valid reports give min = 5, so indices 0 to 4 are put in the
            // array.
            val min = minOf(sortedReports.size, 5)
            for (i in 0 until min) {
                array.put(sortedReports[i])
            }

            // The response is handed to onReportsSent together with the whole sorted list.
            CrashLogStore.uploadReports("anr_reports", array) {
                onReportsSent(sortedReports, it)
            }
        } catch (th: Throwable) {
            FensaTixHandler.shieldCrash(th, AnrReportSender::class.java)
        }
    }

    private fun compareReports(o1: InstrumentData, o2: InstrumentData): Int {
        if (FensaTixHandler.isShielded(AnrReportSender::class.java)) return 0
        return try {
            // Returning 0 on shield or failure makes the pair count as equal, so the sort goes on
            // instead of throwing.
            o1.b(o2)
        } catch (th: Throwable) {
            FensaTixHandler.shieldCrash(th, AnrReportSender::class.java)
            0
        }
    }

    private fun onReportsSent(list: List<InstrumentData>, response: ApiResponse) {
        if (FensaTixHandler.isShielded(AnrReportSender::class.java)) return
        try {
            try {
                if (response.getError() == null) {
                    val json = response.getJsonObject()
                    // A null object fails the == true test, and a missing "success" key throws
                    // JSONException, which the inner catch ignores.
                    if (json?.getBoolean("success") == true) {
                        for (i in list.indices) {
                            list[i].a()
                        }
                    }
                }
            } catch (e: JSONException) {
                // Intentionally empty catch block
            }
        } catch (th: Throwable) {
            FensaTixHandler.shieldCrash(th, AnrReportSender::class.java)
        }
    }
}
