/*
 * Requests one page of series through the data source, wrapped in a paged result. cursor and count
 * are read when buildUseCaseObservable runs, so the setters must be called first.
 */
package com.valvazo.playhouse.model.usecase.video;

import domain.BaseUseCase;

import com.valvazo.playhouse.model.base.BasePagedResult;
import com.valvazo.playhouse.model.entity.Dramas;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class AllSeriesObserUseCase extends BaseUseCase {

    private final DaleelDataSourceProxy mDataSource;

    /**
     * Unset values default to a null cursor and a count of 0, and they are passed to allSeries as
     * they are.
     */
    String cursor;
    int count;

    public AllSeriesObserUseCase(DaleelDataSourceProxy repository) {
        mDataSource = repository;
    }

    @Override
    public Observable<BasePagedResult<Dramas>> buildUseCaseObservable() {
        return mDataSource.allSeries(cursor, count);
    }

    public void setCursor (String cursor) {this.cursor = cursor; }
    public void setCount (int count) {this.count = count; }

}
