/*
 * A view-model base with one public LiveData field, which onCleared sets to null once the view
 * model is cleared.
 */
package com.valvazo.base.base;

import androidx.lifecycle.MutableLiveData;

import com.valvazo.common.baseview.BaseViewModel;

public abstract class BasePaginate2ViewModel<PAGE_BEAN> extends BaseViewModel {
    public MutableLiveData liveData;
    public BasePaginate2ViewModel() {
    }


    @Override
    public void onCleared() {
        super.onCleared();
        this.liveData = null;
    }
}
