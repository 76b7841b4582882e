/*
 * Published-video storage contract: suspending insert and delete-all, plus a Flow observing the
 * full list.
 */
package app.video.dao;

import app.video.entity.PublishedVideo;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * published video dao
 */
public interface VideoDao {

    Object insertPublishedVideo(PublishedVideo publishedVideo, Continuation<? super Unit> continuation);

    Object deleteAllPublishedVideos(Continuation<? super Unit> continuation);

    Flow<List<PublishedVideo>> observePublishedVideos();
}
