/*
 * Registers the view model's progressCallback with HiServiceConnection for utterance progress
 * events.
 */
package history

import com.hiservice.connect.HiServiceConnection
import com.hiservice.connect.registerUtteranceProgress
import com.cylerex.master.ui.history.HistoryViewModel

fun registerProgressJob(viewModel: HistoryViewModel) {
    HiServiceConnection.registerUtteranceProgress(viewModel.progressCallback)
}
