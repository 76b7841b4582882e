/*
 * The app-wide objects that code outside injected classes reaches through the application's
 * component (Hilt's EntryPointAccessors).
 */
package entrypoint

import com.calvatec.app.repository.AppConfigRepository

interface AppIEntryPoint {
    val appConfigRepository: AppConfigRepository
}
