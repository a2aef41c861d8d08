package app.communication

import com.hiservice.connect.HiServiceConnection
import com.hiservice.connect.registerUtteranceProgress
import com.cylerex.master.ui.main.SpeechViewModel

/**
 * Registers the view model's utterance progress callback with [HiServiceConnection].
 */
class UtteranceProgressRegistrar(private val viewModel: SpeechViewModel) {

    suspend operator fun invoke() {
        // Passes the same viewModel.progressCallback instance that UnregisterProgressAction later
        // removes, so both calls refer to one callback.
        HiServiceConnection.registerUtteranceProgress(viewModel.progressCallback)
    }
}
