package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One row of the community database's `community_meta` table (CommunityDatabase_Impl watches it; nothing reads it yet). */
@Entity(tableName = "community_meta")
data class CommunityUser(
    @PrimaryKey val id: String,
)
