/*
 * A callback that subscribeData registers, receiving the changed UserBean.
 */
package com.valvazo.playhouse.model.proxy;

import com.valvazo.playhouse.model.entity.UserBean;

public interface IDataChangedListener {
    void onUserDataChanged(UserBean user);
}
