package com.valvazo.common.util;

import androidx.lifecycle.MutableLiveData;

/**
 * App-wide events that the network layer posts for the screens: a range error to show, and the
 * dialog that tells the user the session ended.
 */
public class AppViewModel {
    private static final AppViewModel INSTANCE = new AppViewModel();

    public final MutableLiveData<String> mRangeLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> mShowQuitLoginDialogLiveData = new MutableLiveData<>();

    public static AppViewModel getInstance() {
        return INSTANCE;
    }
}
