/*
 * The signed-in user's id for crash and analytics tags ("" before sign-in).
 */
package unnamed

import com.valvazo.playhouse.data.repository.datasource.LocalDataSource

object FloatViewHolder {
    fun getUserId(): String = LocalDataSource.getInstance().userId ?: ""
}
