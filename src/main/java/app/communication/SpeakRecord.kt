/*
 * Toggles playback of a history record's translation. If speech is already running, it pauses and
 * returns. Otherwise it speaks the record's targetResult using the language subtag of
 * targetLanguageTag. Only when speak returns true does it store the index as currentIndex and post
 * a START event wrapped in OneShot.
 */
package app.communication

import callbacks.HistoryRecord
import com.cylerex.master.ui.main.TranslateViewModel
import repository.SpeechTranslator
import util.OneShot
import java.util.Locale

suspend fun speakRecord(
    viewModel: TranslateViewModel,
    item: HistoryRecord,
    index: Int
) {
    val speechTranslator: SpeechTranslator = SpeechTranslator.Holder.translator
    if (speechTranslator.isSpeaking()) {
        viewModel.pause()
        return
    }
    val languageCode = Locale.forLanguageTag(item.targetLanguageTag).language
    if (speechTranslator.speak(item.targetResult, languageCode)) {
        viewModel.currentIndex = index
        viewModel.playbackEvent.postValue(
            OneShot(TranslateViewModel.PlaybackState.START)
        )
    }
}
