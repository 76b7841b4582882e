package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

/**
 * Schema of CommunityDatabase (version 2): creates and drops the four tables its DAOs and entities name,
 * and starts the database's invalidation tracker when a connection opens.
 */
public final class CommunityOpenDelegate extends RoomOpenDelegate {

    private static final String IDENTITY_HASH = "community_v2_published_liked_comment_meta";

    private final RoomDatabase database;

    public CommunityOpenDelegate(RoomDatabase database) {
        super(2, IDENTITY_HASH, IDENTITY_HASH);
        this.database = database;
    }

    @Override
    public void createAllTables(SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `published_video` (`id` TEXT NOT NULL, `videoRelPath` TEXT, `coverRelPath` TEXT, `title` TEXT, `description` TEXT, `tag` TEXT, `presetTags` TEXT DEFAULT NULL, `durationMs` INTEGER NOT NULL, `widthPx` INTEGER NOT NULL, `heightPx` INTEGER NOT NULL, `fileSizeBytes` INTEGER NOT NULL, `auditStatus` TEXT, `createdAt` INTEGER NOT NULL, `schemaVersion` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `liked_video` (`videoId` TEXT NOT NULL, `videoSource` TEXT, `likedAt` INTEGER NOT NULL, `schemaVersion` INTEGER NOT NULL, PRIMARY KEY(`videoId`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `comment` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `community_meta` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
    }

    @Override
    public void dropAllTables(SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `published_video`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `liked_video`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `comment`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `community_meta`");
    }

    @Override
    public void onCreate(SQLiteConnection connection) {
    }

    @Override
    public void onOpen(SQLiteConnection connection) {
        database.getInvalidationTracker().internalInit$room_runtime_release(connection);
    }

    @Override
    public void onPreMigrate(SQLiteConnection connection) {
    }

    @Override
    public void onPostMigrate(SQLiteConnection connection) {
    }

    @Override
    public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
