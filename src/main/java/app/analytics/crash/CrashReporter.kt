/*
 * Installs a process-wide uncaught-exception handler that records reportable crashes and then
 * passes every exception on to the handler installed before it. The companion's enable uploads
 * stored crash reports when ShieldConfig allows it, then wraps the current default handler once;
 * later calls only log a warning. sendReports follows the same path as the ANR sender: list crash
 * files, parse each, keep those whose f() is true, sort with b, and upload up to five as
 * "crash_reports". These methods have no shield checks or Throwable catch, so exceptions from
 * parsing, sorting or upload reach the caller.
 */
package app.analytics.crash

import android.util.Log
import com.facebook.internal.instrument.InstrumentData
import instrument.CrashAnalyzer
import instrument.CrashLogStore
import java.util.Comparator
import org.json.JSONArray
import org.json.JSONException
import sdk.ApiResponse
import sdk.ShieldConfig
import util.AppSettings

class CrashReporter private constructor(private val defaultHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Only reportable exceptions are analyzed and recorded; all others go straight on to the
        // previous handler.
        if (CrashLogStore.isReportable(e)) {
            CrashAnalyzer.analyze(e)
            InstrumentData.a_2.b(
                e,
                InstrumentData.Type.CrashReport
            ).g()
        }

        // Forwarding hands the exception to whatever handler was the default before enable; with
        // none, the method just returns.
        defaultHandler?.uncaughtException(t, e)
    }

    companion object {
        private val TAG = CrashReporter::class.java.canonicalName
        /**
         * Written only inside the synchronized enable, so at most one CrashReporter is installed.
         */
        private var instance: CrashReporter? = null

        @Synchronized
        fun enable() {
            // Sending runs on every call, even when the handler is already installed, because the
            // instance check comes after it.
            if (ShieldConfig.isReportSendingEnabled()) {
                sendReports()
            }

            if (instance != null) {
                Log.w(TAG, "Already enabled!")
                return
            }

            // The old default is captured before it is replaced, so uncaughtException can forward
            // to it.
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            instance = CrashReporter(handler)
            Thread.setDefaultUncaughtExceptionHandler(instance)
        }

        fun sendReports() {
            if (AppSettings.isDataRestricted()) return

            val logs = CrashLogStore.listCrashReportFiles()
            val parsedLogs = ArrayList<InstrumentData>(logs.size)
            logs.forEach { file ->
                parsedLogs.add(InstrumentData.a_2.d(file))
            }

            val validReports = ArrayList<InstrumentData>()
            parsedLogs.forEach { report ->
                if (report.f()) {
                    validReports.add(report)
                }
            }

            val sortedReports = validReports.sortedWith(Comparator<InstrumentData> { a, b ->
                compareReports(a, b)
            })

            // At most the first five reports are sent
            val reportsArray = JSONArray()
            // For example, with seven sorted reports the loop puts indices 0 to 4 and breaks at 5.
            for (i in sortedReports.indices) {
                if (i >= 5) break
                reportsArray.put(sortedReports[i])
            }

            CrashLogStore.uploadReports(
                "crash_reports",
                reportsArray
            ) { response ->
                onReportsSent(sortedReports, response)
            }
        }

        private fun compareReports(o1: InstrumentData, o2: InstrumentData): Int {
            return o1.b(o2)
        }

        private fun onReportsSent(validReports: List<InstrumentData>, response: ApiResponse) {
            try {
                if (response.getError() == null) {
                    val success = response.getJsonObject()?.getBoolean("success")
                    // A missing JSON object gives null and is skipped; a missing "success" key
                    // throws JSONException, which is swallowed.
                    if (success != null && success) {
                        for (report in validReports) {
                            report.a()
                        }
                    }
                }
            } catch (e: JSONException) {
                // Ignored
            }
        }
    }
}
