package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One row of the community database's `comment` table (CommunityDatabase_Impl watches it; nothing reads it yet). */
@Entity(tableName = "comment")
data class CommunityItem(
    @PrimaryKey val id: String,
)
