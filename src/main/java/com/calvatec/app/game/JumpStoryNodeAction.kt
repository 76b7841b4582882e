/*
 * Runs one story-node jump as an extension of GameViewModel, reading its session and graph flows
 * and writing pendingJump, pendingChoice and isJumping. Forward moves resolve the next links one
 * by one and may queue a jump event, while backward moves rewind the graph and both session
 * runtimes to the same index. The caller learns the outcome through the shared jumpSucceeded
 * reference.
 */
package com.calvatec.app.game

import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import unnamed.ChapterSession
import unnamed.ChoiceLink
import unnamed.LinkSuccess
import unnamed.MemorySession
import unnamed.NodeJumpEvent
import unnamed.StoryGraph
import unnamed.resolveNextLinks
import unnamed.trackEvent

/**
 * 等待章节会话与记忆会话的加载任务结束后跳转故事节点。
 * 仅当会话 ID、故事图、当前节点序号均未改变，且未处于加载状态、没有待处理链接时才执行跳转：
 * - [forward] 为 `true`：沿后续链接前进；
 * - [forward] 为 `false`：回退到上一个节点。
 *
 * 无论结果如何，最后都会上报 `character_verse_node_jump` 事件，并将 [GameViewModel.isJumping] 置为 `false`。
 */
internal suspend fun GameViewModel.jumpStoryNodeAction(
  chapterSession: ChapterSession?,
  memorySession: MemorySession?,
  sessionId: Long,
  graph: StoryGraph,
  nodeSequence: Long,
  forward: Boolean,
  fromNodeId: String?,
  jumpSucceeded: Ref.BooleanRef,
  targetNodeId: String?,
  extraParams: Array<out Pair<String, Any?>>
) {
  try {
    // Both joins must finish before the check below, because loading can change the session, graph
    // or current node.
    chapterSession?.loadJob?.join()
    memorySession?.loadJob?.join()

    // 等待期间状态已变化时放弃跳转
    if (activeSessionId.value != sessionId ||
      activeGraph.value !== graph ||
      graph.navigator.currentNode.value.sequence != nodeSequence ||
      loadingState.value.isLoading ||
      pendingLink.value != null
    ) {
      // An early return still runs the finally block, which reports whatever jumpSucceeded already
      // holds.
      return
    }

    if (forward) {
      val nextLinks = resolveNextLinks(graph, unlockedNodeIds.value) ?: return
      // The flag latches: once a ChoiceLink from a node other than fromNodeId appears, every later
      // link whose resolved sequence differs from the one read before resolving posts an event,
      // and the last such event overwrites the earlier ones.
      var leftFromNode = false
      for (link in nextLinks.links) {
        val currentSequence = graph.navigator.currentNode.value.sequence
        val resolution = resolveLink(link, sessionId)
        // Any failed resolution stops the remaining links and skips the follow-up.
        if (resolution !is LinkSuccess) return
        if (link is ChoiceLink && link.nodeId != fromNodeId) {
          leftFromNode = true
        }
        if (leftFromNode && resolution.node.sequence != currentSequence) {
          pendingJump.value = NodeJumpEvent(sessionId, resolution.node.sequence, resolution.node.nodeId)
        }
      }
      nextLinks.followUp?.let { handleFollowUp(it) }
    } else {
      val index = graph.previousNodeIndex() ?: return
      val showTarget = graph.moveBack(index)
      chapterSession?.runtime?.rewindTo(index)
      memorySession?.runtime?.rewindTo(index)
      val node = graph.nodeAt(index)
      chapterSession?.runtime?.fetchNodeEvent()?.let { serverNodeEvents.tryEmit(it) }
      // moveBack's result decides whether a jump event is shown, and the choice state is cleared
      // so that no selection carries into the rewound node.
      pendingJump.value = if (showTarget) NodeJumpEvent(sessionId, node.sequence, node.nodeId) else null
      pendingChoice.value = null
      choiceState.selectedOptionId = null
    }

    logMetric(
      "node_jump",
      "direction" to if (forward) "forward" else "back",
      "nodeId" to graph.navigator.currentNode.value.nodeId,
      "session" to sessionId
    )
    // This stays false when targetNodeId is null.
    jumpSucceeded.element = targetNodeId != null && graph.navigator.currentNode.value.nodeId == targetNodeId
  } catch (e: CancellationException) {
    // Cancellation is rethrown rather than logged as a failure.
    throw e
  } catch (th: Throwable) {
    logMetric("node_jump", "status" to "FAILURE", "errorType" to th::class.simpleName)
  } finally {
    trackEvent(
      "character_verse_node_jump",
      *extraParams,
      "event_id" to UUID.randomUUID().toString(),
      "play_session_id" to (chapterSession?.runtime?.playSessionId() ?: memorySession?.runtime?.playSessionId()),
      "action" to if (forward) "forward" else "backward",
      "from_node_id" to fromNodeId,
      "to_node_id" to targetNodeId,
      "result" to if (jumpSucceeded.element) "success" else "failed"
    )
    // Because this runs in finally, isJumping is cleared on every exit.
    isJumping.value = false
  }
}
