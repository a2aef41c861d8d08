/*
 * Runs translation and speech requests through HiServiceConnection on the IO dispatcher. translate
 * wraps one service call in a flow, copies its state, translation and failure text into a
 * CompleteTextResult, and exposes it as LiveData, with errors turned into a failure Result; the
 * speech methods are suspend wrappers.
 */
package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.hiservice.connect.HiServiceConnection
import com.hiservice.connect.isSpeaking
import com.hiservice.connect.speak
import com.hiservice.connect.stopSpeak
import com.hiservice.connect.translate
import com.cylerex.master.translate.CompleteTextResult
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class SpeechTranslator {

    private val compositeDisposable by lazy {
        CompositeDisposable()
    }
    private val apiScope = CoroutineScope(Dispatchers.IO)

    /**
     * Kotlin creates this single shared instance when Holder is first accessed.
     */
    object Holder {
        val translator = SpeechTranslator()
    }

    fun translate(text: String, sourceLanguage: String, targetLanguage: String): LiveData<Result<CompleteTextResult>> {
        // Each call to translate makes one result object; if the LiveData runs the flow again,
        // this same object is refilled.
        val result = CompleteTextResult()
        return flow {
            val results = HiServiceConnection.translate(
                text,
                sourceLanguage,
                targetLanguage
            )
            val state = results.getInt("translate_state")
            val successTranslation = results.getString("translate_success_translation")
            val failureMessage = results.getString("translate_failure_message")
            result.also {
                it.translationText = successTranslation
                it.state = state
                it.errorText = failureMessage
                it.targetLanguage = targetLanguage
                it.sourceLanguage = sourceLanguage
            }
            emit(Result.success(result))
        }.catch {
            emit(Result.failure(it))
        }.flowOn(Dispatchers.IO).asLiveData()
    }


    suspend fun speak(speech: String, targetLang: String) = withContext(Dispatchers.IO) {
        HiServiceConnection.speak(speech,targetLang)
    }

    suspend fun isSpeaking() = withContext(Dispatchers.IO) {
        HiServiceConnection.isSpeaking()
    }

    suspend fun stopSpeaking() = withContext(Dispatchers.IO) {
       // stopSpeak is sent only while isSpeaking reports true.
       if (isSpeaking()){
           HiServiceConnection.stopSpeak()
       }
    }
}
