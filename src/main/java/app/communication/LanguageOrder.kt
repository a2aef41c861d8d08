/*
 * Builds the language picker entries. The supported language codes are kept only if they appear in
 * a default list chosen from the device locale, in that list's order. They are then turned into
 * locales to get display names and wrapped as LanguageEntry items. Optionally, languageNames is
 * filled with code-to-name pairs.
 */
package app.communication

import android.content.Context
import androidx.core.os.LocaleListCompat
import app.localization.DefaultLanguages
import app.localization.LocalizedMessages
import app.localization.LocalizedName
import callbacks.LanguageEntry
import java.util.Locale

fun Context.buildLanguageItems(
    languageNames: HashMap<String, String>? = null
): List<LanguageEntry> {
    // Wraps the single supported-languages value and appends a comma, so "en,de" becomes "en,de,".
    val supportedStr = arrayOf(LocalizedMessages.supportedLanguages).joinToString("") { it + "," }
    val localeLang: String = Locale.getDefault().language

    val defaultLanguages =
        when (localeLang) {
            "de" -> DefaultLanguages.de
            "fr" -> DefaultLanguages.fr
            "ja" -> DefaultLanguages.ja
            "zh-CN", "zh" -> DefaultLanguages.zh
            "es" -> DefaultLanguages.es
            "pt" -> DefaultLanguages.pt
            "ko" -> DefaultLanguages.ko
            else -> DefaultLanguages.other
        }

    // Drop trailing empty entries left by the final separator
    val available = supportedStr.split(",")
    // For "en,de," split gives [en, de, ""], so lastNonEmpty is 1 and take(2) keeps en and de.
    // With no non-empty entry, the list is empty.
    val lastNonEmpty = available.indexOfLast { it.isNotEmpty() }
    val contentList =
        if (lastNonEmpty < 0) {
            emptyList()
        } else {
            available.take(lastNonEmpty + 1)
        }
    // Keep only supported languages, in the default order for the device language
    val builder = StringBuilder()
    for (defLang in defaultLanguages) {
        val match = contentList.find { it == defLang }
        match?.let {
            builder.append(it)
            builder.append(",")
        }
    }
    // Removes the final comma. If nothing matched, the tag string is empty and the locale list has
    // no entries.
    val rawTags = builder.dropLast(1).toString()
    val supportSourceLanguages = LocaleListCompat.forLanguageTags(rawTags)
    val localizedNames = ArrayList<LocalizedName>(supportSourceLanguages.size())
    for (i in 0 until supportSourceLanguages.size()) {
        // displayLanguage is rendered in the default display locale, not in each language itself.
        localizedNames.add(
            LocalizedName(supportSourceLanguages[i]!!.language, supportSourceLanguages[i]!!.displayLanguage)
        )
    }
    val items = ArrayList<LanguageEntry>()
    val currentLang = resources.configuration.locale.language
    for (entry in localizedNames) {
        val item = LanguageEntry()
        item.key = entry.key
        // Sinhala UI shows a fixed name for Norwegian
        item.name = if (currentLang == "si" && entry.key == "no") "\u0db1\u0ddd\u0dbb\u0dca\u0dc0\u0dd3\u0da2\u0dd2\u0dba\u0dcf\u0db1\u0dd4" else entry.name
        items.add(item)
        // languageNames gets the plain display name, never the Sinhala-specific override.
        languageNames?.put(entry.key, entry.name)
    }

    return items.toList()
}
