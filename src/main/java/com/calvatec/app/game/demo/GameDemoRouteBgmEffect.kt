/*
 * Keeps background music on the controller in step with the scene's resource: it first pauses or
 * resumes on bgmShouldPlay, then chooses a target MD5 and swaps tracks to reach it. The controller
 * holds up to two handles, primaryTrack and secondaryTrack, plus the current MD5, a generation
 * counter and the load and fade jobs, and every step reads and writes this shared state. A new
 * target crossfades to a ready handle, loads and fades in over a kept handle, or, with no target,
 * fades the ready handles out.
 */
package com.calvatec.app.game.demo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.calvatec.app.game.config.model.ResourceConfig
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import unnamed.AudioPlayerHandle
import unnamed.CrossfadeState

/**
 * Synchronizuje přehrávání BGM a cílovou stopu podle MD5 zdroje.
 *
 * Každá změna cíle zvýší generaci a zruší rozběhnuté fade a načítací joby.
 */
@Composable
internal fun gameDemoRouteBgmEffect(resourceConfig: ResourceConfig?, hasBase: Boolean, bgmShouldPlay: Boolean, controller: DemoBgmController) = LaunchedEffect(controller, bgmShouldPlay, hasBase, resourceConfig) {
        // Playback is synced before the target check; pausing stops any running fade and pauses
        // both handles, which stay held so they can resume.
        if (!controller.isDisposed && controller.isPlaying != bgmShouldPlay) {
            controller.isPlaying = bgmShouldPlay
            if (bgmShouldPlay) controller.startPlayback() else {
                controller.fadeJob?.cancel(); controller.fadeJob = null
                controller.primaryTrack?.pause(); controller.secondaryTrack?.pause()
            }
        }
        val config = if (hasBase) resourceConfig else null
        // Trimming and lowercasing with Locale.ROOT make " AB12 " and "ab12" the same target;
        // without a base resource the target is null, meaning silence.
        val targetMd5 = config?.md5?.trim()?.lowercase(Locale.ROOT)
        // Stejný cíl, který už hraje, načítá se nebo dozní, se znovu nespouští.
        val unchanged = targetMd5 == controller.currentMd5 && if (targetMd5 == null) {
            controller.primaryTrack == null && controller.secondaryTrack == null ||
                controller.crossfade?.isFadingOut == true
        } else {
            controller.primaryTrack?.md5 == targetMd5 || controller.secondaryTrack?.md5 == targetMd5 ||
                controller.targetJob?.isActive == true
        }
        if (!controller.isDisposed && !unchanged) {
            // The generation is incremented before any job starts, so older load jobs and fades
            // can tell they are stale.
            val generation = ++controller.generation
            if (targetMd5 != null) {
                controller.targetJob?.cancel(); controller.targetJob = null
                controller.fadeJob?.cancel(); controller.fadeJob = null; controller.crossfade = null
                // distinct keeps a handle that sits in both slots from being released twice.
                val handles = listOfNotNull(controller.primaryTrack, controller.secondaryTrack).distinct()
                val readyHandle = handles.firstOrNull { it.isReady && it.md5 == targetMd5 }
                if (readyHandle != null) {
                    // Of the other ready handles, the loudest becomes the one to fade from, and
                    // every other handle is released.
                    val previous = handles.filter { it !== readyHandle && it.isReady }.maxByOrNull { it.volume }
                    handles.filter { it !== readyHandle && it !== previous }.forEach(AudioPlayerHandle::release)
                    controller.currentMd5 = targetMd5
                    // A ready target at full volume with nothing to fade from simply becomes the
                    // primary track; otherwise it takes the secondary slot and fades in from
                    // previous, which may be null.
                    if (previous == null && readyHandle.volume >= 1.0f) {
                        controller.primaryTrack = readyHandle; controller.secondaryTrack = null
                    } else {
                        controller.primaryTrack = previous; controller.secondaryTrack = readyHandle
                        controller.fadeTracks(generation, previous, readyHandle)
                    }
                } else {
                    // No handle plays the target yet, so the loudest ready handle is kept to fade
                    // from while the new player loads.
                    val preserved = handles.filter { it.isReady }.maxByOrNull { it.volume }
                    controller.primaryTrack = null; controller.secondaryTrack = null
                    handles.filter { it !== preserved }.forEach(AudioPlayerHandle::release)
                    controller.primaryTrack = preserved; controller.currentMd5 = targetMd5
                    // config cannot be null here because targetMd5 was derived from it.
                    val target = checkNotNull(config)
                    // Without a preserved handle the new player starts at full volume as primary;
                    // otherwise it starts silent as secondary and fades in. ensureActive keeps a
                    // cancelled job from storing its player.
                    controller.targetJob = controller.scope.launch {
                        var created: AudioPlayerHandle? = null
                        try {
                            val next = controller.playerFactory.create(target)
                            created = next
                            if (preserved == null) {
                                next.setVolume(1.0f); next.startPlayback(); coroutineContext.ensureActive()
                                controller.primaryTrack = next
                            } else {
                                next.setVolume(0.0f); next.startPlayback(); coroutineContext.ensureActive()
                                controller.secondaryTrack = next
                                controller.fadeTracks(generation, preserved, next)
                            }
                        } catch (exception: CancellationException) {
                            created?.takeIf { it !== controller.primaryTrack && it !== controller.secondaryTrack }?.release()
                            throw exception
                        } catch (error: Throwable) {
                            // On a failed load only the current generation drops the preserved
                            // handle, which can leave no track; a stale job changes nothing.
                            if (!controller.isDisposed && generation == controller.generation) {
                                preserved?.release()
                                if (controller.primaryTrack === preserved) controller.primaryTrack = null
                            }
                        } finally {
                            // Only the current generation clears targetJob, so an older job that
                            // finishes late cannot wipe a newer job's reference.
                            if (generation == controller.generation) controller.targetJob = null
                        }
                    }
                }
            } else {
                // For a null target the jobs are stopped, handles that aren't ready are released,
                // and ready ones fade out together.
                controller.currentMd5 = null
                controller.targetJob?.cancel(); controller.targetJob = null
                controller.fadeJob?.cancel(); controller.fadeJob = null; controller.crossfade = null
                val activeHandle = controller.primaryTrack?.takeIf { it.isReady }
                val fadingHandle = controller.secondaryTrack?.takeIf { it.isReady }
                if (controller.primaryTrack !== activeHandle) {
                    controller.primaryTrack?.release(); controller.primaryTrack = null
                }
                if (controller.secondaryTrack !== fadingHandle) {
                    controller.secondaryTrack?.release(); controller.secondaryTrack = null
                }
                if (activeHandle != null || fadingHandle != null) {
                    // If the controller isn't ready, the ready handles are released at once
                    // instead of faded out; the identity check prevents releasing one handle
                    // twice.
                    if (!controller.isReady()) {
                        controller.primaryTrack = null; controller.secondaryTrack = null
                        activeHandle?.release()
                        if (fadingHandle !== activeHandle) fadingHandle?.release()
                    } else if (!controller.isDisposed && generation == controller.generation) {
                        // Missing handles start from volume 0, and isFadingOut = true is what the
                        // unchanged check reads to avoid restarting the same fade to silence.
                        val crossfade = CrossfadeState(
                            generation = generation,
                            active = activeHandle,
                            fading = fadingHandle,
                            fromActiveVolume = activeHandle?.volume ?: 0.0f,
                            fromFadingVolume = fadingHandle?.volume ?: 0.0f,
                            isFadingOut = true,
                        )
                        controller.crossfade = crossfade
                        controller.startCrossfade(crossfade)
                        controller.updateVolumes()
                    }
                }
            }
        }
    }
