/*
 * Callbacks for a changed token with its user id, a sign-out, and updated user info with a
 * force-refresh flag.
 */
package com.valvazo.playhouse.data.repository.datasource;

import com.valvazo.playhouse.model.entity.UserBean;

public interface IRemoteDataListener {
    void onRefreshTokenChanged(String token, String userId);

    void onUserSignedOut();

    void onUserInfoChanged(boolean forceRefresh, UserBean user);

}
