/*
 * Holds the engine, its context, a shared params map and extras Bundle, and pushes the params to
 * the subclass during construction.
 */
package events

import android.content.Context
import android.os.Bundle

abstract class RecognizerBase(val stsEngine: SttEngine) {
    val context: Context
    val params = HashMap<String, String>()
    val extras = Bundle()

    abstract fun sendParams(params: HashMap<String, String>)
    abstract fun stop()
    abstract fun cancel()

    init {
        this.context = stsEngine.builder.context
        sendParams(params)
    }

    /**
     * Throws if the builder's listener is null when an event fires.
     */
    val eventListener: EventListener
        get() = stsEngine.builder.listener!!
}
