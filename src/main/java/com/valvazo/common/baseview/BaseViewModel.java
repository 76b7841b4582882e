package com.valvazo.common.baseview;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * View model base of the app's screens: errors go to errorInfoMutableLiveData (the base
 * activities and fragments observe it and call onError), screen data to dataLiveData.
 */
public class BaseViewModel extends ViewModel implements IBaseViewModel {

    public final MutableLiveData<Throwable> errorInfoMutableLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> dataLiveData = new MutableLiveData<>();

    public MutableLiveData<Throwable> getErrorInfoMutableLiveData() {
        return errorInfoMutableLiveData;
    }
}
