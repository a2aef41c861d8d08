// Stand-in for the language picker library (com.cylerex.lib.language, not served by the
// registry): the view model LanguageSelectDialog picks from. initLanguageList takes language tags;
// each becomes an item named by java.util.Locale's display name for its language.
package com.cylerex.lib.language.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.util.Locale

/** A language offered by the picker: its display [name] and its language tag [code]. */
data class LanguageItem(val name: String, val code: String)

class LDLanguageViewModel(application: Application) : AndroidViewModel(application) {

    /** Name of the current source and target language, set by the caller before showing. */
    val sourceLang = MutableLiveData<String>()
    val targetLang = MutableLiveData<String>()

    /** The language picked for the source or the target side. */
    val sourceLanguageLiveData = MutableLiveData<LanguageItem>()
    val targetLanguageLiveData = MutableLiveData<LanguageItem>()

    /** The languages offered, in the order given. */
    var languages: List<LanguageItem> = emptyList()
        private set

    fun initLanguageList(languageTags: ArrayList<String>) {
        languages = languageTags.map { it.trim() }
            .filter { it.isNotEmpty() }
            .map { LanguageItem(Locale.forLanguageTag(it).displayLanguage, it) }
    }
}
