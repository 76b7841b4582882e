/*
 * Wraps the data source's task-finish call, which returns a claim response. taskId is read when
 * the observable is built, so setTaskId must come first; otherwise null is passed.
 */
package com.valvazo.playhouse.model.usecase.rewards;

import domain.BaseUseCase;

import com.valvazo.playhouse.model.entity.rewards.TaskClaimResponse;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class TaskFinishObserUseCase extends BaseUseCase {

    private final DaleelDataSourceProxy mDataSource;

    String taskId;

    public TaskFinishObserUseCase(DaleelDataSourceProxy repository) {
        mDataSource = repository;
    }

    @Override
    public Observable<TaskClaimResponse> buildUseCaseObservable() {
        return mDataSource.taskFinish(taskId);
    }

    public void setTaskId(String taskId) {this.taskId = taskId; }

}
