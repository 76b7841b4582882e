/*
 * Declares search endpoints for hot terms, hint text, completion, drama search and tag listings.
 * All five return SearchDramaBean, so one response model serves every search result, and each
 * takes a map body whose keys the server defines.
 */
package com.valvazo.playhouse.data.http.api;

import com.valvazo.playhouse.data.http.reponse.SingleDataResponse;
import com.valvazo.playhouse.model.entity.SearchDramaBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SearchApi extends BaseApi {

    @POST("/v1/content/search/hot")
    Observable<SingleDataResponse<SearchDramaBean>> searchHot(@Body Map<String, Object> data);

    @POST("/v1/content/search/bottom")
    Observable<SingleDataResponse<SearchDramaBean>> searchHint(@Body Map<String, Object> data);

    @POST("/v1/content/search/complete")
    Observable<SingleDataResponse<SearchDramaBean>> searchComplete(@Body Map<String, Object> data);

    @POST("/v1/content/drama/search")
    Observable<SingleDataResponse<SearchDramaBean>> searchDrama(@Body Map<String, Object> data);

    /**
     * Lists dramas for a tag through the tag path rather than the search path, yet parses the same
     * SearchDramaBean.
     */
    @POST("/v1/content/tag/list_tag_dramas")
    Observable<SingleDataResponse<SearchDramaBean>> searchCategoryDrama(@Body Map<String, Object> data);
}
