/*
 * Fetches the user's profile as a UserBean by posting a map of string keys to string values. The
 * result comes back inside ShortVideoResponse.
 */
package com.calvatec.app.net

import com.valvazo.playhouse.model.entity.UserBean
import com.calvatec.app.shortvideo.ShortVideoResponse
import unnamed.ApiService
import retrofit2.http.Body
import retrofit2.http.POST

interface UserService : ApiService {
    @POST("/v1/users/profile/get_user_info")
    suspend fun getProfile(@Body params: HashMap<String, String>): ShortVideoResponse<UserBean>
}
