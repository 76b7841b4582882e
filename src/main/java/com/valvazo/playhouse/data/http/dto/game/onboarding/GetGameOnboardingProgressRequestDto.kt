/*
 * Request body for fetching onboarding progress; it has no fields.
 */
package com.valvazo.playhouse.data.http.dto.game.onboarding

import androidx.annotation.Keep

@Keep
class GetGameOnboardingProgressRequestDto
