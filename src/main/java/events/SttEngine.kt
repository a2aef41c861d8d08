package events

import android.app.Application

class SttEngine(val builder: Builder) : EngineBase(builder) {
    /**
     * The helper is created only on first access.
     */
    private val recognizerLazy = lazy {  GoogleRecognitionHelper(this) }
    var helper: RecognizerBase? = null

    data class Builder(
        val context: Application,
        var speechLanguage: String?,
        var eventListener: EventListener?
    )
}
