/*
 * Toggles playback for a text. While the shared SpeechTranslator is speaking, it launches a pause
 * on the IO dispatcher without waiting for it. Otherwise it speaks the text, ignoring speak's
 * result.
 */
package app.communication

import androidx.lifecycle.viewModelScope
import com.cylerex.master.ui.main.SpeechViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.SpeechTranslator
import java.util.Locale

suspend fun speakOrPause(
    viewModel: SpeechViewModel,
    text: String,
    languageCode: String
) {
    val speechTranslator: SpeechTranslator = SpeechTranslator.Holder.translator
    if (speechTranslator.isSpeaking()) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            PausePlaybackAction(viewModel)()
        }
    } else {
        // Keeps only the language subtag, so "pt-BR" becomes "pt".
        val language = Locale.forLanguageTag(languageCode).language
        speechTranslator.speak(text, language)
    }
}
