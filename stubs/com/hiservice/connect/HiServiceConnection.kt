// Stand-in for the client connection to the separate HiService app (package com.cylerex.hiservice),
// the translation and speech service the conversation screen checks is installed. Written from its
// callers (repository.SpeechTranslator, app.communication, history). Machine translation and a
// voice can't be had here, so:
// - translate answers "[<target tag>] <text>" in the Bundle keys SpeechTranslator reads
//   (translate_state 0, translate_success_translation), and fails (translate_state 1,
//   translate_failure_message) when the source or target tag names no ISO 639 language (an empty,
//   "und" or unknown tag);
// - speak "speaks" an utterance for a time proportional to the text's length: every registered
//   callback gets onStart at once, and onDone when that time has passed on the main Looper, or when
//   stopSpeak (or the next speak) ends it; isSpeaking is true in between. A language outside the
//   served ones, or one of NO_VOICE, can't be spoken: speak tells every registered callback onError
//   with an utterance id of its own and answers false; isLanguageAvailable answers false.
// Each call is logged under the tag "HiServiceConnection".
package com.hiservice.connect

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.hiservice.aidl.UtteranceProgressCallback
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

object HiServiceConnection {

    fun destroy() {
        // The connection goes away: nobody is told any more, and what was being spoken stops.
        callbacks.clear()
        synchronized(lock) {
            current?.let { it.handler.removeCallbacks(it) }
            current = null
        }
        Log.i(TAG, "destroy")
    }
}

private const val TAG = "HiServiceConnection"

private const val STATE_SUCCESS = 0
private const val STATE_FAILURE = 1

/** Speaking time of an utterance: a base plus a time per character. */
private const val BASE_MILLIS = 300L
private const val MILLIS_PER_CHAR = 50L

/** Languages the service translates but has no voice for. */
private val NO_VOICE = setOf("eo", "la", "sa", "yi")

private val ISO_LANGUAGES: Set<String> by lazy { Locale.getISOLanguages().toSet() }

private val callbacks = CopyOnWriteArrayList<UtteranceProgressCallback>()

private val lock = Any()
private var current: Utterance? = null
private var utteranceCount = 0

/** An utterance being spoken; it ends when it runs on the main Looper. */
private class Utterance(val id: String) : Runnable {
    val handler = Handler(Looper.getMainLooper())

    override fun run() {
        notifyDone(end(this))
    }
}

private fun serves(languageTag: String): Boolean {
    val language = Locale.forLanguageTag(languageTag).language
    return language.isNotEmpty() && language in ISO_LANGUAGES
}

private fun canSpeak(languageTag: String): Boolean =
    serves(languageTag) && Locale.forLanguageTag(languageTag).language !in NO_VOICE

/** What is being spoken: the current utterance while its end is pending on the main Looper. */
private fun speakingUtterance(): Utterance? = current?.takeIf { it.handler.hasCallbacks(it) }

/**
 * Begins [utterance], ending after [durationMillis], in place of the one being spoken; returns the
 * one it ended, if any.
 */
private fun begin(utterance: Utterance, durationMillis: Long): Utterance? = synchronized(lock) {
    val previous = speakingUtterance()
    previous?.let { it.handler.removeCallbacks(it) }
    current = utterance
    utterance.handler.postDelayed(utterance, durationMillis)
    previous
}

/** Ends [utterance] (or whatever is being spoken when null); returns the ended one, if any. */
private fun end(utterance: Utterance?): Utterance? = synchronized(lock) {
    val speaking = current ?: return@synchronized null
    if (utterance != null && utterance !== speaking) return@synchronized null
    // An utterance ending on the Looper is no longer pending; one ended by stopSpeak must be.
    val wasSpeaking = utterance != null || speaking.handler.hasCallbacks(speaking)
    speaking.handler.removeCallbacks(speaking)
    current = null
    speaking.takeIf { wasSpeaking }
}

private fun notifyDone(utterance: Utterance?) {
    utterance ?: return
    Log.i(TAG, "done [${utterance.id}]")
    callbacks.forEach { it.onDone(utterance.id) }
}

fun HiServiceConnection.translate(text: String, sourceLanguage: String, targetLanguage: String): Bundle {
    val results = Bundle()
    val unserved = listOf(sourceLanguage, targetLanguage).firstOrNull { !serves(it) }
    if (unserved == null) {
        results.putInt("translate_state", STATE_SUCCESS)
        results.putString("translate_success_translation", "[$targetLanguage] $text")
        Log.i(TAG, "translate $sourceLanguage -> $targetLanguage: $text")
    } else {
        results.putInt("translate_state", STATE_FAILURE)
        results.putString("translate_failure_message", "Language not supported: '$unserved'")
        Log.i(TAG, "translate refused, language not supported: '$unserved'")
    }
    return results
}

fun HiServiceConnection.speak(text: String, language: String): Boolean {
    val utteranceId = synchronized(lock) { "utterance_${++utteranceCount}" }
    if (!canSpeak(language)) {
        Log.i(TAG, "speak refused [$utteranceId], no voice for '$language'")
        callbacks.forEach { it.onError(utteranceId) }
        return false
    }
    val utterance = Utterance(utteranceId)
    notifyDone(begin(utterance, BASE_MILLIS + MILLIS_PER_CHAR * text.length))
    Log.i(TAG, "speak [${utterance.id}] ($language): $text")
    callbacks.forEach { it.onStart(utterance.id) }
    return true
}

fun HiServiceConnection.isSpeaking(): Boolean = synchronized(lock) { speakingUtterance() != null }

fun HiServiceConnection.stopSpeak() {
    notifyDone(end(null))
}

fun HiServiceConnection.isLanguageAvailable(language: String): Boolean = canSpeak(language)

fun HiServiceConnection.registerUtteranceProgress(callback: UtteranceProgressCallback) {
    callbacks.addIfAbsent(callback)
}

fun HiServiceConnection.unregisterUtteranceProgress(callback: UtteranceProgressCallback) {
    callbacks.remove(callback)
}
