/*
 * Detaches the view model's progressCallback from the service connection, undoing the registrar
 * that registers the same property.
 */
package app.communication

import com.hiservice.connect.HiServiceConnection
import com.hiservice.connect.unregisterUtteranceProgress
import com.cylerex.master.ui.main.SpeechViewModel

/**
 * Removes previously registered TTS callback associated with [viewModel].
 */
class UnregisterProgressAction(private val viewModel: SpeechViewModel) {

    suspend operator fun invoke() {
        HiServiceConnection.unregisterUtteranceProgress(viewModel.progressCallback)
    }
}
