// Stand-in for the language picker library (com.cylerex.lib.language, not served by the
// registry): LanguageSelectDialog lists the view model's languages in an AlertDialog, the current
// one checked, and posts the picked one to the source or target side's LiveData.
package com.cylerex.lib.language.open

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.cylerex.lib.language.viewModel.LDLanguageViewModel

class LanguageSelectDialog {

    fun show(activity: Activity, viewModel: LDLanguageViewModel, isSource: Boolean) {
        val languages = viewModel.languages
        val current = if (isSource) viewModel.sourceLang.value else viewModel.targetLang.value
        val names = languages.map { it.name }.toTypedArray()
        AlertDialog.Builder(activity)
            .setSingleChoiceItems(names, names.indexOf(current)) { dialog, which ->
                val picked = languages[which]
                if (isSource) {
                    viewModel.sourceLanguageLiveData.value = picked
                } else {
                    viewModel.targetLanguageLiveData.value = picked
                }
                dialog.dismiss()
            }
            .show()
    }
}
