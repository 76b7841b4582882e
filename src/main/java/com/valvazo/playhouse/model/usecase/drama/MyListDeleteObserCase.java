/*
 * Removes an item from the user's list. The two setters store the series id and the object type,
 * and buildUseCaseObservable passes both to the data source's delete call as a Completable.
 */
package com.valvazo.playhouse.model.usecase.drama;

import usecase.Companion;

import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Completable;

/**
 * 删除MyList
 */

public class MyListDeleteObserCase extends Companion {

    private final DaleelDataSourceProxy mDataSource;
    private String seriesId;
    private String objectType;

    public MyListDeleteObserCase(DaleelDataSourceProxy dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public Completable buildUseCaseObservable() {
        // Arguments go in series id, then object type order. Either one is null if its setter was
        // not called before this runs.
        return mDataSource.mylistdelete(seriesId, objectType);
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }
}
