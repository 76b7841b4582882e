/*
 * The app's startup state: the provider of its startup initializer, which StartupStateCheck waits on.
 */
package com.calvatec.app.startup

import unnamed.InstanceProvider

class StartupState(val initializerProvider: InstanceProvider)
