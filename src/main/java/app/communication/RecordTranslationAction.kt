/*
 * Turns one translated utterance into a history record, stores it and returns the newest stored
 * row. Language names come from the view model's language list, the source text is read from the
 * view model, and the constructor text becomes the target result. Playback is allowed only for a
 * non-null target language that is outside the unplayable list and that the service connection
 * reports as available.
 */
package app.communication

import android.util.Log
import app.localization.LocalizedMessages
import callbacks.HistoryRecord
import com.hiservice.connect.HiServiceConnection
import com.hiservice.connect.isLanguageAvailable
import com.cylerex.master.ui.main.CommunicationActivity
import com.cylerex.master.ui.main.TranslateViewModel
import database.AppDatabaseHolder

/**
 * Persists a translated utterance into the database and determines the playback capability.
 */
class RecordTranslationAction(
    private val viewModel: TranslateViewModel,
    private val targetLanguage: String?,
    private val sourceLanguage: String?,
    private val text: String,
) {

    suspend operator fun invoke(): HistoryRecord {
        val languageItems = viewModel.languageItems
        // findLast takes the last matching entry, and a null language or no match yields an empty
        // name.
        val sourceName = languageItems.findLast { it.key == sourceLanguage }?.name.orEmpty()
        val targetName = languageItems.findLast { it.key == targetLanguage }?.name.orEmpty()
        // Stays false when the target language is null.
        var canPlay = false
        targetLanguage?.let { language ->
            // Languages listed here are never offered for playback.
            canPlay = if (LocalizedMessages.unplayableLanguages.contains(language)) {
                false
            } else {
                HiServiceConnection.isLanguageAvailable(language)
            }
            // The logged value skips the unplayable-list check, so it can differ from canPlay.
            Log.d(
                "FaceToFace",
                "isPlay: ${
                    HiServiceConnection.isLanguageAvailable(language)
                },language:$language",
            )
        }
        val record = HistoryRecord(
            sourceResult = viewModel.text.value.orEmpty(),
            targetResult = text,
            displayType =
                when (viewModel.direction) {
                    // Maps direction to displayType: SOURCE becomes 0 and TARGET becomes 1.
                    CommunicationActivity.Direction.SOURCE -> 0
                    CommunicationActivity.Direction.TARGET -> 1
                },
            mills = System.currentTimeMillis(),
            endMills = System.currentTimeMillis(),
            sourceLanguageTag = sourceLanguage ?: "",
            sourceLanguageName = sourceName,
            targetLanguageTag = targetLanguage ?: "",
            targetLanguageName = targetName,
            voicePlay = canPlay,
        )
        AppDatabaseHolder.getDao().insert(record)
        // Returns the row the DAO reports as latest rather than the local object.
        return AppDatabaseHolder.getDao().getLatest()
    }
}
