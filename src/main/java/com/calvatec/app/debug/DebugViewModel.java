/*
 * View model exposing one observable UI status, which starts as LOADING until observers or callers
 * change it.
 */
package com.calvatec.app.debug;

import androidx.lifecycle.MutableLiveData;

import com.obrovan.library.titlebar.compose.container.UIStatus;
import com.valvazo.common.baseview.BaseViewModel;

public class DebugViewModel extends BaseViewModel {

    public MutableLiveData<UIStatus> uiStatus = new MutableLiveData<>(UIStatus.LOADING);

}
