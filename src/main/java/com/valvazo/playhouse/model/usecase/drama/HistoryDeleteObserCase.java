/*
 * Deletes one history entry by id. The caller sets the id, and buildUseCaseObservable returns the
 * data source's delete Completable for it.
 */
package com.valvazo.playhouse.model.usecase.drama;

import usecase.Companion;

import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Completable;

public class HistoryDeleteObserCase extends Companion {

    private final DaleelDataSourceProxy mDataSource;
    /**
     * Read each time buildUseCaseObservable runs. It is null until setId is called.
     */
    private String id;

    public HistoryDeleteObserCase(DaleelDataSourceProxy dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public Completable buildUseCaseObservable() {
        return mDataSource.historydelete( id);
    }

    public void setId(String id) {
        this.id = id;
    }
}
