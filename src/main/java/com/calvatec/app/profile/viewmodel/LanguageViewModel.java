/*
 * Saves the user's language choice to the server as the SETTING_NAME_LANGUAGE_CODE setting.
 * Success and failure both post a new EmptyBean to languageLiveData, so observers only learn that
 * the request finished. The optional ResultCallback receives TRUE or FALSE to tell the two cases
 * apart.
 */
package com.calvatec.app.profile.viewmodel;

import callback.ResultCallback;
import app.data.RemoteDataProxy;

import androidx.lifecycle.MutableLiveData;

import com.valvazo.common.baseview.BaseViewModel;
import com.valvazo.playhouse.model.entity.EmptyBean;
import com.valvazo.playhouse.model.usecase.profile.UserSettingObserUseCase;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 语言设置
 */
public class LanguageViewModel extends BaseViewModel {

    public final MutableLiveData<EmptyBean> languageLiveData;
    public final UserSettingObserUseCase settingUseCase;

    public MutableLiveData<EmptyBean> getLanguageLiveData() {
        return languageLiveData;
    }

    public LanguageViewModel() {
        this.languageLiveData = new MutableLiveData<>();
        this.settingUseCase = new UserSettingObserUseCase(RemoteDataProxy.getInstance());
    }


    /**
     * 设置语言
     *
     * @param language
     */
    public void setLanguage(String language) {
        // Without a callback, the caller cannot tell success from failure; it only sees the
        // LiveData update.
        setLanguageWithCallback(language, null);
    }

    public void setLanguageWithCallback(String language, ResultCallback callback) {
        // 服务器使用 id 表示印尼语，而 Android 系统使用 in 表示印尼语
        if ("in".equals(language)) {
            language = "id";
        }
        // For example, "in" is sent as value "id", while "en" is sent unchanged.
        Map<String, String> params = new HashMap();
        params.put("name", "SETTING_NAME_LANGUAGE_CODE");
        params.put("value", language);
        // The parameters are set on the shared use case just before execute, so a later call
        // replaces them for its own request.
        settingUseCase.setParam(params);
        settingUseCase.execute(new DisposableObserver<EmptyBean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                // Failure posts the same EmptyBean as success, so the UI can, for example, close a
                // loading state either way.
                languageLiveData.postValue(new EmptyBean());
                if (callback != null) {
                    callback.onResult(Boolean.FALSE);
                }
            }

            @Override
            public void onNext(EmptyBean bean) {
                languageLiveData.postValue(new EmptyBean());
                if (callback != null) {
                    callback.onResult(Boolean.TRUE);
                }
            }
        });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The setting use case is cleared after the base cleanup when the ViewModel is destroyed.
        this.settingUseCase.clear();
    }
}
