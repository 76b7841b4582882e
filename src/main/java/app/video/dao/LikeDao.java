/*
 * Liked-video storage contract: suspending insert, a delete that returns a count, a liked check,
 * and a Flow of liked ids.
 */
package app.video.dao;

import app.video.entity.LikedVideo;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * my like video dao
 */
public interface LikeDao {

    Object insertLikedVideo(LikedVideo likedVideo, Continuation<? super Unit> continuation);

    Object deleteLikedVideo(String videoId, Continuation<? super Integer> continuation);

    Object isVideoLiked(String videoId, Continuation<? super Boolean> continuation);

    Flow<List<String>> observeLikedVideoIds();
}
