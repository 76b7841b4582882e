/*
 * Downloads a file from any caller-supplied URL as a raw body; @Streaming lets callers read the
 * bytes without buffering the whole file.
 */
package com.valvazo.playhouse.data.http.api;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi extends BaseApi {
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String fileUrl);
}
