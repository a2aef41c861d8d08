/*
 * Publishes speech progress to the UI through the state LiveData: the binder callback maps start,
 * done and error into SpeechState values. Each suspend method passes this view model to an action
 * object or function from app.communication and returns its result.
 */
package com.cylerex.master.ui.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.communication.PausePlaybackAction
import app.communication.UnregisterProgressAction
import app.communication.UtteranceProgressRegistrar
import app.communication.speakOrPause
import com.hiservice.aidl.UtteranceProgressCallback

class SpeechViewModel(ctx: Application) : AndroidViewModel(ctx) {
    val state = MutableLiveData<SpeechState>()
    /**
     * postValue lets these callbacks run on any thread, such as a binder thread; the utterance id
     * is ignored.
     */
    val progressCallback: UtteranceProgressCallback.Stub = object : UtteranceProgressCallback.Stub() {
        override fun onStart(utteranceId: String?) {
            state.postValue(SpeechState.START)
        }

        override fun onDone(utteranceId: String?) {
            state.postValue(SpeechState.END)
        }

        override fun onError(utteranceId: String?) {
            state.postValue(SpeechState.ERROR)
        }
    }

    suspend fun initEngine() = UtteranceProgressRegistrar(this)()

    suspend fun stop() = PausePlaybackAction(this)()

    suspend fun destroyEngine() = UnregisterProgressAction(this)()

    suspend fun speak(text: String, languageCode: String) = speakOrPause(this, text, languageCode)

    /**
     * value is only a constructor parameter, not a property, and this class never posts PAUSE.
     */
    enum class SpeechState(value: Int) {
        START(0),
        PAUSE(1),
        END(2),
        ERROR(3)
    }
}
