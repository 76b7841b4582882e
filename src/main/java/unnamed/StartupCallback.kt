/*
 * Result of the device bootstrap started by HomeActivity: the signed-in user is shown and the
 * wallet loaded; a failure is logged and the screen goes on as a guest.
 */
package unnamed

import com.calvatec.app.home.view.activity.HomeActivity
import com.valvazo.playhouse.model.entity.UserBean
import io.reactivex.rxjava3.observers.DisposableObserver

class StartupCallback(val activity: HomeActivity, val id: Int) : DisposableObserver<UserBean>() {
    override fun onNext(user: UserBean) {
        if (activity.isDestroyed) return
        activity.viewModel.userMutableLiveData.postValue(user)
        activity.viewModel.loadUserProfile()
    }

    override fun onError(e: Throwable) {
        Logger2.error("HomeActivity", "bootstrap failed", e)
    }

    override fun onComplete() {}
}
