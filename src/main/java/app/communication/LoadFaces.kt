/*
 * Turns a translation outcome into updates of the face-to-face conversation list. A successful
 * translation is recorded on the IO dispatcher, and the returned record is merged into the adapter
 * on the main thread. A failure only triggers the activity's failure display.
 */
package app.communication

import callbacks.HistoryRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Mode 0 (a translation) records and shows it, mode 1 (a failed one) shows the failure; other
 * modes do nothing.
 */
internal suspend fun loadFaces(activity: FaceToFaceActivity, mode: Int, sourceLanguage: String?, text: String, targetLanguage: String) {
    if (mode == 0) {
        // A null source language is recorded as an empty string.
        val source = sourceLanguage ?: ""
        // The recording action may return no record, and that null is passed on unchanged.
        val record: HistoryRecord? = withContext(Dispatchers.IO) {
            RecordTranslationAction(activity.conversationViewModel, targetLanguage, source, text)()
        }
        withContext(Dispatchers.Main) {
            updateFaceList(activity, record)
        }
        return
    }
    if (mode == 1) {
        withContext(Dispatchers.Main) {
            activity.showTranslationFailure()
        }
        return
    }
}

private fun updateFaceList(activity: FaceToFaceActivity, record: HistoryRecord?) {
    // Nothing is updated until the adapter exists.
    val adapter = activity.adapter ?: return
    val list = activity.binding.faceList
    // Clears the intro rows and the transient status fields before the new record is shown.
    adapter.removeIntroRecords()
    adapter.statusRowOnLeft = null
    adapter.countdownSeconds = null
    adapter.sayingText = null
    adapter.errorMessage = null
    val items = adapter.items
    if (record != null && items != null) {
        // Appends the record only if no item shares its id, so a repeated delivery is not added
        // twice.
        if (items.lastOrNull { it.id == record.id } == null) {
            items.add(record)
            list.scrollToPosition(adapter.itemCount - 1)
        }
    } else {
        // Without a record or an item list, the list still scrolls to the current last row.
        list.scrollToPosition(adapter.itemCount - 1)
    }
    adapter.notifyDataSetChanged()
}
