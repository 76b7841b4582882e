/*
 * An empty ViewModel that adds no state or behaviour to BaseViewModel.
 */
package com.calvatec.app.profile.viewmodel;

import com.valvazo.common.baseview.BaseViewModel;

public class CompassViewModel extends BaseViewModel {

    public CompassViewModel() {
    }

}
