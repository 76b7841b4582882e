/*
 * Background refresh of the signed-in user's profile (wallet, VIP state) for the home screen.
 */
package unnamed

import com.calvatec.app.home.viewmodel.HomeViewModel

class ViewModelCallback(val viewModel: HomeViewModel) : Runnable {
    override fun run() = viewModel.loadUserProfile()
}
