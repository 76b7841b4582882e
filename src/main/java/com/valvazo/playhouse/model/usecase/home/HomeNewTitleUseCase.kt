/*
 * Use case that loads the home screen's new titles by returning the proxy's getHomeTitles stream
 * when PreloadCallback asks for its observable.
 */
package com.valvazo.playhouse.model.usecase.home

import domain.PreloadCallback
import com.valvazo.playhouse.model.entity.HomeNewTitles
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy
import io.reactivex.rxjava3.core.Observable

class HomeNewTitleUseCase(val proxy: DaleelDataSourceProxy) : PreloadCallback<HomeNewTitles?>() {
    override fun buildUseCaseObservable(): Observable<HomeNewTitles> {
        return proxy.getHomeTitles()
    }
}
