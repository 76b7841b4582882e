/*
 * Sends user feedback, optionally with images. A text-only submit goes straight to sendFeedback.
 * With images, work moves to a thread pool: each image URI is compressed to a file, the files are
 * uploaded in a batch (each upload first asks for a link, then sends the file), and the returned
 * object keys are collected. The feedback request then goes out with those keys. After a
 * successful submit, the compressed files are deleted on another pool thread. feedbackUseCase is
 * one shared instance, configured before each execute.
 */
package com.calvatec.app.profile.viewmodel;

import app.data.RemoteDataProxy;
import app.upload.ImageCompressor;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.valvazo.common.baseview.BaseViewModel;
import com.valvazo.common.util.AppUtils;
import com.valvazo.common.util.LogUtils;
import com.valvazo.common.util.ThreadPoolManger;
import com.valvazo.playhouse.model.entity.UploadFileBean;
import com.valvazo.playhouse.model.entity.UploadFileUrlBean;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.usecase.profile.FeedbackCase;
import com.valvazo.playhouse.model.usecase.profile.RequestUploaFileUrlCase;
import com.valvazo.playhouse.model.usecase.profile.UploadImageFileCase;
import com.calvatec.app.profile.activity.FeedbackActivity;
import com.calvatec.app.util.BatchUploadImageUtil;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 反馈界面
 */
public class FeedbackViewModel extends BaseViewModel {

    /**
     * Receives the UserBean returned by a successful feedback submit, posted from whatever thread
     * delivers it.
     */
    public final MutableLiveData<UserBean> feedbackLiveData;
    public final FeedbackCase feedbackUseCase;
    public final UploadImageFileCase uploadImageUseCase;
    public final RequestUploaFileUrlCase uploadUrlUseCase;
    public static final String TAG = "FeedbackViewModel";


    public static String getTag() {
        return TAG;
    }

    public FeedbackViewModel() {
        this.feedbackLiveData = new MutableLiveData<>();
        this.feedbackUseCase = new FeedbackCase(RemoteDataProxy.getInstance());
        this.uploadImageUseCase = new UploadImageFileCase(RemoteDataProxy.getInstance());
        this.uploadUrlUseCase = new RequestUploaFileUrlCase(RemoteDataProxy.getInstance());
    }

    /**
     * Stored on the shared use case, so the id stays set for later submits from this ViewModel.
     */
    public void setCommunityVideoId(String communityVideoId) {
        feedbackUseCase.setCommunityVideoId(communityVideoId);
    }

    public MutableLiveData<UserBean> getFeedbackLiveData() {
        return feedbackLiveData;
    }

    /**
     * 提交反馈信息
     * @param content 内容
     * @param contactWay 联系方式
     */
    public void submitFeedback(String content, String contactWay) {
        // Null key and path lists mean no images are attached and no files are deleted afterwards.
        sendFeedback(content, contactWay, null, null);
    }

    /**
     * 提交反馈信息 带图片
     * @param content 内容
     * @param contactWay 联系方式
     * @param items 图片列表
     */
    public void submitFeedbackWithImages(String content, String contactWay, List<FeedbackActivity.ImageItem> items) {
        // The application context is captured for the background task, so no Activity is held
        // while it compresses and uploads.
        Context contextApp = AppUtils.getAppContext();
        // Compression and the uploads block, so they run on the pool rather than on the caller's
        // thread.
        ThreadPoolManger.Companion.getInstance()
                .execute(() -> uploadImagesAndSubmit(items, contextApp, content, contactWay));
    }

    /**
     * 上传图片提交反馈
     * @param imageItems 图片列表
     * @param contextApp 上下文
     * @param content 内容
     * @param email 邮箱
     */
    public final void uploadImagesAndSubmit(List<FeedbackActivity.ImageItem> imageItems, Context contextApp, String content, String email) {
        // filePaths holds the compressed files, which are deleted later; objKeyList holds the
        // server keys sent with the feedback.
        List<String> filePaths = new ArrayList<>();
        List<String> objKeyList = new ArrayList<>();
        try {
            if (imageItems != null && !imageItems.isEmpty()) {
                for (FeedbackActivity.ImageItem item : imageItems) {
                    // Items without a URI are skipped silently.
                    if (item.getUri() != null) {
                        File compressedImage = ImageCompressor.prepareUpload(contextApp, item.getUri());
                        filePaths.add(compressedImage.getAbsolutePath());
                        LogUtils.appDebugInfo(TAG, "file:" + compressedImage);
                    }
                }
            }
            List<BatchUploadImageUtil.UploadResult> uploadRes;
            if (!filePaths.isEmpty()) {
                // uploadImage runs once per path; its result's imageId is the object key set in
                // uploadImage.
                uploadRes = BatchUploadImageUtil.uploadImagesSync(filePaths, this::uploadImage);
                if (!uploadRes.isEmpty()) {
                    for (BatchUploadImageUtil.UploadResult i : uploadRes) {
                        UploadFileBean response = i.getResponse();
                        // Null responses and blank image ids are skipped, so a failed upload
                        // removes only that image from the submit.
                        if (response == null) {
                            continue;
                        }
                        String imageId = response.getImageId();
                        if (imageId != null && !TextUtils.isEmpty(imageId)) {
                            objKeyList.add(imageId);
                        }
                        LogUtils.appDebugInfo(TAG, "UploadResult:" + i);
                    }
                }
            }

        } catch (Exception e) { // NOPMD
            e.printStackTrace();
        }
        // Runs on the pool thread, so sendFeedback must not need the main thread.
        sendFeedback(content, email, objKeyList, filePaths);
    }

    /**
     * 上传图片
     *
     * @param path 文件路径
     */
    public final UploadFileBean uploadImage(String path) {
        // The uploads run in parallel, so each one asks for its own link and sends its own file.
        RequestUploaFileUrlCase uploadUrlUseCase = new RequestUploaFileUrlCase(RemoteDataProxy.getInstance());
        UploadImageFileCase uploadImageUseCase = new UploadImageFileCase(RemoteDataProxy.getInstance());
        uploadUrlUseCase.setContentType("CONTENT_TYPE_IMAGE_JPEG");
        uploadUrlUseCase.setScenario("SCENARIO_FEEDBACK");
        // A blocking call; if it returns null, the method skips the upload and returns an empty
        // bean.
        UploadFileUrlBean requestInfo = uploadUrlUseCase.executeSync();
        if (requestInfo != null) {
            try {
                LogUtils.appDebugInfo(TAG, "requestInfo:" + requestInfo + " path:" + path);
                uploadImageUseCase.setUploadUrl(requestInfo.getUploadUrl());
                uploadImageUseCase.setFilePath(path);
                uploadImageUseCase.setObjectKey(requestInfo.getObjectKey());
                UploadFileBean responseBean = uploadImageUseCase.executeSync();
                // The object key from the link request becomes the imageId that
                // uploadImagesAndSubmit collects.
                responseBean.setImageUrl(requestInfo.getObjectAccessUrl());
                responseBean.setImageId(requestInfo.getObjectKey());
                return responseBean;
            } catch (Exception e) { // NOPMD
                e.printStackTrace();
            }
        }
        return new UploadFileBean();
    }

    /**
     * 发送反馈
     * @param content 内容
     * @param contactWay 联系方式
     * @param objKeyList 图片key列表
     * @param filePaths 图片path列表
     */
    public void sendFeedback(String content, String contactWay, List<String> objKeyList, List<String> filePaths) {
        // The content, contact and key list must be set before execute, because the use case
        // instance is shared between calls.
        feedbackUseCase.setData(content, contactWay);
        feedbackUseCase.setImageUrlList(objKeyList);
        feedbackUseCase.execute(new DisposableObserver<UserBean>() {
            @Override
            public void onNext(UserBean update) {
                feedbackLiveData.postValue(update);
                // Files are removed only after a successful response; on error they stay on disk.
                if (filePaths != null && !filePaths.isEmpty()) {
                    ThreadPoolManger.Companion.getInstance()
                            .execute(() -> {
                                try {
                                    // Deletes only this submit's files.
                                    for (String path : filePaths) {
                                        // The result of delete() is ignored, so a file that cannot
                                        // be removed is simply left behind.
                                        new File(path).delete();
                                    }
                                } catch (Exception e) {  // NOPMD

                                }
                            });
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d(TAG, "submitFeedbackToServer error:" + e.getMessage());
                // postValue is needed because the image path calls sendFeedback from a pool
                // thread.
                errorInfoMutableLiveData.postValue(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        this.feedbackUseCase.clear();
    }
}
