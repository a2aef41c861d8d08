/*
 * Keeps the source and target locales in default shared preferences. getSourceLocale uses a stored
 * tag, else the device language if LocalizedMessages supports it, else English, and writes back
 * the language it returns; getTargetLocale only reads.
 */
package locale

import android.content.Context
import android.preference.PreferenceManager
import app.localization.LocalizedMessages
import java.util.Locale

fun Context.getSourceLocale(): Locale {
    val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
    val preTag = prefs.getString("sourceLocaleKey", null)
    return if (preTag.isNullOrEmpty()) {
        var localeTag = resources.configuration.locale.language
        // Maps these device language codes to the codes used in supportedLanguages before
        // the lookup.
        localeTag = if (localeTag=="ckb"){"ku"} else localeTag
        localeTag = if (localeTag=="fil"){"tl"} else localeTag
        // Example: device language ckb becomes ku and is kept only if supportedLanguages holds ku;
        // otherwise English is returned and saved.
        if (LocalizedMessages.supportedLanguages.contains(localeTag)) {
            var l = Locale.forLanguageTag(localeTag)
            if (l == null){
                l = Locale.forLanguageTag("en")
            }
            setSourceLocale(l.language)
            l
        } else {
            var l = Locale.forLanguageTag("en")
            setSourceLocale(l.language)
            l
        }
    } else {
        (Locale.forLanguageTag(preTag) ?: Locale.forLanguageTag("en")).let {
            setSourceLocale(it.language)
            it
        }
    }
}

fun Context.setSourceLocale(languageTag: String) {
    val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
    prefs.edit().apply {
        // apply() commits in memory at once and writes to disk in the background.
        putString("sourceLocaleKey", languageTag)
    }.apply()
}

fun Context.getTargetLocale(defaultLanguageTag: String="en"): Locale {
    val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
    val preTag = prefs.getString("targetLocaleKey", null)
    // A missing key yields defaultLanguageTag, which is not saved.
    return preTag?.let { Locale.forLanguageTag(it) } ?: Locale.forLanguageTag(defaultLanguageTag)
}
