/*
 * Collects the view model's effects only while the lifecycle is at least STARTED.
 * repeatOnLifecycle cancels collection when the state drops below STARTED and starts a fresh
 * collection on the next start. It suspends until the lifecycle is destroyed.
 */
package com.calvatec.app.profile.compose

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.calvatec.app.profile.viewmodel.ProfileViewModel
import unnamed.ProfileEffectsCollector

private suspend fun observeProfileEffects(
    lifecycleOwner: LifecycleOwner,
    viewModel: ProfileViewModel,
    activity: Activity,
) {
    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.effects.collect(ProfileEffectsCollector(activity, lifecycleOwner, 21.toByte()))
    }
}
