/*
 * The states of a rewards sync as its flow reports them.
 */
package com.calvatec.app.rewards.sync

sealed class Resource<out T> {
    object Loading : Resource<Nothing>()

    data class Success<T>(val data: T) : Resource<T>()

    data class Error(val throwable: Throwable) : Resource<Nothing>()
}
