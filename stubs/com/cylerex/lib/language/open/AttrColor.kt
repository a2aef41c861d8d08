// Stand-in for the language picker library (com.cylerex.lib.language, not served by the
// registry): getAttrColor reads a colour theme attribute of the context's theme.
package com.cylerex.lib.language.open

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/** The colour [attr] resolves to in this context's theme, or null when the theme has none. */
fun Context.getAttrColor(attr: Int): Int? {
    val value = TypedValue()
    if (!theme.resolveAttribute(attr, value, true)) return null
    return when {
        value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT -> value.data
        value.resourceId != 0 -> ContextCompat.getColor(this, value.resourceId)
        else -> null
    }
}
