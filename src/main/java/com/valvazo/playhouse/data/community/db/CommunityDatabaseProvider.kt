/*
 * Builds one process-wide CommunityDatabase on first request and registers the migration that lets
 * an existing version 1 file open at version 2.
 */
package com.valvazo.playhouse.data.community.db

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object CommunityDatabaseProvider {

    @Volatile private var database: CommunityDatabase? = null

    // Migration from version 1 to version 2
    val MIGRATION_1_2 = object : Migration(1, 2) {
        // Existing published_video rows get NULL in the new presetTags column.
        override fun migrate(db: SupportSQLiteDatabase) {
            // Add the new column
            db.execSQL("ALTER TABLE published_video ADD COLUMN presetTags TEXT DEFAULT NULL")
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from building two
     * instances. The application context is used so no shorter-lived context is held.
     */
    fun getDatabase(context: Context): CommunityDatabase {
        return database ?: synchronized(this) {
            database ?: Room.databaseBuilder(
                context.applicationContext,
                CommunityDatabase::class.java,
                "community.db"
            ).addMigrations(MIGRATION_1_2)  // Add the migration here
                .build()
                .also { database = it }
        }
    }
}
