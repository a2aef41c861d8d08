/*
 * Stops the shared translator's speech and posts the END playback state, which is safe from
 * background threads.
 */
package history

import com.cylerex.master.ui.history.HistoryViewModel
import com.cylerex.master.ui.main.TranslateViewModel
import repository.SpeechTranslator

suspend fun postEndStateJob(viewModel: HistoryViewModel) {
    SpeechTranslator.Holder.translator.stopSpeaking()
    viewModel.stateLiveData.postValue(TranslateViewModel.PlaybackState.END)
}
