/*
 * Callback that LocalDataSource invokes each time getUserFromLocalStorage rebuilds the user from
 * storage.
 */
package com.valvazo.playhouse.data.repository.datasource;

import com.valvazo.playhouse.model.entity.UserBean;

public interface ILocalDataListener {
    void onLocalUserChanged(UserBean localUser);
}
