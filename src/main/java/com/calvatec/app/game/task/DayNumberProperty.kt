/*
 * Exposes the dayNumber getter of CheckInDay as a plain function value.
 */
package com.calvatec.app.game.task

internal val dayNumberProperty: (CheckInDay) -> Int = CheckInDay::dayNumber
