/*
 * Passes a recommendation trigger scene from setScene to a later consumeScene. A second setScene
 * before consumption overwrites the first, so only the latest scene reaches the consumer.
 */
package app.state

import com.calvatec.app.di.ContentRecommendTriggerSceneType

/**
 * 推荐触发落点：一次性消费，读取后重置为 UNSET。
 */
class RecommendTriggerSceneHolder {
    private var scene: ContentRecommendTriggerSceneType = ContentRecommendTriggerSceneType.UNSET

    fun consumeScene(): ContentRecommendTriggerSceneType {
        val s = scene
        scene = ContentRecommendTriggerSceneType.UNSET
        return s
    }

    fun setScene(scene: ContentRecommendTriggerSceneType) {
        this.scene = scene
    }
}
