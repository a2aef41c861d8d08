/*
 * Keeps the face list in step with the history records observed for the current process id. Each
 * call replaces any live subscription with one that observes those records on the IO scheduler.
 * Every emission is reversed and handed to the main thread, where it replaces the adapter's items.
 */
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
    // The deleteExcludingPids call, given this process id, runs only when no subscription has been
    // made yet.
    if (activity.recordsSubscription == null) {
        val dao = AppDatabaseHolder.getDao()
        dao.deleteExcludingPids(false, Process.myPid(), Int.MAX_VALUE, Int.MAX_VALUE - 1)
    }
    val sub = activity.recordsSubscription
    // The previous subscription is disposed first, so two observers never feed the list at once.
    if (sub != null && !sub.isDisposed) {
        sub.dispose()
    }
    val dao = AppDatabaseHolder.getDao()
    activity.recordsSubscription = dao.observeByPid(Process.myPid()).subscribeOn(Schedulers.io()).subscribe(
        object : Consumer<List<HistoryRecord>> {
            override fun accept(records: List<HistoryRecord>) {
                onFaceListUpdated(activity, records)
            }
        }
    )
}

private fun onFaceListUpdated(activity: FaceToFaceActivity, records: List<HistoryRecord>) {
    val snapshot = ArrayList<HistoryRecord>()
    // Copies the records in reverse order. For example, records [a, b, c] become [c, b, a].
    for (i in records.indices.reversed()) {
        snapshot.add(records[i])
    }
    activity.lifecycleScope.launch(Dispatchers.Main) {
        val adapter = activity.adapter ?: return@launch
        // An empty result shows the intro records instead.
        if (snapshot.isEmpty()) {
            snapshot.addAll(activity.introRecords())
        }
        adapter.items = null
        adapter.items = snapshot
        // Scrolls to the bottom only on the first load, and only when there is more than one row.
        if (!activity.recordsShown && adapter.itemCount > 1) {
            activity.binding.faceList.scrollToPosition(adapter.itemCount - 1)
        }
        adapter.notifyDataSetChanged()
        if (!activity.recordsShown) {
            activity.recordsShown = true
        }
    }
}
