/*
 * Provides the concrete CommunityDatabase, which builds each DAO lazily on first request and
 * passes itself in so every DAO works against this instance. Room calls the open-delegate,
 * invalidation-tracker, migration and converter hooks when it sets the database up. The tracker
 * watches four tables, so a table added to the schema must also be added to its list, or observers
 * of that table will not be notified of writes. The converter and migration hooks report an empty
 * requirement for every DAO, so Room is asked for no type converters and no auto-migrations.
 */
package com.valvazo.playhouse.data.community.db

import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass
import unnamed.CommentDao
import unnamed.CommentDao_Impl
import unnamed.CommunityMetaDao
import unnamed.CommunityMetaDao_Impl
import unnamed.CommunityOpenDelegate
import app.video.dao.LikeDao as LikedVideoDao
import app.video.dao.LikedVideoDaoImpl as LikedVideoDao_Impl
import androidx.room.RoomOpenDelegate
import app.video.dao.VideoDao as PublishedVideoDao
import app.video.dao.PublishedVideoDaoImpl as PublishedVideoDao_Impl

internal class CommunityDatabase_Impl : CommunityDatabase() {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls to publishedVideoDao()
     * still get a single PublishedVideoDao_Impl for this database.
     */
    private val publishedVideoDao: Lazy<PublishedVideoDao> = lazy {
        PublishedVideoDao_Impl(this)
    }

    private val likedVideoDao: Lazy<LikedVideoDao> = lazy {
        LikedVideoDao_Impl(this)
    }

    // Created with the other DAOs but never read.
    private val commentDao: Lazy<CommentDao> = lazy {
        CommentDao_Impl(this)
    }

    private val communityMetaDao: Lazy<CommunityMetaDao> = lazy {
        CommunityMetaDao_Impl(this)
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        val _openDelegate = CommunityOpenDelegate(this)
        return _openDelegate
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps stay empty because no table is backed by a shadow table and no view depends on
        // these tables, so the tracker watches only the four table names passed after them.
        val _shadowTablesMap = mutableMapOf<String, String>()
        val _viewTables = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "published_video",
                "liked_video", "comment", "community_meta")
    }

    /**
     * The passed specs are ignored and the list is empty, which matches
     * getRequiredAutoMigrationSpecClasses returning an empty set, so no spec is required or used.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val autoMigrations = mutableListOf<Migration>()
        return autoMigrations
    }

    public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        // Each DAO maps to an empty list, meaning none of them needs a type converter; a DAO added
        // later without an entry is simply absent from this map.
        val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
        _typeConvertersMap.put(PublishedVideoDao::class,
                listOf<KClass<*>>())
        _typeConvertersMap.put(LikedVideoDao::class,
                listOf<KClass<*>>())
        _typeConvertersMap.put(CommentDao::class,
                listOf<KClass<*>>())
        _typeConvertersMap.put(CommunityMetaDao::class,
                listOf<KClass<*>>())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    override fun clearAllTables() {
        super.performClear(false, "published_video", "liked_video", "comment", "community_meta")
    }

    public override fun publishedVideoDao(): PublishedVideoDao = publishedVideoDao.value

    public override fun likedVideoDao(): LikedVideoDao = likedVideoDao.value
}
