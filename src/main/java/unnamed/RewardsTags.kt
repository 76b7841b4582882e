/*
 * The work tag of a rewards credentials context: the rewards work enqueued for it carries the tag.
 */
package unnamed

import com.calvatec.app.rewards.sync.CredentialContext

object RewardsTags {
    fun contextTag(credentials: CredentialContext): String = credentials.templateKey
}
