/*
 * Runs the startup call that yields the user, through either an Observable or a direct synchronous
 * result. Both paths send the same four values: a device id fetched from AppUtils at call time,
 * afId, web2appMap and the fixed type. So afId and the map must be set before either build method
 * runs.
 */
package com.valvazo.playhouse.model.usecase.login;

import domain.PreloadCallback;

import com.valvazo.common.util.AppUtils;
import com.valvazo.playhouse.model.entity.UserBean;
import com.valvazo.playhouse.model.proxy.DaleelDataSourceProxy;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

/**
 * 开机UseCase
 *
 */
public class BootstrapObserUseCase extends PreloadCallback<UserBean> {

    /**
     * These fields are public, so callers may assign them directly instead of using the setters.
     * Both start as null.
     */
    public String afId;
    public Map<String, Object> web2appMap;
    private final DaleelDataSourceProxy mDataSource;

    /**
     * Final and set at construction. The one-argument constructor delegates with null, so type
     * stays null in that case.
     */
    private final String type;

    public BootstrapObserUseCase(DaleelDataSourceProxy dataSource) {
        this(dataSource, null);
    }

    public BootstrapObserUseCase(DaleelDataSourceProxy dataSource, String type) {
        this.mDataSource = dataSource;
        this.type = type;
    }

    @Override
    public Observable<UserBean> buildUseCaseObservable() {
        return mDataSource.bootstrap(AppUtils.getUniqueDeviceId(), afId, web2appMap, type);
    }

    @Override
    public UserBean buildUseCaseObservableSync() {
        return mDataSource.bootstrapSync(AppUtils.getUniqueDeviceId(), afId, web2appMap, type);
    }

    public void setAfId(String afId) {
        this.afId = afId;
    }

    public void setWeb2appMap(Map<String, Object> web2appMap) {
        this.web2appMap = web2appMap;
    }
}
