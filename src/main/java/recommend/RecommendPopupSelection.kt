package recommend

import com.valvazo.playhouse.model.entity.RecommendVideoInfo

/**
 * The content recommendation chosen for the current scene: the config item, its type key (also
 * the key of its daily count), the drama it is shown for ("" outside the player) and whether the
 * scene is home, where the popup comes up by itself.
 */
data class RecommendPopupSelection(
    val info: RecommendVideoInfo,
    val key: String,
    val recommendId: String,
    val isCustomRecommendNeedSceneReset: Boolean,
)
