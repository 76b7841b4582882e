/*
 * Fetches camp-activation data with params through RemoteDataProxy and forwards each emitted
 * UserCampData to CampaignManager.handleCampApiData; errors and completion are ignored.
 */
package app.campaign

import app.data.RemoteDataProxy
import domain.PreloadCallback
import io.reactivex.rxjava3.observers.DisposableObserver
import com.valvazo.playhouse.model.entity.UserCampData
import io.reactivex.rxjava3.core.Observable

class CampActivateTask() : PreloadCallback<UserCampData>() {
    var params: MutableMap<String, Any?> = mutableMapOf()

    fun fetch() {
        executeForThread(CampActivateObserver())
    }

    override fun buildUseCaseObservable(): Observable<UserCampData> {
        // The cast is unchecked, so a mismatched element type shows up only when onNext receives
        // an item.
        @Suppress("UNCHECKED_CAST")
        return RemoteDataProxy.getInstance().campActivate(params) as Observable<UserCampData>
    }

    class CampActivateObserver : DisposableObserver<UserCampData>() {
        override fun onNext(data: UserCampData) {
            CampaignManager.handleCampApiData(data)
        }
        /**
         * Errors are dropped, with no retry or callback.
         */
        override fun onError(e: Throwable) {
        }
        override fun onComplete() {
        }
    }
}
