/*
 * One-shot sources of the next community tab entry, and whether the tab's exposure was reported
 * in this process.
 */
package unnamed

object CommunityBadge {
    @JvmField
    var entrySource = "tab"
    @JvmField
    var guideSource = ""
    @JvmField
    var exposureReported = false
}
