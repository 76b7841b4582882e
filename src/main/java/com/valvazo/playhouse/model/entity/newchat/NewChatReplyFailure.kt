package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Reply stage failure details.
 *
 * Distinct processing errors:
 * - same request still processing: `409 + PROCESSING`
 * - previous reply still processing: `400 + ERROR_REASON_BAD_REQUEST_ERROR + "ai chat request is processing"`
 */
@Keep
data class NewChatReplyFailure(
    /** Status or error code. */
    @SerializedName(value = "code", alternate = ["status"])
    val code: Int? = null,

    /** Structured error reason. */
    val reason: String? = null,

    /** Human-readable error message. */
    val message: String? = null,

    @SerializedName(value = "error_message", alternate = ["errorMessage"])
    val errorMessage: String? = null,

    /** Generation status of the failed reply. */
    @SerializedName(value = "generation_status", alternate = ["generationStatus"])
    val generationStatus: String? = null,

    /** Extra fields of the error payload. */
    val metadata: Map<String, String>? = null
): Serializable {
    /** Whether this failure indicates the same-request path is still processing. */
    val isSameRequestProcessing: Boolean
        get() = code == 409 && reason == "PROCESSING"

    /** Whether this failure indicates the previous assistant reply is still processing. */
    val isPreviousReplyProcessing: Boolean
        get() = code == 400 &&
            reason == "ERROR_REASON_BAD_REQUEST_ERROR" &&
            message?.trim() == "ai chat request is processing"

    /** Whether the reply's commit state is unknown or already committed and must be reconciled. */
    val requiresReconciliation: Boolean
        get() = reason == "AI_CHAT_COMMIT_UNKNOWN" || reason == "AI_CHAT_REPLY_ALREADY_COMMITTED"

    /** Unified "request already occupied" semantics. */
    val isProcessing: Boolean
        get() = isSameRequestProcessing || isPreviousReplyProcessing

    /** Prefers the top-level error message, then metadata, then the plain message. */
    val displayMessage: String?
        get() = errorMessage?.takeIf { it.isNotBlank() }
            ?: metadata?.get("error_message")?.takeIf { it.isNotBlank() }
            ?: message

    /** Prefers the top-level field, then metadata. */
    val effectiveGenerationStatus: String?
        get() = generationStatus ?: metadata?.get("generation_status")
}
