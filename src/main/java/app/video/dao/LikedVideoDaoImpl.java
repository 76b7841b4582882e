/*
 * Room-style DAO over the liked_video table. Inserts, deletes and existence checks run as
 * suspending calls through DBUtil.performSuspending on the shared RoomDatabase.
 * observeLikedVideoIds exposes a Flow that re-queries whenever the table changes. Every insert
 * goes through one EntityInsertAdapter built in the constructor and reached via
 * insertInConnection. Each query block prepares its statement on the connection it is given and
 * closes it in finally, so a statement never outlives its block.
 */
package app.video.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.video.entity.LikedVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

/**
 * my like video dao
 */
public final class LikedVideoDaoImpl implements LikeDao {

    public final RoomDatabase __db;
    /**
     * Built once per DAO; its createQuery and bind fix the column order used by every insert.
     */
    public final EntityInsertAdapter<LikedVideo> __insertAdapterOfLikedVideo;

    public LikedVideoDaoImpl(RoomDatabase database) {
        this.__db = database;
        // Crea el adaptador de inserción.
        this.__insertAdapterOfLikedVideo = new EntityInsertAdapter<LikedVideo>() {
            // INSERT OR REPLACE makes a row that clashes on a uniqueness constraint overwrite the
            // stored row instead of throwing.
            @Override
            public String createQuery() {
                // Construye la sentencia SQL de inserción.
                return "INSERT OR REPLACE INTO `liked_video` (`videoId`,`videoSource`,`likedAt`,`schemaVersion`) VALUES (?,?,?,?)";
            }

            // Placeholders are 1-based and follow the column list: videoId 1, videoSource 2,
            // likedAt 3, schemaVersion 4. Null strings are bound as SQL NULL.
            @Override
            public void bind(SQLiteStatement statement, LikedVideo likedVideo) {
                String videoId = likedVideo.getVideoId();
                if (videoId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, videoId);
                }
                String videoSource = likedVideo.getVideoSource();
                if (videoSource == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, videoSource);
                }
                statement.bindLong(3, likedVideo.getLikedAt());
                statement.bindLong(4, likedVideo.getSchemaVersion());
            }
        };
    }

    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public Object insertLikedVideo(LikedVideo likedVideo, Continuation<? super Unit> continuation) {
        // The flags false, true run the block as a write inside a transaction; the returned Object
        // is the coroutine result or a suspension marker.
        return DBUtil.performSuspending(
            this.__db,
            false,
            true,
            connection -> insertInConnection(likedVideo, connection),
            continuation);
    }

    @Override
    public Object deleteLikedVideo(String videoId, Continuation<? super Integer> continuation) {
        return DBUtil.performSuspending(
            this.__db,
            false,
            true,
            new Function1<SQLiteConnection, Integer>() {
                @Override
                public Integer invoke(SQLiteConnection connection) {
                    // Prepara la sentencia SQL.
                    SQLiteStatement statement = connection.prepare("DELETE FROM liked_video WHERE videoId = ?");
                    try {
                        String videoId1 = videoId;
                        // A null id binds NULL, and videoId = NULL is never true in SQL, so the
                        // delete then removes nothing and returns 0.
                        if (videoId1 == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, videoId1);
                        }
                        statement.step();
                        // Reports the rows this delete changed on the connection, for example 0
                        // when no row had this id.
                        return SQLiteConnectionUtil.getTotalChangedRows(connection);
                    } finally {
                        // Cierra la sentencia.
                        statement.close();
                    }
                }
            },
            continuation);
    }

    @Override
    public Object isVideoLiked(String videoId, Continuation<? super Boolean> continuation) {
        // The flags true, false run the query read-only and outside a transaction.
        return DBUtil.performSuspending(
            this.__db,
            true,
            false,
            new Function1<SQLiteConnection, Boolean>() {
                @Override
                public Boolean invoke(SQLiteConnection connection) {
                    // Prepara la sentencia SQL.
                    SQLiteStatement statement = connection.prepare("SELECT EXISTS(SELECT 1 FROM liked_video WHERE videoId = ?)");
                    try {
                        String videoId1 = videoId;
                        if (videoId1 == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, videoId1);
                        }
                        // Declara el valor producido por la consulta.
                        Boolean result = null;
                        // EXISTS always returns one row holding 0 or 1, so the result ends as TRUE
                        // or FALSE. For example, a stored id yields 1 and so TRUE, while a null id
                        // yields 0 and so FALSE.
                        if (statement.step()) {
                            Integer value = statement.isNull(0) ? null : Integer.valueOf((int) statement.getLong(0));
                            if (value != null) {
                                result = Boolean.valueOf(value.intValue() != 0);
                            }
                        }
                        return result;
                    } finally {
                        // Cierra la sentencia.
                        statement.close();
                    }
                }
            },
            continuation);
    }

    @Override
    public Flow<List<String>> observeLikedVideoIds() {
        // The false flag plus the table list make Room rerun the block and emit a new list
        // whenever liked_video is modified.
        return FlowUtil.createFlow(
            this.__db,
            false,
            new String[]{"liked_video"},
            new Function1<SQLiteConnection, List<String>>() {
                @Override
                public List<String> invoke(SQLiteConnection connection) {
                    // Prepara la sentencia SQL.
                    SQLiteStatement statement = connection.prepare("SELECT videoId FROM liked_video");
                    try {
                        List<String> arrayList = new ArrayList<>();
                        // There is no ORDER BY, so the list comes in whatever order SQLite
                        // returns. An empty table gives an empty list, not null.
                        while (statement.step()) {
                            arrayList.add(statement.isNull(0) ? null : statement.getText(0));
                        }
                        return arrayList;
                    } finally {
                        // Cierra la sentencia.
                        statement.close();
                    }
                }
            });
    }

    /**
     * Runs on the connection the transaction supplies; returning Unit.INSTANCE lets it serve as
     * the suspending block's result.
     */
    public final Unit insertInConnection(LikedVideo likedVideo, SQLiteConnection connection) {
        this.__insertAdapterOfLikedVideo.insert(connection, likedVideo);
        return Unit.INSTANCE;
    }
}
