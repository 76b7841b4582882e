package scheduler

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The schedulers the app's Rx calls run on: background work goes to the IO pool. */
object SchedulerProvider {
    fun background(): Scheduler = Schedulers.io()
}
