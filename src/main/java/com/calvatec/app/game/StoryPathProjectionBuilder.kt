/*
 * Turns a chapter's route-map nodes into a layered tree for display, or into an UNAVAILABLE result
 * with one gap when the map is empty or lacks layer 0. Nodes whose choices have no node of their
 * own are split into one selectable node per choice. Edges that point at such a node are
 * redirected to the matching choice nodes. The expanded nodes are then grouped by layer in
 * ascending order. The node counts always reflect the original nodes, not the expanded ones.
 */
package com.calvatec.app.game

import com.calvatec.app.game.data.runtime.GameServerRouteMapNodeDisplayType
import com.calvatec.app.game.demo.GameServerStoryPathGapCode
import com.calvatec.app.game.demo.GameServerStoryPathProjectionStatus
import unnamed.ChapterDetails
import unnamed.ComposeContent
import unnamed.RouteMapKeys.choiceKey
import unnamed.StoryPathGap
import unnamed.StoryPathLayer
import unnamed.StoryPathNode
import unnamed.StoryPathProjection
import unnamed.StoryPathTree

/** 将服务端 DTO 收口为纯业务树。 */
internal fun buildStoryPathProjection(
    details: ChapterDetails,
    _placeholders: Map<String, String>,
): StoryPathProjection {
    val nodes = details.routeMap.nodes
    // With no nodes there is nothing to count, so both counts are zero and no tree is built.
    if (nodes.isEmpty()) {
        return StoryPathProjection(
            status = GameServerStoryPathProjectionStatus.UNAVAILABLE,
            tree = null,
            nodeCount = 0,
            playedNodeCount = 0,
            gaps = listOf(
                StoryPathGap(
                    GameServerStoryPathGapCode.EMPTY_ROUTE_MAP,
                    "The current chapter version has no route-map configuration",
                ),
            ),
        )
    }
    // Layer 0 is required as the root; without it the result is still UNAVAILABLE, but the counts
    // come from the nodes that do exist.
    if (nodes.none { it.layer == 0 }) {
        return StoryPathProjection(
            status = GameServerStoryPathProjectionStatus.UNAVAILABLE,
            tree = null,
            nodeCount = nodes.size,
            playedNodeCount = nodes.count { it.played },
            gaps = listOf(
                StoryPathGap(
                    GameServerStoryPathGapCode.MISSING_ROOT_LAYER,
                    "The route has no index=0 layer",
                ),
            ),
        )
    }

    val existingKeys = nodes.mapTo(HashSet()) { it.key }
    // A node is split only if it has choices, is not an ending, and none of its choiceKey(key,
    // choiceKey) entries exists as a node. This keeps choices that already have their own nodes
    // from being duplicated.
    val branchChoicesByKey = nodes
        .filter { it.endingType == null && it.choices.isNotEmpty() && it.choices.none { choice -> existingKeys.contains(choiceKey(it.key, choice.choiceKey)) } }
        .associate { it.key to it.choices }
    // Each node's targets are its nextNodeKeys, or its fallbackKey when that list is empty, with
    // self-links dropped.
    val expandedNodes = nodes.flatMap { node ->
        val targets = node.nextNodeKeys.ifEmpty { listOfNotNull(node.fallbackKey) }
            .filter { it != node.key }
            .flatMap { target ->
                val choices = branchChoicesByKey[target] ?: return@flatMap listOf(target)
                // For a split target, only the choices whose nextNodeKey equals the current node
                // are used, or every choice if none match. For example, if A links to B and only
                // choice c1 of B names A, the edge becomes choiceKey(B, c1).
                choices
                    .filter { it.nextNodeKey == node.key }
                    .ifEmpty { choices }
                    .map { choiceKey(target, it.choiceKey) }
            }
            .distinct()
        // A split node is replaced by its choices. Each one keeps the node's layer and targets,
        // uses textI18nKey when its text is blank, and takes played from isSelected.
        val nodeOwnChoices = branchChoicesByKey[node.key]
        if (nodeOwnChoices != null) {
            nodeOwnChoices.map { choice ->
                StoryPathNode(
                    key = choiceKey(node.key, choice.choiceKey),
                    layer = node.layer,
                    displayType = GameServerRouteMapNodeDisplayType.TEXT,
                    primaryNextKey = targets.firstOrNull(),
                    text = ComposeContent.resolveText(choice.text.ifBlank { choice.textI18nKey }, _placeholders),
                    resource = null,
                    played = choice.isSelected,
                    endingType = null,
                    nextKeys = targets,
                    selectable = true,
                )
            }
        } else {
            // An unsplit node is copied as it is, and is selectable only when its key has the
            // "choice:" prefix.
            listOf(
                StoryPathNode(
                    key = node.key,
                    layer = node.layer,
                    displayType = node.displayType,
                    primaryNextKey = targets.firstOrNull(),
                    text = ComposeContent.resolveText(node.text, _placeholders),
                    resource = node.resource,
                    played = node.played,
                    endingType = node.endingType,
                    nextKeys = targets,
                    selectable = node.key.startsWith("choice:"),
                ),
            )
        }
    }

    // The sorted map orders layers by number, so layer 0 comes first whatever order the input
    // nodes were in.
    val layers = expandedNodes.groupBy { it.layer }
        .toSortedMap()
        .map { (layer, layerNodes) -> StoryPathLayer(layer, layerNodes) }

    return StoryPathProjection(
        status = GameServerStoryPathProjectionStatus.READY,
        tree = StoryPathTree(layers),
        nodeCount = nodes.size,
        playedNodeCount = nodes.count { it.played },
        gaps = emptyList(),
    )
}
