/*
 * Device bootstrap (sign-in of the device's guest account) for a home screen reached without a
 * signed-in user: the bootstrap request runs once per process and its result goes to the
 * registered callback.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import app.data.RemoteDataProxy
import app.data.UserSession
import com.valvazo.playhouse.model.usecase.login.BootstrapObserUseCase
import java.util.concurrent.atomic.AtomicBoolean

object BootstrapHelper {
    private val started = AtomicBoolean(false)

    fun register(owner: LifecycleOwner, callback: StartupCallback) {
        if (UserSession.getInstance().currentUser?.user != null) return
        if (!started.compareAndSet(false, true)) return
        BootstrapObserUseCase(RemoteDataProxy.getInstance()).execute(callback)
    }
}
