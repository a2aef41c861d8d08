// Stand-in for the AIDL callback interface of the separate HiService app (package
// com.cylerex.hiservice): the speech service reports an utterance's progress through it.
// Written from its callers (TranslateViewModel, SpeechViewModel, HistoryViewModel).
package com.hiservice.aidl

interface UtteranceProgressCallback {

    fun onStart(utteranceId: String?)

    fun onDone(utteranceId: String?)

    fun onError(utteranceId: String?)

    /** Base class the callers extend, as with an AIDL-generated Stub. */
    abstract class Stub : UtteranceProgressCallback
}
