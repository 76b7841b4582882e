package com.valvazo.playhouse.data.http.api;

import j7.n;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi extends BaseApi {
    @Streaming
    @GET
    n<ResponseBody> download(@Url String fileUrl);
}
