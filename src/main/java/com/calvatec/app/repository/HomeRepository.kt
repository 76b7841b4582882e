package com.calvatec.app.repository

import com.calvatec.app.net.HomeService
import com.calvatec.app.shortvideo.ShortVideoResponse
import com.galrabex.androidktx.okhttp.http
import com.galrabex.androidktx.okhttp.post
import com.valvazo.playhouse.model.entity.HomeNewBean
import com.valvazo.playhouse.model.entity.WatchItemEntity
import kotlinx.coroutines.flow.MutableStateFlow
import network.RetrofitHelper
import unnamed.RetrofitClient

/**
 * The home page's data: its content (kept in [homeCache] for the Compose home screen) and the
 * My List changes made from home cards.
 */
object HomeRepository {
    val homeService: HomeService by lazy {
        RetrofitClient.instance.create(HomeService::class.java, RetrofitHelper.getInstance().getBaseUrl())
    }

    val homeCache = HomeCache()

    /** The last home content loaded; null until the first load succeeds. */
    class HomeCache {
        val content = MutableStateFlow<HomeNewBean?>(null)
    }

    /** Loads the home content of [title] (null for the first tab) and keeps it in [homeCache]. */
    suspend fun loadHomeContent(title: String?): HomeNewBean? {
        val data = homeService.getHomeContent(if (title == null) emptyMap() else mapOf("title" to title)).data
        if (data != null) homeCache.content.value = data
        return data
    }

    /** Adds a drama (or a trailer) to My List; the answer carries the home card position in updateIndex. */
    suspend fun addMyList(dramaId: String, isTrailer: Boolean, position: Int): WatchItemEntity? =
        changeMyList("v1/content/object/add_watch_list", dramaId, isTrailer, position)

    suspend fun removeMyList(dramaId: String, isTrailer: Boolean, position: Int): WatchItemEntity? =
        changeMyList("v1/content/object/remove_watch_list", dramaId, isTrailer, position)

    private suspend fun changeMyList(path: String, objectId: String, isTrailer: Boolean, position: Int): WatchItemEntity? {
        val objectType = if (isTrailer) "CONTENT_OBJECT_TYPE_DRAMA_TRAILER" else "CONTENT_OBJECT_TYPE_DRAMA"
        val response = http(path).params(mapOf("object_id" to objectId, "object_type" to objectType), true)
            .post<ShortVideoResponse<WatchItemEntity>>().await()
        return response?.data?.also { it.updateIndex = position }
    }
}
