package unnamed

import androidx.room.RoomDatabase

/** DAO of the community `community_meta` table; CommunityDatabase_Impl builds it, no caller queries it yet. */
interface CommunityMetaDao

class CommunityMetaDao_Impl(private val database: RoomDatabase) : CommunityMetaDao
