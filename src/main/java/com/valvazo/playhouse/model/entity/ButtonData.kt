/*
 * Holds a nullable title and jump scheme, and may nest another ButtonData of the same shape.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ButtonData(val button: ButtonData?, val title: String?, val jumpScheme: String?) : Serializable
