/*
 * Loads the two intro records by their reserved pids into introRecords. For each one still
 * missing, it builds a record in both languages, inserts it through the DAO and reads it back.
 * Text comes from LocalizedMessages maps keyed by language code. When a code has no entry, the
 * source side falls back to "en", the target side to "et", then each to a built-in literal. The
 * welcome record uses displayType 0 and mills 1; the speak hint uses displayType 1 and mills 2.
 * Records already stored are never rewritten, so later changes to the codes or appName do not
 * reach them.
 */
package conversation

import app.localization.LocalizedMessages
import callbacks.HistoryRecord
import database.AppDatabaseHolder
import java.util.Locale

/**
 * Ensures the two fixed intro records exist and loads them into introRecords; pids Int.MAX_VALUE
 * and Int.MAX_VALUE - 1 are reserved for them.
 */
fun runInitialMessages(
    introRecords: ListenerPair,
    sourceCode: String,
    targetCode: String,
    appName: String
) {
    val dao = AppDatabaseHolder.getDao()
    // A null lookup leaves the field as the caller passed it, so a record already held in
    // introRecords is kept when the database has none.
    dao.getByPid(Int.MAX_VALUE)?.let { introRecords.first = it }
    dao.getByPid(Int.MAX_VALUE - 1)?.let { introRecords.second = it }

    // Runs only when neither the database nor the caller supplied the welcome record. The
    // speak-hint block below is checked on its own, so either record can be created without the
    // other.
    if (introRecords.first == null) {
        val rawSourceText =
            LocalizedMessages.welcomeMessages[sourceCode] ?: LocalizedMessages.welcomeMessages["en"]
            ?: "Welcome to *, click to button above to switch languages."
        val rawTargetText =
            LocalizedMessages.welcomeMessages[targetCode] ?: LocalizedMessages.welcomeMessages["et"]
            ?: "Tere tulemast *! Keelte vahetamiseks klõpsake ülaloleval nupul."
        // Every "*" is replaced with appName; the second record's text is inserted without this
        // replacement.
        val sourceText = rawSourceText.replace("*", appName)
        val targetText = rawTargetText.replace("*", appName)
        // displayName is rendered in the device's default locale, e.g. tag "de" on an
        // English-language device gives "German".
        val sourceLanguageName = Locale.forLanguageTag(sourceCode).displayName
        val targetLanguageName = Locale.forLanguageTag(targetCode).displayName
        // voicePlay is true for both intro records, so the face rows show their play icon and
        // button for them.
        dao.insert(
            HistoryRecord(
                pid = Int.MAX_VALUE,
                sourceLanguageTag = sourceCode,
                sourceLanguageName = sourceLanguageName,
                targetLanguageTag = targetCode,
                targetLanguageName = targetLanguageName,
                sourceResult = sourceText,
                targetResult = targetText,
                displayType = 0,
                mills = 1,
                endMills = 1,
                startMarker = false,
                voicePlay = true
            )
        )
        // Re-reads after insert so introRecords holds the stored record; if the read fails, first
        // stays null.
        dao.getByPid(Int.MAX_VALUE)?.let {
            introRecords.first = it
        }
    }

    if (introRecords.second == null) {
        val sourceText =
            LocalizedMessages.speakHints[sourceCode] ?: LocalizedMessages.speakHints["en"]
            ?: "Press the button below to speak."
        val targetText =
            LocalizedMessages.speakHints[targetCode] ?: LocalizedMessages.speakHints["et"]
            ?: "Rääkimiseks vajutage allolevat nuppu."
        val sourceLanguageName = Locale.forLanguageTag(sourceCode).displayName
        val targetLanguageName = Locale.forLanguageTag(targetCode).displayName
        dao.insert(
            HistoryRecord(
                pid = Int.MAX_VALUE - 1,
                sourceLanguageTag = sourceCode,
                sourceLanguageName = sourceLanguageName,
                targetLanguageTag = targetCode,
                targetLanguageName = targetLanguageName,
                sourceResult = sourceText,
                targetResult = targetText,
                displayType = 1,
                mills = 2,
                endMills = 2,
                startMarker = false,
                voicePlay = true,
            )
        )
        // As with the welcome record, if the read-back returns null, second stays null.
        dao.getByPid(Int.MAX_VALUE - 1)?.let {
            introRecords.second = it
        }
    }
}
