/*
 * Requests the new home screen data for a title through the data source. The Observable is built
 * from whatever title setTitle last stored, or null if none was set.
 */
package com.valvazo.playhouse.model.usecase.home;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.HomeNewBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class HomeNewObserUseCase extends PreloadCallback {

    private final DaleelDataSourceProxy mDataSource;
    private String title;

    public HomeNewObserUseCase(DaleelDataSourceProxy dataSource) {
        // Passes Mode.FIRST and a null second argument to the base constructor, where most other
        // cases here rely on its no-argument form.
        super(PreloadCallback.Mode.FIRST, null);
        this.mDataSource = dataSource;
    }

    @Override
    public Observable<HomeNewBean> buildUseCaseObservable() {
        return mDataSource.getNewHome(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
