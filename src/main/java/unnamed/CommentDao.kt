package unnamed

import androidx.room.RoomDatabase

/** DAO of the community `comment` table; CommunityDatabase_Impl builds it, no caller queries it yet. */
interface CommentDao

class CommentDao_Impl(private val database: RoomDatabase) : CommentDao
