/*
 * Vungle app-open mediation ad that passes its configuration, load callback and factory to
 * VungleAppOpenAdBase and overrides two of its hooks.
 */
package vungle.mediation

import vungle.adapter.VungleFactory
import appopen.VungleAppOpenAdBase
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.vungle.ads.AdConfig

class VungleAppOpenAd(
    mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration,
    mediationAdLoadCallback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    vungleFactory: VungleFactory
) : VungleAppOpenAdBase(mediationAppOpenAdConfiguration, mediationAdLoadCallback, vungleFactory) {

    /**
     * Returns Unit without using adConfig or the configuration.
     */
    override fun loadAd(adConfig: AdConfig, mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration) = Unit
    /**
     * Always reports no ad markup by returning null, whatever the configuration.
     */
    override fun createAdMarkup(mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration): String? {
        return null
    }
}
