/*
 * Merges stored language codes into the view model: the key_src set goes into srcUsedList and the
 * key_dst set into selectedLanguages, skipping codes already present. A missing key leaves that
 * list unchanged.
 */
package app.communication

import com.cylerex.master.ui.main.TranslateViewModel

suspend fun loadLanguageSets(viewModel: TranslateViewModel){
    viewModel.preferences.getStringSet("key_src", null)?.let { storedValue ->
        storedValue.forEach { item: String ->
            if (!viewModel.srcUsedList.contains(item)){
                viewModel.srcUsedList.add(item)
            }
        }
    }
    viewModel.preferences.getStringSet("key_dst", null)?.let { storedValue ->
        storedValue.forEach { item: String ->
            if (!viewModel.selectedLanguages.contains(item)){
                viewModel.selectedLanguages.add(item)
            }
        }
    }
}
