package user

import app.data.UserSession
import com.valvazo.playhouse.model.entity.UserBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The signed-in user as the session holds it. */
class UserRepository {
    fun getUserInfo(): Flow<UserBean?> = flow { emit(UserSession.getInstance().currentUser) }
}
