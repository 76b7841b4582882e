/*
 * Declares the Room schema with four entity tables at version 2 and two abstract DAO accessors,
 * which Room implements when the database is built.
 */
package com.valvazo.playhouse.data.community.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.video.dao.LikeDao
import app.video.dao.VideoDao
import entity.CommunityItem
import entity.CommunityUser
import app.video.entity.LikedVideo
import app.video.entity.PublishedVideo

@Database(
    entities = [PublishedVideo::class, LikedVideo::class, CommunityItem::class,CommunityUser::class],
    version = 2,
    exportSchema = true
)
abstract class CommunityDatabase : RoomDatabase() {
    abstract fun publishedVideoDao(): VideoDao


    abstract fun likedVideoDao(): LikeDao
}
