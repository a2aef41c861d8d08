/*
 * Mutable holder for a translation's text, source and target languages, integer state and error
 * text.
 */
package com.cylerex.master.translate

import androidx.annotation.Keep

@Keep
data class CompleteTextResult(
    var translationText: String? = "",
    var targetLanguage: String? = "",
    var sourceLanguage: String? = "",
    var state: Int = 0,
    var errorText: String? = "",
)
