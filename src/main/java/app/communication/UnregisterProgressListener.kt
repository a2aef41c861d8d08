/*
 * Unregisters the view model's progressCallback from HiServiceConnection, reversing
 * registerProgressListener.
 */
package app.communication

import com.hiservice.connect.HiServiceConnection
import com.hiservice.connect.unregisterUtteranceProgress
import com.cylerex.master.ui.main.TranslateViewModel

suspend fun unregisterProgressListener(viewModel: TranslateViewModel){
    HiServiceConnection.unregisterUtteranceProgress(viewModel.progressCallback)
}
