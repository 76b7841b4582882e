/*
 * Hosts one RewardsFragment under a fixed tag and logs a page-show analytics event on every
 * resume, tagged with the caller's from_to extra.
 */
package com.calvatec.app.rewards.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.calvatec.app.R
import com.calvatec.app.rewards.fragment.RewardsFragment
import analytics.EventTracker2

@Route(path = "/app/reward")
class RewardsActivity : Hilt_RewardsActivity() {

    private val fragmentTag = "reward"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rewards)

        // Recreation restores the tagged fragment automatically, so adding again here would stack
        // a second copy in the container.
        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (fragment != null && fragment.isAdded) {
            return
        }

        supportFragmentManager.beginTransaction()
            .add(R.id.rewardFragment, RewardsFragment.createFragment(), fragmentTag)
            .commitAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume; a missing from_to extra is sent as an empty string.
        EventTracker2.getInstance()
            .track(
                "task_page_show",
                "from_to" to (intent?.getStringExtra("from_to") ?: ""))
    }
}
