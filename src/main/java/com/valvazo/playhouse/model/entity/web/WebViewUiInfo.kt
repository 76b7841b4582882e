/*
 * Serializable value that says whether a web view screen shows its title bar; true unless the
 * caller says otherwise.
 */
package com.valvazo.playhouse.model.entity.web

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class WebViewUiInfo (val isShowTitleBar:Boolean=true): Serializable {

}
