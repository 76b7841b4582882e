/*
 * Small value sets of the game view model: how a server operation is presented, where a failure
 * came from, where a server navigation started, which tab the game's home shows, where character
 * selection was opened, the stages of a shop purchase, and where a chapter
 * run was launched from.
 */
package com.calvatec.app.game

enum class ServerOperationPresentation { LOADING, INLINE, BACKGROUND }

enum class GameFailureSource { SERVER_LOADING, SERVER_INLINE, LOBBY_BACKGROUND }

enum class GameServerNavigationSource { TASK_CENTER, SHOP_BANNER }

enum class GameHomeTab { LOBBY, CHAPTERS, TASKS, SHOP }

enum class CharacterSelectionSource { LOBBY, CHAPTER_SELECT, ONBOARDING }

enum class GameShopPurchaseStage { CREATE_COIN, CREATE_USD, CREATE_DIAMOND, WAITING_FOR_GOOGLE, CONFIRM_GOOGLE, POLL_ORDER }

enum class GameChapterRuntimeLaunchSource { CHAPTER_SELECTION, TASK_CENTER_ROUTE, LOBBY }
