package com.valvazo.common.util;

import androidx.lifecycle.MutableLiveData;

/**
 * App-wide events that the network layer posts for the screens: a range error to show, and the
 * dialog that tells the user the session ended.
 */
public class AppViewModel {
    private static final AppViewModel INSTANCE = new AppViewModel();

    public final MutableLiveData<String> mRangeLiveData = new MutableLiveData<>();
    public final PendingLiveData<String> mShowQuitLoginDialogLiveData = new PendingLiveData<>();
    /** The screens' view of the session-ended event (the same LiveData). */
    public final PendingLiveData<String> mLoginLiveData = mShowQuitLoginDialogLiveData;

    public static AppViewModel getInstance() {
        return INSTANCE;
    }
}
