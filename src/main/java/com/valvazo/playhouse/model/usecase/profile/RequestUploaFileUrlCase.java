/*
 * Asks the proxy for an upload URL for a given scenario and content type. It offers an
 * asynchronous Observable form and a blocking form that returns the UploadFileUrlBean directly.
 */
package com.valvazo.playhouse.model.usecase.profile;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.UploadFileUrlBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class RequestUploaFileUrlCase  extends PreloadCallback<UploadFileUrlBean> {

    private final DaleelDataSourceProxy mDataSource;
    private String scenario;
    private String contentType;
    public RequestUploaFileUrlCase(DaleelDataSourceProxy dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public Observable<UploadFileUrlBean> buildUseCaseObservable() {
        return mDataSource.requestUploadFileUrl(scenario,contentType);
    }

    /**
     * Reads the same two fields as the Observable form, so both forms see whatever the setters
     * last stored, or null if a setter was never called.
     */
    @Override
    public UploadFileUrlBean buildUseCaseObservableSync() {
        return mDataSource.requestUploadFileUrlSync(scenario, contentType);
    }


    public void setScenario(String scenario){
        this.scenario = scenario;
    }
    public void setContentType(String contentType){
        this.contentType = contentType;
    }
}
