/*
 * Single no-argument callback signalling that the user id has changed.
 */
package com.valvazo.playhouse.data.repository.datasource;

public interface IUseIdChangeListener {
    void onUserIdChangeEvent();
}
