/*
 * Holds the suspended state of the chapter-loading routine between its resumptions. The chapter
 * state, the steps, the repository, the runtime config and the loop counters are kept in fields,
 * so the routine can continue where it stopped. On resume, invokeSuspend stores the result, sets
 * the sign bit of resumeLabel and calls outerUseCase.load again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.game.usecase

import com.calvatec.app.game.data.runtime.ChapterRuntime
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata
import unnamed.ChapterState
import unnamed.ChapterStep
import unnamed.GraphRepository

@DebugMetadata(
    c = "com.calvatec.app.game.usecase.GameChapterReplayUseCase",
    f = "GameChapterReplayUseCase.kt",
    l = [78, 33, 42, 59],
    m = "prepare",
)
internal class GameChapterReplayUseCasePrepareContinuation(
    val outerUseCase: ChapterLoadUseCase,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var chapterState: ChapterState? = null
    var replayItems: List<*>? = null
    var firstStep: ChapterStep? = null
    var secondStep: ChapterStep? = null
    var chapterRepository: GraphRepository? = null
    var replayConfig: ChapterRuntime? = null
    var stepIndex: Int = 0
    var itemIndex: Int = 0
    var itemCount: Int = 0
    var resumeResult: Any? = null
    var resumeLabel: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        resumeResult = result.value
        // OR-ing in Int.MIN_VALUE sets only the sign bit and keeps the lower bits. For example,
        // label 2 becomes Int.MIN_VALUE + 2, which marks this object as being resumed.
        resumeLabel = resumeLabel or Int.MIN_VALUE
        return outerUseCase.load(this)
    }
}
