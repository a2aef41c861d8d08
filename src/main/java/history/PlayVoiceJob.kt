/*
 * Plays or stops the speech for a tapped history record. If the tap repeats the pending row while
 * speech is active, speech is stopped. Otherwise it speaks the record's target text in its target
 * language.
 */
package history

import androidx.lifecycle.viewModelScope
import callbacks.HistoryRecord
import com.cylerex.master.ui.history.HistoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.SpeechTranslator
import java.util.Locale

suspend fun playVoiceJob(viewModel: HistoryViewModel, history: HistoryRecord) {
    // Equal positions mean the same row was tapped again. If it is not speaking, it falls through
    // and speaks again.
    if (viewModel.pendingPosition == viewModel.selectedPosition) {
        if (SpeechTranslator.Holder.translator.isSpeaking()) {
            // stop speaking
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                postEndStateJob(viewModel)
            }
            return
        }
    } else {
        // For a different row, it waits until the previous playback has stopped before speaking.
        viewModel.stopPlayback().join()
    }
    SpeechTranslator.Holder.translator.apply {
        speak(
            history.targetResult,
            targetLang = Locale.forLanguageTag(history.targetLanguageTag).language,
        )
    }
}
