/*
 * Concrete Room database for rewards. It hands out one lazily built DAO, declares no
 * auto-migrations or type converters, and watches eleven rewards tables for change notifications.
 * Opening and schema work go through a separate open delegate.
 */
package com.valvazo.playhouse.data.rewards.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass

/**
 * [RewardsDatabase] 的实现。
 */
class RewardsDatabase_Impl : RewardsDatabase() {

    /**
     * Built on first access and then reused, so every caller shares one DAO bound to this
     * database.
     */
    private val _rewardsDao by lazy { RewardsDao_Impl(this) }

    override fun rewardsDao(): RewardsDao = _rewardsDao

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return mutableListOf()
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    /**
     * The DAO needs no type converters, so its list is empty.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mutableMapOf(
        RewardsDao::class to emptyList<KClass<*>>(),
    )

    /**
     * Lists every table whose writes notify observers; a table missing here would not refresh the
     * queries that read it.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(
        this,
        mutableMapOf<String, String>(),
        mutableMapOf<String, Set<String>>(),
        "rewards_tasks",
        "rewards_task_hints",
        "rewards_query_snapshots",
        "rewards_reward_dictionary",
        "rewards_check_in_days",
        "rewards_milestones",
        "rewards_task_rewards",
        "rewards_hint_pages",
        "rewards_query_rewards",
        "rewards_wallet_bonuses",
        "rewards_playback_checkpoints",
    )

    override fun createOpenDelegate(): RoomOpenDelegate = RewardsOpenDelegate(this)
}
