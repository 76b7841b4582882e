/*
 * Rx observer that passes each emitted UserBean to the callback and prints any exception the
 * callback throws; onError and onComplete do nothing.
 */
package com.calvatec.app.shortvideo

import com.valvazo.playhouse.model.entity.UserBean

import io.reactivex.rxjava3.observers.DisposableObserver

class UserObserver(private val callback: (entity: UserBean)-> Unit) : DisposableObserver<UserBean>() {
    override fun onNext(t: UserBean) {
        try {
            this.callback.invoke(t)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    override fun onError(e: Throwable) {
    }
    override fun onComplete() {
    }
}
