/*
 * Edits the user's profile by uploading an image in two requests and sending changed fields, and
 * publishes each result through LiveData. requestUploadUrl() asks for an upload URL; its callback
 * URL-decodes it and hands it, with the object key and access URL, to uploadImage(). uploadImage()
 * sends the file and then posts an UploadFileBean built from that first response. modifyUser()
 * sends a map of field changes. The view model listens to the remote data proxy from construction
 * until onCleared() and forwards each pushed user change to userChangedLiveData.
 */
package com.calvatec.app.profile.viewmodel;

import app.data.RemoteDataProxy;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.valvazo.common.baseview.BaseViewModel;
import com.valvazo.playhouse.model.entity.UploadFileBean;
import com.valvazo.playhouse.model.entity.UploadFileUrlBean;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.proxy.IDataChangedListener;
import com.valvazo.playhouse.model.usecase.profile.ModifyUserCase;
import com.valvazo.playhouse.model.usecase.profile.RequestUploaFileUrlCase;
import com.valvazo.playhouse.model.usecase.profile.UploadImageFileCase;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class UserEditorViewModel extends BaseViewModel implements IDataChangedListener {
    private final MutableLiveData<UserBean> userChangedLiveData = new MutableLiveData<>();
    private final MutableLiveData<UserBean> modifyResultLiveData = new MutableLiveData<>();
    private  final MutableLiveData<UploadFileBean> uploadResultLiveData = new MutableLiveData<>();
    private final ModifyUserCase modifyUserUseCase;
    private final UploadImageFileCase uploadImageUseCase;
    private final RequestUploaFileUrlCase requestUploadUrlUseCase;

    public UserEditorViewModel() {
        modifyUserUseCase = new ModifyUserCase(RemoteDataProxy.getInstance());
        uploadImageUseCase = new UploadImageFileCase(RemoteDataProxy.getInstance());
        requestUploadUrlUseCase = new RequestUploaFileUrlCase(RemoteDataProxy.getInstance());
        // Registration here pairs with unsubscribeUserChanges() in onCleared().
        subscribeUserChanges();
    }

    private void subscribeUserChanges() {
        RemoteDataProxy.getInstance().subscribeData(this);
    }

    private void unsubscribeUserChanges() {
        RemoteDataProxy.getInstance().unsubscribeData(this);
    }

    public MutableLiveData<UploadFileBean> getUploadResult() { return uploadResultLiveData; }
    public MutableLiveData<UserBean> getUserChangedLiveData() {
        return userChangedLiveData;
    }
    public MutableLiveData<UserBean> getModifyResult() {
        return modifyResultLiveData;
    }

    /**
     * step 1: 请求文件上传地址
     *
     * @param filePath
     * @param scenario
     */
    public void requestUploadUrl(String filePath, String scenario, String contentType, int width, int height) {
        // Parameters are stored on the use case instance, which every call to this method reuses.
        requestUploadUrlUseCase.setContentType(contentType);
        requestUploadUrlUseCase.setScenario(scenario);
        requestUploadUrlUseCase.execute(new DisposableObserver<UploadFileUrlBean>() {
            @Override
            public void onNext(UploadFileUrlBean uploadFileUrlBean) {
                // A null response or empty upload URL ends the flow quietly: no upload starts and
                // nothing is posted.
                if (uploadFileUrlBean != null && !TextUtils.isEmpty(uploadFileUrlBean.getUploadUrl())) {
                    String urlOrigin = uploadFileUrlBean.getUploadUrl();
                    try {
                        // Decoding turns escapes such as %2F back into /; if the exception is
                        // thrown, the still-encoded URL is used.
                        urlOrigin = URLDecoder.decode(urlOrigin,"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // filePath, width and height pass from the caller into step 3 unchanged.
                    uploadImage(uploadFileUrlBean.getObjectAccessUrl(), urlOrigin, uploadFileUrlBean.getObjectKey(), filePath, width, height);
                }
            }

            @Override
            public void onError(Throwable e) {
                // setValue must run on the main thread, so this and the other callbacks in this
                // class rely on the use cases delivering results there.
                errorInfoMutableLiveData.setValue(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * step 3: 上传图片文件
     *
     * @param accessUrl
     * @param uploadUrl
     * @param objectKey
     * @param filePath
     */
    private void uploadImage(final String accessUrl, String uploadUrl, final String objectKey, String filePath, int width, int height) {
        uploadImageUseCase.setFilePath(filePath);
        uploadImageUseCase.setWidth(width);
        uploadImageUseCase.setHeight(height);
        uploadImageUseCase.setUploadUrl(uploadUrl);
        uploadImageUseCase.setObjectKey(objectKey);
        uploadImageUseCase.execute(new DisposableObserver<UploadFileBean>() {
            @Override
            public void onNext(UploadFileBean uploadFileBean) {
                // The upload's own reply is not read; the posted value pairs the access URL and
                // object key from step 1, and it is posted only after the upload succeeds.
                UploadFileBean value = new UploadFileBean();
                value.setImageUrl(accessUrl);
                value.setImageId(objectKey);
                uploadResultLiveData.setValue(value);
            }

            @Override
            public void onError(Throwable e) {
                errorInfoMutableLiveData.setValue(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 更新用户信息
     * @param userData
     */
    public void modifyUser(Map<String, Object> userData) {
        modifyUserUseCase.setUserData(userData);
        modifyUserUseCase.execute(new DisposableObserver<UserBean>() {
            @Override
            public void onNext(UserBean userBean) {
                modifyResultLiveData.setValue(userBean);
            }

            @Override
            public void onError(Throwable e) {
                errorInfoMutableLiveData.setValue(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // All three use cases are cleared here.
        requestUploadUrlUseCase.clear();
        uploadImageUseCase.clear();
        modifyUserUseCase.clear();
        // Unregistering ends onUserDataChanged calls for this instance once it is cleared.
        unsubscribeUserChanges();
    }

    @Override
    public void onUserDataChanged(UserBean userBean) {
        // Uses setValue, so the proxy has to call this on the main thread.
        userChangedLiveData.setValue(userBean);
    }
}
