/*
 * Where shown reward cards came from (the share of a reward card names it).
 */
package com.calvatec.app.game.reward

enum class GameCardShareSource { TASK_CENTER, STORY_SETTLEMENT, CARD_PACK_PURCHASE }
