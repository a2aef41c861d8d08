/*
 * Holds the translation screen's language pair, display names, playback progress and translation
 * results as LiveData. Construction starts initLanguages, which reads the stored locales on
 * Dispatchers.IO, posts them, runs the initial messages into a ListenerPair, marks historyLoaded
 * and then resolves names and language sets. The language setters change the locale LiveData at
 * once and persist, refresh names and log in background coroutines. Playback changes arrive
 * through progressCallback or pause and are posted both as lasting state and as OneShot events.
 * onCleared runs destroyConnection in a scope that outlives the view model.
 */
package com.cylerex.master.ui.main

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import callbacks.HistoryRecord
import callbacks.LanguageEntry
import com.blankj.utilcode.util.AppUtils
import com.hiservice.aidl.UtteranceProgressCallback
import com.cylerex.master.translate.CompleteTextResult
import app.communication.RecordTranslationAction
import app.communication.saveTargetLanguage
import app.communication.buildLanguageItems
import app.communication.destroyConnection
import app.communication.loadLanguageSets
import app.communication.persistStringSet
import app.communication.registerProgressListener
import app.communication.saveSourceLanguage
import app.communication.unregisterProgressListener
import conversation.runInitialMessages
import conversation.ListenerPair
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locale.getSourceLocale
import locale.getTargetLocale
import locale.setSourceLocale
import logging.AthenaLogger
import repository.SpeechTranslator
import util.OneShot

open class TranslateViewModel(val ctx: Application) :
    AndroidViewModel(ctx) {
    companion object {
        /**
         * JvmField exposes this as a plain static field to Java callers; this class never changes
         * it.
         */
        @JvmField
        var instanceCount = 0
    }

    /**
     * Each single call on these synchronized lists locks the list, but iterating over them needs
     * an explicit synchronized block on the list itself.
     */
    val srcUsedList = Collections.synchronizedList(mutableListOf<String>())
    val selectedLanguages = Collections.synchronizedList(mutableListOf<String>())
    @JvmField
    var loadingState = MutableLiveData<Boolean?>()
    val sourceLocale = MutableLiveData<Locale>()
    val targetLocale = MutableLiveData<Locale>()
    /**
     * Built once from the application context; lookups use findLast, so with duplicate keys the
     * last entry wins.
     */
    var languageItems: List<LanguageEntry> = ctx.buildLanguageItems()
    var ready = false
    @JvmField
    val sourceLanguageName = MutableLiveData<String>()
    @JvmField
    val targetLanguageName = MutableLiveData<String>()
    val text = MutableLiveData<String>()
    val playbackState = MutableLiveData<PlaybackState>()
    /**
     * playbackState keeps the latest state, while playbackEvent wraps every change in a new
     * OneShot.
     */
    val playbackEvent = MutableLiveData<OneShot<PlaybackState>>()
    val translateResult = MutableLiveData<OneShot<Result<CompleteTextResult>>>()
    val itemEvent = MutableLiveData<OneShot<HistoryRecord>>()
    private val languageState = SparseArray<String?>()
    /**
     * This is CommunicationActivity.Direction, not the Direction enum declared at the end of this
     * class.
     */
    var direction = CommunicationActivity.Direction.SOURCE
    var failureType = ""
    var inputText = ""
    val mResultTranslateLogKey = "mol"
    val TRANSLATE_RESULT_LOG_TYPE = 1
    var introRecords: ListenerPair? = null

    // analytics tracking id
    val appId = 0L
    val historyLoaded = MutableLiveData<Boolean>()
    var currentIndex = -1
    var sharedPreferences: SharedPreferences? = null

    // Created on first use and cached afterwards
    val preferences: SharedPreferences
        get() = sharedPreferences ?: ctx.getSharedPreferences("sp_language_src_dst", Context.MODE_PRIVATE)
            .apply { sharedPreferences = this }

    /**
     * Initializers run in textual order, so the fields above exist here, but progressCallback
     * below is not yet assigned when initLanguages starts its coroutine.
     */
    init {
        initLanguages()
    }

    /**
     * Each callback posts both the lasting state and a one-shot event.
     */
    val progressCallback: UtteranceProgressCallback.Stub = object : UtteranceProgressCallback.Stub() {
        override fun onStart(utteranceId: String?) {
            playbackState.postValue(PlaybackState.START)
            playbackEvent.postValue(OneShot(PlaybackState.START))
        }

        override fun onDone(utteranceId: String?) {
            playbackState.postValue(PlaybackState.END)
            playbackEvent.postValue(OneShot(PlaybackState.END))
        }

        // An error ends playback as onDone does.
        override fun onError(utteranceId: String?) {
            playbackState.postValue(PlaybackState.END)
            playbackEvent.postValue(OneShot(PlaybackState.END))
        }
    }

    /**
     * When the source language is "en", "et" is passed to getTargetLocale; any other source
     * language calls it with no argument.
     */
    fun initLanguages() {
        viewModelScope.launch(Dispatchers.IO) {
            val sourceLocale = ctx.getSourceLocale()
            val targetLocale = if ("en" == sourceLocale.language) {
                ctx.getTargetLocale(
                    "et"
                )
            } else {
                ctx.getTargetLocale()
            }
            // postValue applies later on the main thread, so the locale keys are passed to
            // updateLanguageNames below rather than read back from these LiveData values.
            this@TranslateViewModel.sourceLocale.postValue(sourceLocale)
            this@TranslateViewModel.targetLocale.postValue(targetLocale)
            val pair = ListenerPair()
            val sourceLanguage = sourceLocale.language
            val targetLanguage = targetLocale.language
            val appName = AppUtils.getAppName(getApplication<Application>().packageName)
            withContext(Dispatchers.IO) {
                runInitialMessages(
                    introRecords = pair,
                    sourceCode = sourceLanguage,
                    targetCode = targetLanguage,
                    appName = appName
                )
            }
            // Readiness is posted only after InitialMessagesTask returns and introRecords
            // is assigned, so an observer reacting to it sees the pair.
            introRecords = pair
            historyLoaded.postValue(true)
            updateLanguageNames(sourceLocale.language, targetLocale.language)
            withContext(Dispatchers.IO) {
                // Language sets load last, after the names have been requested.
                loadLanguageSets(this@TranslateViewModel)
            }
        }
    }


    /**
     * A tag that matches no languageItems key returns without saving anything; the save runs in
     * its own nested coroutine.
     */
    fun updateLanguage(languageTag: String, isSource: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val languageItem = languageItems.findLast { languageTag == it.key } ?: return@launch
            val languageKey = languageItem.key
            if (isSource) {
                viewModelScope.launch(Dispatchers.IO) {
                    saveSourceLanguage(this@TranslateViewModel, languageKey)
                }
            } else {
                viewModelScope.launch(Dispatchers.IO) {
                    saveTargetLanguage(this@TranslateViewModel, languageKey)
                }
            }
        }
    }


    /**
     * A null argument falls back to the current locale LiveData value, read on the calling thread
     * before the coroutine starts; a key with no matching entry posts "" as its name, for example
     * a key "xx" absent from languageItems.
     */
    fun updateLanguageNames(
        sourceKey: String? = null,
        targetKey: String? = null
    ) {
        val sourceLanguageKey = sourceKey ?: sourceLocale.value?.language
        val targetLanguageKey = targetKey ?: targetLocale.value?.language
        viewModelScope.launch(Dispatchers.IO) {
            val sourceName =
                languageItems.findLast { sourceLanguageKey == it.key }?.name ?: ""
            val targetName =
                languageItems.findLast { targetLanguageKey == it.key }?.name ?: ""
            sourceLanguageName.postValue(sourceName)
            this@TranslateViewModel.targetLanguageName.postValue(targetName)
        }
    }


    /**
     * Suspends until persistStringSet has finished on Dispatchers.IO.
     */
    suspend fun saveStringSet(tag: String, languages: List<String>) {
        withContext(Dispatchers.IO) {
            persistStringSet(languages, this@TranslateViewModel, tag)
        }
    }

    /**
     * Setting value directly requires the main thread; names refresh only when name is null, and
     * the logged target comes from storage rather than targetLocale.
     */
    fun setSourceLanguage(languageTag: String, name: String?) {
        sourceLocale.value = Locale.forLanguageTag(languageTag)
        viewModelScope.launch(Dispatchers.IO) {
            ctx.setSourceLocale(languageTag)
            if (name == null) {
                updateLanguageNames()
            }
            val targetLocale = ctx.getTargetLocale()
            logEvent(languageTag, targetLocale.language)
        }
    }

    fun setTargetLanguage(languageTag: String, name: String?) {
        targetLocale.value = Locale.forLanguageTag(languageTag)
        viewModelScope.launch(Dispatchers.IO) {
            // The target is stored under "targetLocaleKey" in the default preferences, not in the
            // sp_language_src_dst file, and apply writes it asynchronously.
            val preferences = PreferenceManager.getDefaultSharedPreferences(
                ctx.applicationContext
            )
            preferences.edit().let {
                it.putString("targetLocaleKey", languageTag)
                it.apply()
            }
            if (name == null) {
                updateLanguageNames()
            }
            // The logged source is read back from storage rather than from sourceLocale.
            val sourceLocale = ctx.getSourceLocale()
            logEvent(sourceLocale.language, languageTag)
        }
    }

    /**
     * The Job is returned so a caller can wait for the stop; PAUSE is posted only after
     * stopSpeaking returns.
     */
    fun pause(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            SpeechTranslator.Holder.translator.stopSpeaking()
            playbackState.postValue(PlaybackState.PAUSE)
            playbackEvent.postValue(OneShot(PlaybackState.PAUSE))
        }
    }

    fun resumeConversation() {
        viewModelScope.launch(Dispatchers.IO) {
            registerProgressListener(this@TranslateViewModel)
        }
    }

    fun pauseConversation() {
        viewModelScope.launch(Dispatchers.IO) {
            unregisterProgressListener(this@TranslateViewModel)
        }
    }

    /**
     * Keeps a translated utterance as a history record; a failed translation (state other than 0)
     * keeps none.
     */
    suspend fun insertTranslation(state: Int, translation: String?, sourceLanguage: String?, targetLanguage: String?) {
        if (state == 0 && translation != null) {
            // RecordTranslationAction takes the target language before the source.
            RecordTranslationAction(this, targetLanguage, sourceLanguage, translation)()
        }
    }

    // Reports the language pair to the analytics SDK through reflection
    fun logEvent(sourceLanguage: String?, targetLanguage: String?) {
        // Logging is skipped entirely when the logger reports it disabled for appId.
        if (!AthenaLogger.INSTANCE.isLogEnabled(appId)) {
            return
        }
        try {
            val params = Bundle()
            params.putString("act", "face")
            params.putString("lan1", sourceLanguage)
            params.putString("lan2", targetLanguage)
            // Looks up a static log(long, String, int, Bundle) method; a null athenaClass or
            // method skips the call, and the null receiver in invoke marks it as static.
            AthenaLogger.athenaClass?.getDeclaredMethod(
                "log",
                java.lang.Long.TYPE,
                String::class.java,
                Integer.TYPE,
                Bundle::class.java
            )
                ?.invoke(
                    null,
                    appId,
                    mResultTranslateLogKey,
                    TRANSLATE_RESULT_LOG_TYPE,
                    params
                )
        } catch (ignore: Exception) {
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Not in viewModelScope, which is cancelled on clear.
        CoroutineScope(Dispatchers.IO).launch {
            // Nothing waits for this launch, so destroyConnection may finish after the view model
            // is gone.
            destroyConnection()
        }
    }

    /**
     * As in the other enums here, value is only a constructor parameter and is not kept.
     */
    enum class PlaybackState(value: Int) {
        START(0),
        PAUSE(1),
        END(2)
    }

    enum class LanguageRole(value: Int) {
        SOURCE(1),
        TARGET(2)
    }

    /**
     * Unlike the other two enums, Direction keeps its number as the direction property.
     */
    enum class Direction(val direction: Int) {
        SOURCE(0),
        TARGET(1)
    }
}
