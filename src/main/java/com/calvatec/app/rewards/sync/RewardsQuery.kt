/*
 * The rewards queries whose answers the sync keeps in the rewards cache; the workers carry one by
 * its name.
 */
package com.calvatec.app.rewards.sync

enum class RewardsQuery {
    PAGE_DETAIL,
    CHECK_IN,
}
