/*
 * Uploads the file at a given path to a given upload URL and object key, with the image width and
 * height, through the proxy's uploadFile or its blocking uploadFileSync. Both build methods read
 * the same five fields, which the setters fill one at a time, so all of them should be set before
 * either build runs. width and height stay 0 until they are set.
 */
package com.valvazo.playhouse.model.usecase.profile;

import domain.PreloadCallback;

import com.valvazo.playhouse.model.entity.UploadFileBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

public class UploadImageFileCase extends PreloadCallback<UploadFileBean> {

    private final DaleelDataSourceProxy mDataSource;
    private String uploadUrl;
    private String objectKey;
    private String mFilePath;
    private int width;
    private int height;

    public UploadImageFileCase(DaleelDataSourceProxy dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public Observable<UploadFileBean> buildUseCaseObservable() {
        return mDataSource.uploadFile(uploadUrl,objectKey,mFilePath,width,height);
    }

    /**
     * Passes exactly the same arguments as the Observable form, so one configured instance can be
     * run either way.
     */
    @Override
    public UploadFileBean buildUseCaseObservableSync() {
        return mDataSource.uploadFileSync(uploadUrl, objectKey, mFilePath, width, height);
    }


    public void setUploadUrl(String uploadUrl){
        this.uploadUrl = uploadUrl;
    }

    public void setObjectKey(String objectKey){
        this.objectKey = objectKey;
    }

    public void setFilePath(String filePath){
        this.mFilePath = filePath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
