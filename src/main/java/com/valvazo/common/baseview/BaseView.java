package com.valvazo.common.baseview;

/** A screen (activity or fragment) that is told of the errors of its view model's requests. */
public interface BaseView {
    void onError(Throwable errorInfo);
}
