/*
 * Holds the state of a history screen. Rows stream from the DAO into one LiveData list, playback
 * progress of spoken text feeds a playback-state LiveData, and a per-record star flag is flipped
 * and saved. Recent and starred loads post into the same historyList, so the screen shows
 * whichever stream emitted last. Playback tracking starts with registerProgress, which hands this
 * view model to registerProgressJob, and ends with unregisterProgress, which removes
 * progressCallback from HiServiceConnection. Star changes change the record itself and then save
 * it on an IO thread before a Toast is shown on the main thread.
 */
package com.cylerex.master.ui.history

import android.annotation.SuppressLint
import android.app.Application
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.history.HistoryDao
import callbacks.HistoryRecord
import com.hiservice.aidl.UtteranceProgressCallback
import com.hiservice.connect.HiServiceConnection
import com.hiservice.connect.unregisterUtteranceProgress
import com.cylerex.master.R
import com.cylerex.master.ui.main.TranslateViewModel.PlaybackState
import com.cylerex.translate.framework.BaseViewModel
import database.AppDatabaseHolder
import history.registerProgressJob
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.SpeechTranslator

@SuppressLint("StaticFieldLeak")
class HistoryViewModel(val application: Application, private val dao: HistoryDao) :
    BaseViewModel() {
    val historyList: MutableLiveData<List<HistoryRecord>> by lazy { MutableLiveData<List<HistoryRecord>>() }
    val stateLiveData = MutableLiveData<PlaybackState>()
    var currentStarred = false
    var selectedPosition = -1
    var pendingPosition = -1
    val selectedHistory = MutableLiveData<HistoryRecord>()
    var state: PlaybackState = PlaybackState.START
    @JvmField
    val darkMode = MutableLiveData<Boolean>()
    val selections = HashMap<Int, Boolean>()
    val selectionRange = MutableLiveData<Pair<Int, Int>>()
    private var historiesSubscription: Disposable? = null
    private var starredSubscription: Disposable? = null
    fun loadHistories() {
        // A new call replaces the earlier subscription; clearing the view model disposes it.
        historiesSubscription?.dispose()
        historiesSubscription = dao.observeRecent().subscribeOn(Schedulers.io())
            .subscribe { list ->
                publishList(list)
            }
    }

    fun loadStarredHistories() {
        // Only the earlier starred subscription is disposed here, so a running recent-history
        // subscription keeps posting to the same historyList.
        starredSubscription?.dispose()
        starredSubscription = dao.observeStartMarkerEntries()
            .subscribeOn(Schedulers.io())
            .subscribe { list ->
                publishStarredList(list)
            }

    }

    private fun publishList(list: List<HistoryRecord>) {
        // postValue is needed because emissions arrive on the IO scheduler, and LiveData hands
        // observers only the latest of several quick posts.
        this.historyList.postValue(list)
    }

    private fun publishStarredList(list: List<HistoryRecord>) {
        this.historyList.postValue(list)
    }

    fun stopPlayback(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // END is posted only when speech was actually stopped, so calling this while idle
            // leaves stateLiveData unchanged.
            if (SpeechTranslator.Holder.translator.isSpeaking()) {
                SpeechTranslator.Holder.translator.stopSpeaking()
                stateLiveData.postValue(PlaybackState.END)
            }
        }
    }

    fun registerProgress(): Job {
        return viewModelScope.launch(Dispatchers.IO) { registerProgressJob(this@HistoryViewModel) }
    }

    fun unregisterProgress(): Job {
        // Not in viewModelScope: the screens call this in onDestroy, after a finishing activity
        // has cleared the view model and cancelled that scope.
        return CoroutineScope(Dispatchers.IO).launch {
            com.hiservice.connect.HiServiceConnection.unregisterUtteranceProgress(progressCallback)
        }
    }

    /**
     * These callbacks may run off the main thread, hence postValue. onError posts nothing, so
     * after an error the state stays at whatever onStart set.
     */
    val progressCallback = object : UtteranceProgressCallback.Stub() {
        override fun onStart(utteranceId: String?) {
            stateLiveData.postValue(PlaybackState.START)
        }

        override fun onError(utteranceId: String?) {

        }

        override fun onDone(utteranceId: String?) {
            stateLiveData.postValue(PlaybackState.END)

        }
    }
    var selectedKey = ""
    fun selectHistory(history: HistoryRecord, selected: Boolean) {
        // setValue requires the main thread. The map is cleared first, so it holds at most one
        // entry, keyed by the record id.
        selectionRange.value = Pair(0, 0)
        this.selections.clear()
        this.selections[history.id] = selected
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing both subscriptions ends the DAO streams, so no more posts reach historyList
        // after the view model is cleared.
        historiesSubscription?.dispose()
        starredSubscription?.dispose()
        selections.clear()
    }

    fun toggleStar(history: HistoryRecord, type: String, imageView: ImageView) {
        // The record is changed in place before the write, so any list already holding this object
        // shows the new flag at once, and endMills becomes the toggle time.
        history.startMarker = !history.startMarker
        // currentStarred follows only the record whose trimmed id string equals selectedKey.
        if (selectedKey == history.id.toString().trim()) {
            currentStarred = history.startMarker
        }
        history.endMills = System.currentTimeMillis()
        // fromCallable runs the update on an IO thread, and observeOn brings the result back to
        // the main thread, which the Toast calls need.
        Flowable.fromCallable { updateHistory(history) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (history.startMarker) {
                    Toast.makeText(application, R.string.text_starred_startMark, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(
                        application,
                        R.string.text_unstarred_startMark,
                        Toast.LENGTH_SHORT
                    ).show()
                    // Playback stops only when a record is unstarred and type is exactly
                    // "STARMARK_LIST".
                    if ("STARMARK_LIST" == type) {
                        stopPlayback()
                    }

                }
            }
    }

    private fun updateHistory(history: HistoryRecord) {
        // The write goes through AppDatabaseHolder's DAO, not the dao passed to the constructor.
        AppDatabaseHolder.getDao().update(history)
    }

}
