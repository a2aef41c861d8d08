/*
 * Appends a language key to the selected languages and saves the list under "key_dst", but only
 * when the key is new.
 */
package app.communication

import com.cylerex.master.ui.main.TranslateViewModel

internal suspend fun saveTargetLanguage(viewModel: TranslateViewModel, key: String) {
    val list = viewModel.selectedLanguages
    if (!list.contains(key)) {
        list.add(key)
        viewModel.saveStringSet("key_dst", list)
    }
}
