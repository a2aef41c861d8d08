/*
 * Holds the builder and lazily creates the Google recognizer on first access; engine starts as
 * null.
 */
package events

import android.app.Application

class SttEngine(val builder: Builder) : EngineBase(builder) {
    val googleEngine by lazy {  GoogleRecognitionHelper(this) }
    var engine: RecognizerBase? = null

    data class Builder(
        val context: Application,
        var language: String?,
        var listener: EventListener?
    )
}
