/*
 * The application's component: holds the app-wide singletons handed out through AppIEntryPoint.
 */
package components

import com.calvatec.app.repository.AppConfigRepository
import entrypoint.AppIEntryPoint

object AppComponent : AppIEntryPoint {
    override val appConfigRepository: AppConfigRepository by lazy { AppConfigRepository() }
}
