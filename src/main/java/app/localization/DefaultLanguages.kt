package app.localization

import java.text.Collator
import java.util.Locale

/**
 * The order the language lists take on a device in each of these languages: every supported code,
 * sorted by its name in that language. Devices in any other language use the English order.
 */
object DefaultLanguages {
    /**
     * Each list is built on its first read and then kept, and the default lazy lock means
     * concurrent first reads build it only once.
     */
    val de by lazy { orderedFor("de") }
    val fr by lazy { orderedFor("fr") }
    val ja by lazy { orderedFor("ja") }
    val zh by lazy { orderedFor("zh") }
    val es by lazy { orderedFor("es") }
    val pt by lazy { orderedFor("pt") }
    val ko by lazy { orderedFor("ko") }
    val other by lazy { orderedFor("en") }

    private fun orderedFor(language: String): List<String> {
        val locale = Locale.forLanguageTag(language)
        // The collator applies that language's sorting rules to the names, not the order of their
        // code points.
        val collator = Collator.getInstance(locale)
        return LocalizedMessages.supportedLanguages.split(",")
            .sortedWith(compareBy(collator) { Locale.forLanguageTag(it).getDisplayLanguage(locale) })
    }
}
