package app.communication

import android.os.Process
import androidx.lifecycle.lifecycleScope
import callbacks.HistoryRecord
import database.AppDatabaseHolder
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun subscribeFaces(activity: FaceToFaceActivity) {
    // Record state is reset only on the first subscription, not when resubscribing.
    if (activity.countDownDisposable == null) {
        val dao = AppDatabaseHolder.getDao()
        dao.deleteExcludingPids(false, Process.myPid(), Int.MAX_VALUE, Int.MAX_VALUE - 1)
    }
    // Disposes any earlier subscription so only one observer feeds the list.
    val sub = activity.countDownDisposable
    if (sub != null && !sub.isDisposed) {
        sub.dispose()
    }
    val dao = AppDatabaseHolder.getDao()
    val working = dao.observeByPid(Process.myPid())
    val subscribeOnBg = working.subscribeOn(Schedulers.io())
    activity.countDownDisposable = subscribeOnBg.subscribe(
        object : Consumer<List<HistoryRecord>> {
            override fun accept(it: List<HistoryRecord>) {
                onFaceListUpdated(activity, it)
            }
        }
    )
}

private fun onFaceListUpdated(activity: FaceToFaceActivity, records: List<HistoryRecord>) {
    val snapshot = ArrayList<HistoryRecord>()
    // Copies the records in reverse order, so the last emitted record comes first.
    for (i in records.indices.reversed()) {
        snapshot.add(records[i])
    }
    val scope = activity.lifecycleScope
    scope.launch(Dispatchers.Main) {
        val adapter = activity.adapter ?: return@launch
        val newItems = snapshot
        // With no records, the activity's history items are shown instead.
        if (newItems.isEmpty()) {
            newItems.addAll(activity.currentRecords())
        }
        // Clearing first makes the adapter treat the new list as a replacement even when it is the
        // same object.
        adapter.items = null
        adapter.items = newItems
        // Auto-scrolls to the end only before the first update is handled, and only with more than
        // one item.
        if (!activity.listening && adapter.itemCount > 1) {
            activity.binding.faceList.scrollToPosition(adapter.itemCount - 1)
        }
        adapter.notifyDataSetChanged()
        if (!activity.listening) {
            activity.listening = true
        }
    }
}
