/*
 * A reward entry read from configuration: type holds one of the string constants below and decides
 * whether id names an item, a stat or a card pack, and amount is the quantity granted.
 */
package com.calvatec.app.game.config.model

/**
 * 配置奖励项。
 *
 * @property type 奖励类型，定义见 [TYPE_ITEM] 等常量
 * @property id 物品 key、属性 key 或卡包 key
 * @property amount 奖励数量
 */
data class RewardConfig(
    val type: String = "",
    val id: String = "",
    val amount: Int = 0
) {
    /**
     * The default type is the empty string, which equals none of these constants.
     */
    companion object {
        /** 奖励类型：背包道具 */
        const val TYPE_ITEM = "item"

        /** 奖励类型：角色基础属性 */
        const val TYPE_STAT = "stat"

        /** 奖励类型：钻石 */
        const val TYPE_DIAMOND = "diamond"

        /** 奖励类型：卡包道具 */
        const val TYPE_CARD_PACK = "card_pack"

        /** 奖励类型：卡池抽卡券 */
        const val TYPE_CARD_TICKET = "card_ticket"
    }
}
