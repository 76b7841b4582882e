/*
 * Builds the request body for a pending feedback message in one of two formats chosen by
 * conversationVersion. Protocol 1 sends a snake_case reply to an existing feedback. Protocol 2
 * sends camelCase fields for a new suggestion, a reply or a FAQ question.
 */
package com.calvatec.app.profile.feedback

import androidx.annotation.Keep

@Keep
data class PendingFeedbackMessage(
    val feedbackId: String,
    val clientRequestId: String,
    val language: String,
    val text: String,
    val imageUris: List<String>,
    val imageKeys: List<String> = emptyList(),
    val faqQuestionId: String? = null,
    val extraInfo: String? = null,
    val conversationVersion: Int = 2,
) {
    fun body(): HashMap<String, Any> {
        if (protocolVersion == 1) {
            // Throws IllegalArgumentException when feedbackId is blank or a FAQ question is set,
            // so protocol 1 only ever carries a reply to an existing feedback.
            require(feedbackId.isNotBlank() && faqQuestionId == null)
            return hashMapOf<String, Any>("feedback_id" to feedbackId).also { result ->
                if (text.isNotBlank()) result["reply"] = text
                if (imageKeys.isNotEmpty()) {
                    result["payload"] = hashMapOf<String, Any>("image_urls" to imageKeys)
                }
            }
        }
        return hashMapOf<String, Any>(
            "conversationVersion" to 2,
            "clientRequestId" to clientRequestId,
            "language" to language,
        ).also { body ->
            if (feedbackId.isNotEmpty()) body["feedbackId"] = feedbackId
            faqQuestionId?.let { body["faqQuestionId"] = it }
            if (faqQuestionId == null) {
                // The key depends on feedbackId: with feedbackId "" and text "hi", the body gets
                // suggestion=hi; with feedbackId "f1", it gets reply=hi.
                if (text.isNotBlank()) body[if (feedbackId.isEmpty()) "suggestion" else "reply"] = text
                if (imageKeys.isNotEmpty()) body["payload"] = hashMapOf<String, Any>("imageUrls" to imageKeys)
            }
            if (feedbackId.isEmpty()) {
                body["fromeScene"] = "FEEDBACK_FROM_SCENE_COMMON"
                extraInfo?.let { body["extraInfo"] = it }
            }
        }
    }

    /**
     * Any value other than 1, including 0 or 3, maps to protocol 2.
     */
    val protocolVersion: Int
        get() = if (conversationVersion == 1) 1 else 2
}
