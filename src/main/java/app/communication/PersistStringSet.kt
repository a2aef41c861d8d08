/*
 * Copies the codes into an ArraySet, dropping duplicates, and writes that set under prefKey
 * through an applied edit.
 */
package app.communication

import android.util.ArraySet
import com.cylerex.master.ui.main.TranslateViewModel

suspend fun persistStringSet(languages: List<String>, viewModel: TranslateViewModel, prefKey: String){
    val languageSet = ArraySet<String?>()
    for (code in languages) {
        languageSet.add(code)
    }
    viewModel.preferences.edit().putStringSet(prefKey, languageSet).apply()
}
