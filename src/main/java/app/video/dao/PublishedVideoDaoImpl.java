/*
 * Room-style DAO over the published_video table. A suspending insert and a delete-all run as
 * transactional writes through DBUtil.performSuspending. observePublishedVideos exposes a Flow of
 * every row, newest first, rebuilt whenever the table changes. Inserts share one
 * EntityInsertAdapter built in the constructor. Its column list and bind indices, the SELECT
 * column order, and the PublishedVideo constructor's parameter order must all stay aligned.
 */
package app.video.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.video.entity.PublishedVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

/**
 * published video dao
 */
public final class PublishedVideoDaoImpl implements VideoDao {

    public final RoomDatabase __db;
    /**
     * Built once; defines the 14-column order that insertInConnection writes.
     */
    public final EntityInsertAdapter<PublishedVideo> __insertAdapterOfPublishedVideo;

    public PublishedVideoDaoImpl(RoomDatabase database) {
        this.__db = database;
        // Crea el adaptador de inserción.
        this.__insertAdapterOfPublishedVideo = new EntityInsertAdapter<PublishedVideo>() {
            // With INSERT OR REPLACE, a row that clashes on a uniqueness constraint is replaced,
            // so inserting the same record again overwrites it rather than throwing.
            @Override
            public String createQuery() {
                // Construye la sentencia SQL de inserción.
                return "INSERT OR REPLACE INTO `published_video` (`id`,`videoRelPath`,`coverRelPath`,`title`,`description`,`tag`,`presetTags`,`durationMs`,`widthPx`,`heightPx`,`fileSizeBytes`,`auditStatus`,`createdAt`,`schemaVersion`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Indices 1 to 14 mirror the column list. Text fields 1–7 and 12 bind NULL when null,
            // while numeric fields 8–11, 13 and 14 always bind a value.
            @Override
            public void bind(SQLiteStatement statement, PublishedVideo publishedVideo) {
                String id = publishedVideo.getId();
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, id);
                }
                String videoRelPath = publishedVideo.getVideoRelPath();
                if (videoRelPath == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, videoRelPath);
                }
                String coverRelPath = publishedVideo.getCoverRelPath();
                if (coverRelPath == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, coverRelPath);
                }
                String title = publishedVideo.getTitle();
                if (title == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, title);
                }
                String description = publishedVideo.getDescription();
                if (description == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, description);
                }
                String tag = publishedVideo.getTag();
                if (tag == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, tag);
                }
                String presetTags = publishedVideo.getPresetTags();
                if (presetTags == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, presetTags);
                }
                statement.bindLong(8, publishedVideo.getDurationMs());
                // Int getters widen to long for bindLong; reading back narrows them again with
                // (int) casts.
                statement.bindLong(9, publishedVideo.getWidthPx());
                statement.bindLong(10, publishedVideo.getHeightPx());
                statement.bindLong(11, publishedVideo.getFileSizeBytes());
                String auditStatus = publishedVideo.getAuditStatus();
                if (auditStatus == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, auditStatus);
                }
                statement.bindLong(13, publishedVideo.getCreatedAt());
                statement.bindLong(14, publishedVideo.getSchemaVersion());
            }
        };
    }

    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public Object insertPublishedVideo(PublishedVideo publishedVideo, Continuation<? super Unit> continuation) {
        // The flags false, true run a write inside a transaction; the block's Unit becomes the
        // coroutine result.
        return DBUtil.performSuspending(
            this.__db,
            false,
            true,
            connection -> insertInConnection(publishedVideo, connection),
            continuation);
    }

    @Override
    public Object deleteAllPublishedVideos(Continuation<? super Unit> continuation) {
        // Uses the same write-in-transaction flags as insert; clearing the table also wakes
        // observers of published_video.
        return DBUtil.performSuspending(
            this.__db,
            false,
            true,
            new Function1<SQLiteConnection, Unit>() {
                @Override
                public Unit invoke(SQLiteConnection connection) {
                    // Prepara la sentencia SQL.
                    SQLiteStatement statement = connection.prepare("DELETE FROM published_video");
                    try {
                        // With no WHERE clause, one step deletes every row; an empty table is
                        // simply left empty.
                        statement.step();
                        return Unit.INSTANCE;
                    } finally {
                        // Cierra la sentencia.
                        statement.close();
                    }
                }
            },
            continuation);
    }

    @Override
    public Flow<List<PublishedVideo>> observePublishedVideos() {
        // The table-name array makes Room rerun this block and emit a fresh list after each change
        // to published_video; false keeps the read outside a transaction.
        return FlowUtil.createFlow(this.__db, false, new String[]{"published_video"}, new Function1<SQLiteConnection, List<PublishedVideo>>() {
            @Override
            public List<PublishedVideo> invoke(SQLiteConnection connection) {
                // Prepara la sentencia SQL.
                SQLiteStatement statement = connection.prepare("SELECT `published_video`.`id` AS `id`, `published_video`.`videoRelPath` AS `videoRelPath`, `published_video`.`coverRelPath` AS `coverRelPath`, `published_video`.`title` AS `title`, `published_video`.`description` AS `description`, `published_video`.`tag` AS `tag`, `published_video`.`presetTags` AS `presetTags`, `published_video`.`durationMs` AS `durationMs`, `published_video`.`widthPx` AS `widthPx`, `published_video`.`heightPx` AS `heightPx`, `published_video`.`fileSizeBytes` AS `fileSizeBytes`, `published_video`.`auditStatus` AS `auditStatus`, `published_video`.`createdAt` AS `createdAt`, `published_video`.`schemaVersion` AS `schemaVersion` FROM published_video ORDER BY createdAt DESC");
                try {
                    // Índices de columna en el orden de la consulta.
                    int id = 0;
                    int videoRelPath = 1;
                    int coverRelPath = 2;
                    int title = 3;
                    int description = 4;
                    int tag = 5;
                    int presetTags = 6;
                    int durationMs = 7;
                    int widthPx = 8;
                    int heightPx = 9;
                    int fileSizeBytes = 10;
                    int auditStatus = 11;
                    int createdAt = 12;
                    int schemaVersion = 13;
                    List<PublishedVideo> arrayList = new ArrayList<>();
                    // Each step yields one row. ORDER BY createdAt DESC puts createdAt 200 before
                    // 100, and ties come in no guaranteed order.
                    while (statement.step()) {
                        // Arguments must follow PublishedVideo's constructor order. Text columns
                        // are null-checked, while getLong on a NULL numeric column yields 0 under
                        // SQLite's conversion rules, and the (int) casts keep only the low 32 bits
                        // of larger values.
                        PublishedVideo publishedVideo = new PublishedVideo(statement.isNull(id) ? null : statement.getText(id), statement.isNull(videoRelPath) ? null : statement.getText(videoRelPath), statement.isNull(coverRelPath) ? null : statement.getText(coverRelPath), statement.isNull(title) ? null : statement.getText(title), statement.isNull(description) ? null : statement.getText(description), statement.isNull(tag) ? null : statement.getText(tag), statement.isNull(presetTags) ? null : statement.getText(presetTags), statement.getLong(durationMs), (int) statement.getLong(widthPx), (int) statement.getLong(heightPx), statement.getLong(fileSizeBytes), statement.isNull(auditStatus) ? null : statement.getText(auditStatus), statement.getLong(createdAt), (int) statement.getLong(schemaVersion));
                        arrayList.add(publishedVideo);
                    }
                    // An empty table emits an empty list rather than null.
                    return arrayList;
                } finally {
                    // Cierra la sentencia.
                    statement.close();
                }
            }
        });
    }

    /**
     * Called with the transaction's connection; returns Unit.INSTANCE so the lambda can be the
     * suspending block's result.
     */
    public final Unit insertInConnection(PublishedVideo publishedVideo, SQLiteConnection connection) {
        this.__insertAdapterOfPublishedVideo.insert(connection, publishedVideo);
        return Unit.INSTANCE;
    }
}
