/*
 * Wraps the data source's task-click call. taskId is read when buildUseCaseObservable runs, so
 * setTaskId must be called first; an unset id is passed on as null.
 */
package com.valvazo.playhouse.model.usecase.rewards;

import domain.BaseUseCase;

import com.valvazo.playhouse.model.entity.EmptyBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class TaskClickObserUseCase extends BaseUseCase {

    private final DaleelDataSourceProxy mDataSource;

    String taskId;

    public TaskClickObserUseCase(DaleelDataSourceProxy repository) {
        mDataSource = repository;
    }

    @Override
    public Observable<EmptyBean> buildUseCaseObservable() {
        return mDataSource.taskClick(taskId);
    }

    public void setTaskId(String taskId) {this.taskId = taskId; }

}
