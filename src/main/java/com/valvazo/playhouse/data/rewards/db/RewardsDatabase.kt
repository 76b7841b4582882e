/*
 * Room database contract that hands callers the rewards DAO.
 */
package com.valvazo.playhouse.data.rewards.db

import androidx.room.RoomDatabase

/**
 * 任务中心 Room 数据库。
 */
abstract class RewardsDatabase : RoomDatabase() {
    abstract fun rewardsDao(): RewardsDao
}
