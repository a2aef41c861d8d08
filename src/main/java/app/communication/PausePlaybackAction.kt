package app.communication

import com.cylerex.master.ui.main.SpeechViewModel
import repository.SpeechTranslator

/**
 * Interrupts any active TTS playback and updates the state to [SpeechViewModel.SpeechState.PAUSE].
 */
class PausePlaybackAction(private val viewModel: SpeechViewModel) {

    suspend operator fun invoke() {
        // Playback is stopped before the state is posted, so observers never see PAUSE while
        // speech is still playing.
        SpeechTranslator.Holder.translator.stopSpeaking()
        viewModel.state.postValue(SpeechViewModel.SpeechState.PAUSE)
    }
}
