/*
 * Registers the view model's progressCallback with HiServiceConnection so utterance progress
 * reaches it.
 */
package app.communication

import com.hiservice.connect.HiServiceConnection
import com.hiservice.connect.registerUtteranceProgress
import com.cylerex.master.ui.main.TranslateViewModel

suspend fun registerProgressListener(viewModel: TranslateViewModel){
    HiServiceConnection.registerUtteranceProgress(viewModel.progressCallback)
}
