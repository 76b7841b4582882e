package com.calvatec.app.game

import unnamed.GameStoriesController

// Bound reference to the controller's action, passed on as a plain callback.
internal fun gameStoriesScreenAction1(controller: GameStoriesController): () -> Unit =
    controller::onAction
