/*
 * How this start runs: its attempt number, whether the start-up SDK work runs (launcher starts)
 * and whether it is the first start that reports the first campaign.
 */
package unnamed

class StartupParams(val attempt: Int, val runStartup: Boolean, val isFirstCamp: Boolean)
