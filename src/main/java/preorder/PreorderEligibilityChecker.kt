/*
 * Asks the remote service whether a preorder key is eligible and passes the answer to a callback.
 * The key stays in the shared pending set from the start of the request until the observer sees a
 * result or an error, which frees it for another check.
 */
package preorder

import request.EligibilityRequest
import android.text.TextUtils
import app.data.RemoteDataProxy
import com.valvazo.playhouse.model.entity.preorder.PreorderEligibleData
import io.reactivex.rxjava3.observers.DisposableObserver
import java.util.Collections
import java.util.HashSet

object PreorderEligibilityChecker {
    // Keys with a request in flight; a repeated key is ignored until its result arrives
    private val pendingRequests: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /**
     * An empty or null key is answered with true at once, without a request.
     */
    fun checkEligibility(key: String?, onResult: (Boolean) -> Unit) {
        if (TextUtils.isEmpty(key)) {
            onResult.invoke(true)
            return
        }

        // add returns false when the key is already pending, so a second caller gets no callback
        // at all.
        if (!pendingRequests.add(key!!)) {
            return
        }

        val req = EligibilityRequest(RemoteDataProxy.getInstance())
        req.setKey(key)
        req.execute(EligibilityObserver(key, onResult))
    }

    private class EligibilityObserver(
        private val key: String,
        private val callback: (Boolean) -> Unit
    ) :
        DisposableObserver<PreorderEligibleData>() {
        override fun onNext(t: PreorderEligibleData) {
            handleResult(t)
        }

        /**
         * Errors count as eligible, after the key is freed.
         */
        override fun onError(e: Throwable) {
            pendingRequests.remove(key)
            callback.invoke(true)
        }

        override fun onComplete() {

        }

        private fun handleResult(result: PreorderEligibleData) {
            pendingRequests.remove(key)
            callback.invoke(result.eligible)
        }
    }
}
