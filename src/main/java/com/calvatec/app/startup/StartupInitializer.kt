/*
 * The startup initializer that the application component provides; Hilt_DaleelApplication
 * injects it into the application before the inherited onCreate runs.
 */
package com.calvatec.app.startup

class StartupInitializer
