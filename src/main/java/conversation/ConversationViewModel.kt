/*
 * Backs the conversation screen with observable text, history list, scroll position and result
 * events, and carries out per-record actions. Starring flips a record's startMarker, mirrors it
 * onto same-id records in historyList on the main thread, toasts and logs the change, then writes
 * the record through the DAO on the IO dispatcher. Copying puts the translation on the clipboard
 * and logs the event. Speaking may first wait for an ongoing speech to pause before handing the
 * record to speakRecord. Selection keeps at most one record id in a private map, which is cleared
 * when the model is cleared.
 */
package conversation

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.communication.speakRecord
import callbacks.HistoryRecord
import com.cylerex.datareport.report.DataAnalysisHelper
import com.cylerex.master.R
import com.cylerex.master.ui.main.TranslateViewModel
import database.AppDatabaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.SpeechTranslator
import util.OneShot

class ConversationViewModel(ctx: Application) : TranslateViewModel(ctx) {
    @JvmField
    val textLiveData = MutableLiveData<String>()
    val historyList = MutableLiveData<List<HistoryRecord>>()
    private val selectedStates = HashMap<Int, Boolean>()
    val scrollPosition = MutableLiveData<Pair<Int, Int>>()
    val resultEvent = MutableLiveData<OneShot<Pair<String, Boolean>>>()

    fun toggleCollect(info: HistoryRecord) {
        info.startMarker = !info.startMarker
        viewModelScope.launch {
            // 联动建议，如果显示colloectFace的地方， recycleritem 的 collected 一并更新
            withContext(Dispatchers.Main) {
                historyList.value?.forEach {
                    // Matches by id rather than by reference, so an equal-id copy of the record
                    // held in historyList also gets the new flag.
                    if(it.id == info.id) {
                        it.startMarker = info.startMarker
                    }
                }
            }

            if (info.startMarker) {
                Toast.makeText(ctx, R.string.collected_toast_translation, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(ctx, R.string.uncollected_toast_translation, Toast.LENGTH_SHORT).show()
            }

            DataAnalysisHelper.logEvent(ctx, "FA_result_collect")

            //收藏后更新历史记录列表
            withContext(Dispatchers.IO) {
                AppDatabaseHolder.getDao().update(info)
            }
        }
    }

    /**
     * Writes the listed records, with the star flags toggleCollect mirrored onto them, to the
     * database.
     */
    fun saveRecords() {
        // Runs one DAO update per record on the calling thread, and does nothing while historyList
        // has no value.
        historyList.value?.forEach { AppDatabaseHolder.getDao().update(it) }
    }

    fun copyText(info: HistoryRecord) {

        //复制译文到剪贴板
        val text = info.targetResult
        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(getApplication<Application>(), R.string.copied_toast_translation, Toast.LENGTH_SHORT).show()

        //copy事件埋点
        DataAnalysisHelper.logEvent(ctx, "FA_result_copy")
    }

    fun broadcastHistory(info: HistoryRecord, index: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // Pausing is awaited only when the index differs from currentIndex while the
            // translator is speaking, so speakRecord then starts only after pause() has completed.
            if (currentIndex != index) {
                val speechTranslator = SpeechTranslator.Holder.translator
                if (speechTranslator.isSpeaking()) {
                    pause().join()
                }
            }
            // Launched as a separate coroutine in viewModelScope, so the event below is logged
            // without waiting for speakRecord to return.
            viewModelScope.launch(Dispatchers.IO) {
                speakRecord(this@ConversationViewModel, info, index)
            }

            //TTS事件埋点
            DataAnalysisHelper.logEvent(ctx, "FA_result_Voice_broadcast")
        }
    }

    fun selectItem(history: HistoryRecord, selected: Boolean) {
        scrollPosition.value = Pair(0, 0)
        // Clearing first leaves a single entry, so selecting one record deselects every other;
        // isSelected returns false for any id not in the map.
        selectedStates.clear()
        selectedStates[history.id] = selected
    }

    fun isSelected(record: HistoryRecord): Boolean {
        return selectedStates[record.id] ?: false
    }

    override fun onCleared() {
        super.onCleared()

        selectedStates.clear()
    }
}
