/*
 * Exposes three remote lookups for a drama's preview screen as LiveData. Each load method writes
 * its parameters into a use case built on the shared RemoteDataProxy instance, runs it, and posts
 * the emitted value into the matching field for observers. The preview and trailer loads both tag
 * the request with the drama-trailer object type and post an EmptyBean. The drama-trailer load
 * posts the nested trailer object and, unlike the other two, routes failures into errorMessage.
 * Parameters are set before execute because the use cases hold them as state between calls.
 */
package com.calvatec.app.preview;

import usecase.DramaTrailerUseCase;
import usecase.PreviewBeanUseCase;
import usecase.TrailerBeanUseCase;

import androidx.lifecycle.MutableLiveData;

import app.data.RemoteDataProxy;

import com.valvazo.common.baseview.BaseViewModel;
import com.valvazo.playhouse.model.DramaTrailer;
import com.valvazo.playhouse.model.entity.EmptyBean;

import io.reactivex.rxjava3.observers.DisposableObserver;

public class PreviewVideoModel extends BaseViewModel {
    public final MutableLiveData<EmptyBean> previewBean = new MutableLiveData<>();
    public PreviewBeanUseCase previewBeanUseCase;
    public final MutableLiveData<EmptyBean> trailerBean = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<DramaTrailer> dramaTrailer = new MutableLiveData<>();
    public TrailerBeanUseCase trailerBeanUseCase;
    public DramaTrailerUseCase dramaTrailerUseCase;
    public PreviewVideoModel() {
        previewBeanUseCase = new PreviewBeanUseCase(RemoteDataProxy.getInstance());
        trailerBeanUseCase = new TrailerBeanUseCase(RemoteDataProxy.getInstance());
        dramaTrailerUseCase = new DramaTrailerUseCase(RemoteDataProxy.getInstance());
    }

    public MutableLiveData<EmptyBean> getPreviewBean() {
        return previewBean;
    }

    public MutableLiveData<DramaTrailer> getDramaTrailer() {
        return dramaTrailer;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<EmptyBean> getTrailerBean() {
        return trailerBean;
    }

    /**
     * Failures and completion are ignored here, so observers of previewBean receive nothing when
     * the request fails.
     */
    public void loadPreviewBean(String dramaId){
        previewBeanUseCase.setDramaId(dramaId);
        previewBeanUseCase.setObjectType("CONTENT_OBJECT_TYPE_DRAMA_TRAILER");
        previewBeanUseCase.execute(new DisposableObserver<EmptyBean>(){

            @Override
            public void onNext(EmptyBean bean) {
                previewBean.postValue(bean);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void loadTrailerBean(String dramaId){
        trailerBeanUseCase.setDramaId(dramaId);
        trailerBeanUseCase.setObjectType("CONTENT_OBJECT_TYPE_DRAMA_TRAILER");
        trailerBeanUseCase.execute(new DisposableObserver<EmptyBean>(){

            @Override
            public void onNext(EmptyBean bean) {
                trailerBean.postValue(bean);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void loadDramaTrailer(String dramaId) {
        dramaTrailerUseCase.setDramaId(dramaId);
        dramaTrailerUseCase.execute(new DisposableObserver<DramaTrailer>() {
            @Override
            public void onNext(DramaTrailer dramaTrailer) {
                // The LiveData receives the DramaTrailer held inside the emitted one, not the
                // wrapper itself; PreviewVideoModel.this is needed because the parameter shadows
                // the field of the same name.
                PreviewVideoModel.this.dramaTrailer.postValue(dramaTrailer.getDramaTrailer());
            }

            @Override
            public void onError(Throwable e) {
                // Only the message string is published, so an exception without a message posts
                // null.
                errorMessage.postValue(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
