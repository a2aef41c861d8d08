package app.communication

import com.cylerex.master.ui.main.TranslateViewModel

internal suspend fun addDstKey2(activity: TranslateViewModel, key: String) {
    val list = activity.selectedLanguages
    // Skips duplicates, so each key is stored once and nothing is saved when it already exists.
    if (!list.contains(key)) {
        list.add(key)
        activity.saveStringSet("key_dst", list)
    }
}
