/*
 * Exposes the id getter of TaskItem as a plain function value.
 */
package com.calvatec.app.game.task

internal val idProperty: (TaskItem) -> String = TaskItem::id
