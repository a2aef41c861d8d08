/*
 * Adds a new source key to srcUsedList and saves the list under key_src; repeated keys cause no
 * write.
 */
package app.communication

import com.cylerex.master.ui.main.TranslateViewModel

suspend fun saveSourceLanguage(viewModel: TranslateViewModel, key: String){
    if(!viewModel.srcUsedList.contains(key)){
        viewModel.srcUsedList.add(key)
        viewModel.saveStringSet("key_src", viewModel.srcUsedList)
    }
}
