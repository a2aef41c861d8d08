/*
 * Wraps an Android SpeechRecognizer and turns each RecognitionListener callback into a numeric
 * event for the engine's listener, putting text, volume or error codes into the shared extras
 * Bundle. The recognizer and its service are resolved lazily on first use. start() stops, cancels
 * and destroys it, builds a speech intent from the builder's language, then registers this object
 * and starts listening. stop() and cancel() pass straight through. restartPending covers the span
 * from start() until onReadyForSpeech; in that span an ERROR_CLIENT on Android 12 or later is held
 * back instead of reported.
 */
package events

import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.speech.RecognitionListener
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import app.communication.buildLanguageItems
import app.localization.LogFacade

class GoogleRecognitionHelper(stsEngine: SttEngine) : RecognizerBase(stsEngine), RecognitionListener {
    /**
     * The service is picked in this order: the secure setting "voice_recognition_service", then
     * the first service whose class name contains "tts", then the first whose class name contains
     * "google", ignoring case.
     */
    private val recognizer by lazy {
        // find system voice recognition service
        val rService = run {
            // first try the service chosen by the user in the system settings
            var rService =
                run {
                    val cn =
                        Settings.Secure.getString(
                            stsEngine.builder.context.contentResolver,
                            "voice_recognition_service"
                        )
                    // Null when the setting is unset or cannot be parsed as a component name.
                    cn?.let { ComponentName.unflattenFromString(it) }
                }

            // The installed services are only searched when the setting gave nothing.
            if (rService == null) {
                // second try search all available services for one with "tts" in its name
                val resolveInfos =
                    stsEngine.builder.context.packageManager.queryIntentServices(
                        Intent(RecognitionService.SERVICE_INTERFACE),
                        0
                    )
                for (r in resolveInfos) {
                    val serviceInfo = r.serviceInfo ?: continue
                    // Only the class name is matched, not the package, and break keeps the first
                    // match.
                    if (serviceInfo.name.contains("tts", ignoreCase = true)) {
                        rService = ComponentName(serviceInfo.packageName, serviceInfo.name)
                        break
                    }
                }

                // third try search all available services, use service with name contains "Google"
                if (rService == null) {
                    // Reuses the same query result, so the services are listed only once.
                    for (r in resolveInfos) {
                        val serviceInfo = r.serviceInfo ?: continue
                        if (serviceInfo.name.contains("google", ignoreCase = true)) {
                            rService = ComponentName(serviceInfo.packageName, serviceInfo.name)
                            break
                        }
                    }
                }
            }
            rService
        }

        // a null service falls back to the system default recognizer
        SpeechRecognizer.createSpeechRecognizer(context, rService)
    }
    /**
     * Main-looper handler, used only to post the delayed restartRunnable.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True from start() until onReadyForSpeech, or until restartRunnable runs 500 ms after a
     * held-back error.
     */
    var restartPending = false

    /**
     * Runs from the RecognizerBase init with its still-empty params map, which is passed on as the
     * language names.
     */
    override fun sendParams(params: HashMap<String, String>) {
        stsEngine.builder.context.buildLanguageItems(languageNames = params)
    }

    /**
     * Only clears the flag; it does not start listening again.
     */
    private val restartRunnable = Runnable { restartPending = false }

    fun start() {
        recognizer.stopListening()
        recognizer.cancel()
        recognizer.destroy()
        restartPending = true
        // May be null, in which case the language extras carry null.
        val speechLanguage = stsEngine.builder.language
        val rIntent =
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH)
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, speechLanguage)
                putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
                putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", arrayOf(speechLanguage, "cmn-Hans-CN"))
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH)
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, speechLanguage)
                putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, speechLanguage)
                putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.packageName)
            }
        // The listener is set before startListening so that the first callbacks reach this object.
        recognizer.setRecognitionListener(this)
        recognizer.startListening(rIntent)
    }

    override fun stop() {
        recognizer.stopListening()
    }

    override fun cancel() {
        recognizer.cancel()
    }
    // RecognitionListener
    override fun onReadyForSpeech(bundle: Bundle?) {
        LogFacade.log("GoogleRecognitionHelper", "RecognitionListener#onReadyForSpeech")
        restartPending = false
        // Event codes used here: 100 ready, 101 speech began, 109 volume, 110 buffer, 102 partial,
        // 103 speech ended, 108 error, 104 final result.
        eventListener.onEvent(100)
    }

    override fun onBeginningOfSpeech() {
        LogFacade.log("GoogleRecognitionHelper", "RecognitionListener#onBeginningOfSpeech")
        eventListener.onEvent(101)
    }

    override fun onRmsChanged(rmsDb: Float) {
        LogFacade.log("GoogleRecognitionHelper", "RecognitionListener#onRmsChanged  rmsdB=$rmsDb")
        // The extras Bundle is shared across events, so earlier keys stay in it; a volume event
        // sent after a partial result still carries extra_stt_partial.
        eventListener.onEvent(
            109, extras
                .also {
                it.putFloat("extra_stt_volume", rmsDb)
                // This is the dB value truncated, not a true percentage; for example, 7.8 gives 7
                // and -2.4 gives -2.
                it.putInt("extra_stt_volume_percent", rmsDb.toInt())
            }
        )
    }

    override fun onBufferReceived(buffer: ByteArray?) {
        LogFacade.log("GoogleRecognitionHelper", "RecognitionListener#onBufferReceived")
        eventListener.onEvent(110)
    }

    override fun onPartialResults(bundle: Bundle?) {
        // Takes the top hypothesis, or "" when the bundle or its list is null or empty.
        val partialResult = bundle?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).let { if (it.isNullOrEmpty()) "" else it[0] }
        eventListener.onEvent(102, extras.also {it.putString("extra_stt_partial", partialResult)})
    }

    override fun onEndOfSpeech() {
        LogFacade.log("GoogleRecognitionHelper", "RecognitionListener#onEndOfSpeech")
        eventListener.onEvent(103)
    }

    override fun onError(errorCode: Int) {
        LogFacade.log("GoogleRecognitionHelper", "RecognitionListener#onError  error=$errorCode")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            && errorCode == SpeechRecognizer.ERROR_CLIENT
            && restartPending
        ) {
            // Removing the pending callback first means repeated errors restart one 500 ms timer
            // instead of queuing several.
            handler.removeCallbacks(restartRunnable)
            handler.postDelayed(restartRunnable, 500)
        } else {
            eventListener.onEvent(
                108,
                extras.also {it.putInt("extra_error_code", errorCode)})
        }
    }
    override fun onResults(bundle: Bundle?) {
        val result = bundle?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).let { if (it.isNullOrEmpty()) "" else it[0] }
        // Final text goes under the same key as partial results, so event 104 is how a listener
        // tells them apart.
        eventListener.onEvent(104, extras.also {it.putString("extra_stt_partial", result)})
    }

    /**
     * Service-specific events are only logged, not forwarded.
     */
    override fun onEvent(eventType: Int, bundle: Bundle?) {
        LogFacade.log("GoogleRecognitionHelper", "RecognitionListener#onEvent")
    }
}
