/*
 * Runs a two-sided spoken conversation screen: each side taps its speak button, startVoiceInput
 * checks the device and starts a recognizer, and onEvent receives that recognizer's callbacks. A
 * final result goes through translateInput to onTranslationResult, which hands the translation to
 * loadFaces, while ConversationAdapter shows the listening row, the countdown and the messages in
 * binding.faceList. The shared state that gates clicks is currentTranslateStatus together with the
 * R.id.view_speech_status tag on both speak buttons, and disposables holds the running 20-second
 * countdown. The locale LiveData in conversationViewModel refresh the per-side localized texts
 * through their observers, and these texts are later used for hints, busy toasts and error rows. A
 * session must follow the order in startVoiceInput: set direction, set the engine language,
 * request audio focus, show the listening row, start the countdown, then start the recognizer.
 */
package app.communication

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.BindingActivity
import app.databinding.FaceFragmentBaseBinding
import com.cylerex.datareport.report.DataAnalysisHelper
import com.cylerex.lib.language.open.LanguageSelectDialog
import com.cylerex.lib.language.viewModel.LDLanguageViewModel
import com.cylerex.master.MoLContentProvider
import com.cylerex.master.R
import com.cylerex.master.ui.main.CommunicationActivity
import com.cylerex.master.ui.main.TranslateViewModel
import com.cylerex.master.ui.main.v2.TranslateEnlargeActivity
import com.cylerex.master.ui.mark.StarMarkActivity
import app.localization.LocalizedMessages
import app.localization.LogFacade
import common.VibrateUtil
import conversation.ConversationAdapter
import conversation.ConversationViewModel
import events.EventListener
import events.GoogleRecognitionHelper
import events.SttEngine
import callbacks.HistoryRecord
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.SpeechTranslator
import app.translate.TextTranslateFragment
import util.OneShot

/**
 * Also acts as the EventListener that speechController's builder receives, so recognition
 * callbacks for this screen arrive in onEvent on this activity.
 */
open class FaceToFaceActivity : BindingActivity<FaceFragmentBaseBinding>(), EventListener {

    /**
     * Created through the application factory. It holds the locales, language names, direction and
     * the one-shot event LiveData that observeViewModel subscribes to.
     */
    val conversationViewModel: ConversationViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    /**
     * Assigned in setupViews and null before that, so each use goes through a safe call or an
     * early return.
     */
    var adapter: ConversationAdapter? = null

    /**
     * Built on the first showLanguageDialog call and reused for every later one.
     */
    val languageDialog by lazy { LanguageSelectDialog() }

    /**
     * Cached by obtainLanguageViewModel so that its two selection observers are registered only
     * once per activity.
     */
    var languageViewModel: LDLanguageViewModel? = null

    /**
     * Assigned in init. startVoiceInput reads activeRecordingConfigurations from it, and onDestroy
     * abandons focus through it.
     */
    var audioManager: AudioManager? = null

    /**
     * Non-null once requestAudioFocus has run, and it doubles as the flag that focus was already
     * requested. onDestroy passes this same instance to abandonAudioFocus.
     */
    var audioFocusListener: AudioManager.OnAudioFocusChangeListener? = null

    /**
     * LISTENER after the countdown subscribes or a recognition begins, COMPLATE after a final
     * result, and EMPTY after an error fallback. isSpeechBusy, onStarMarkClick, onAudioFocusChange
     * and the error branch of onEvent all read it.
     */
    var currentTranslateStatus: CommunicationActivity.TranslateStatus = CommunicationActivity.TranslateStatus.EMPTY

    /**
     * Built lazily with a fixed initial language tag. startVoiceInput overwrites builder.language
     * and engine before every session, so this tag only matters until the first session.
     */
    val speechController by lazy {
        SttEngine(SttEngine.Builder(application, "cmn-Hans-CN", this@FaceToFaceActivity))
    }

    // Texts localized for the source and the target language
    var sourceTranslateFailText = ""
    var targetTranslateFailText = ""
    var sourceErrorText = ""
    var targetErrorText = ""
    var sourceRecognizerBusyText = ""
    var targetRecognizerBusyText = ""
    var sourceSpeechTimeoutText = ""
    var targetSpeechTimeoutText = ""
    /**
     * Shown as toasts when a click arrives while speech input is busy. An empty string is shown if
     * the locale had no entry.
     */
    var sourceBusyText = ""
    var targetBusyText = ""
    var sourceCancelText = ""
    var targetCancelText = ""
    /**
     * Passed to addMessage as the placeholder text of a new message row on the matching side.
     */
    var sourceHintText = ""
    var targetHintText = ""

    /**
     * Holds only the countdown subscription. clear() is used, not dispose(), so the same container
     * accepts the next session's countdown.
     */
    val disposables by lazy { CompositeDisposable() }

    var recordsShown: Boolean = false

    var recordsSubscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var osType: String? = null
        try {
            // SystemProperties is reached by reflection. Any failure to find the class or method,
            // or a non-String result, is caught and leaves osType null.
            val systemProperties = Class.forName("android.os.SystemProperties")
            osType = systemProperties.getMethod("get", String::class.java)
                .invoke(systemProperties, "ro.tranos.type") as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Kotlin's equals on a nullable String is null-safe, so a failed lookup (osType null)
        // selects the second theme.
        if (osType.equals("hios")) {
            setTheme(R.style.Theme_Translate)
        } else {
            setTheme(R.style.XOSTheme_Translate)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mol_activity_conversation_v2
    }

    override fun onResume() {
        super.onResume()
        conversationViewModel.resumeConversation()
    }

    /**
     * The recognizer engine can be null if no session ran, hence the safe call. Cancelling before
     * the view model pauses stops listening as the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        speechController.engine?.cancel()
        conversationViewModel.pause()
        conversationViewModel.pauseConversation()
    }

    override fun finish() {
        super.finish()
        // The records subscription is disposed both here and in onDestroy. The isDisposed check
        // makes a second call harmless.
        recordsSubscription?.apply {
            if (!isDisposed) dispose()
        }
    }

    /**
     * Releases the records subscription, cancels any running countdown, and gives up audio focus
     * with the same listener instance that requestAudioFocus registered. That listener is null
     * when focus was never requested.
     */
    override fun onDestroy() {
        super.onDestroy()
        recordsSubscription?.apply {
            if (!isDisposed) dispose()
        }
        disposables.clear()
        audioManager?.abandonAudioFocus(audioFocusListener)
    }

    /**
     * The adapter starts with an empty list and is kept in the field, because observers and the
     * countdown reach it only through adapter. subscribeFaces runs on the IO dispatcher inside
     * lifecycleScope, so it is cancelled with the activity.
     */
    override fun setupViews() {
        binding.faceList.adapter = ConversationAdapter(ArrayList(), conversationViewModel).also { adapter = it }
        lifecycleScope.launch(Dispatchers.IO) { subscribeFaces(this@FaceToFaceActivity) }
    }

    override fun init() {
        binding.setViewModel(conversationViewModel)
        observeViewModel()
        bindClickListeners()
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        DataAnalysisHelper.logEvent(this, "Face_enter")
    }

    /**
     * Dispatches recognizer callbacks by numeric event code. Extras come from args under fixed
     * keys, and a null args yields null text, a null error code or the volume defaults.
     */
    override fun onEvent(event: Int, args: Bundle?) {
        when (event) {
            // Vibrates for 100 ms to signal that input can start.
            100 -> {
                LogFacade.log("EventListener", "CALLBACK_STT_READY")
                VibrateUtil.vibrator?.vibrate(100L)
            }
            // Marks the screen as listening, which makes isSpeechBusy true and lets
            // onAudioFocusChange leave playback running on a transient loss.
            101 -> {
                LogFacade.log("EventListener", "CALLBACK_STT_BEGIN")
                currentTranslateStatus = CommunicationActivity.TranslateStatus.LISTENER
                setSpeechUiActive(true)
            }
            102 -> {
                val resultText = args?.getString("extra_stt_partial")
                LogFacade.log("EventListener", "CALLBACK_STT_PARTIAL  text=$resultText")
                setSpeechUiActive(true)
            }
            103 -> {
                LogFacade.log("EventListener", "CALLBACK_STT_END")
                setSpeechUiActive(false)
            }
            // Sets COMPLATE before anything else, so a later error event (108) returns early.
            // Non-blank text starts a translation, the UI is released, and the text is also added
            // as a message on the side given by statusRowOnLeft. Example: statusRowOnLeft true
            // gives addMessage(true, text, sourceHintText, faceList). If adapter or
            // statusRowOnLeft is null, the branch stops after releasing the UI.
            104 -> {
                currentTranslateStatus = CommunicationActivity.TranslateStatus.COMPLATE
                val resultText = args?.getString("extra_stt_partial")
                if (resultText != null && !resultText.isBlank()) {
                    // Clearing ready switches showTranslationFailure to the per-side failure texts
                    // instead of the retry-later lookup.
                    conversationViewModel.ready = false
                    translateInput(resultText)
                }
                LogFacade.log("EventListener", "CALLBACK_STT_FINISH  text=$resultText")
                setSpeechUiActive(false)
                val conversationAdapter = adapter ?: return
                val isSource = conversationAdapter.statusRowOnLeft ?: return
                conversationAdapter.addMessage(
                    isSource,
                    resultText,
                    if (isSource) sourceHintText else targetHintText,
                    binding.faceList
                )
            }
            // Ignored once a final result has set COMPLATE. The two network codes also show a
            // network toast before the fallback row. The permission code changes nothing further,
            // and any unlisted code, including a null one from missing args, goes to
            // showErrorFallback(10), which ends in the generic error text.
            108 -> {
                setSpeechUiActive(false)
                if (currentTranslateStatus == CommunicationActivity.TranslateStatus.COMPLATE)
                    return
                val error = args?.getInt("extra_error_code")
                LogFacade.log("EventListener", "CALLBACK_ERROR  error=$error")
                when (error) {
                    SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> {
                        Toast.makeText(this, R.string.main_net_error, Toast.LENGTH_SHORT).show()
                        showErrorFallback(SpeechRecognizer.ERROR_NETWORK_TIMEOUT)
                    }
                    SpeechRecognizer.ERROR_NETWORK -> {
                        Toast.makeText(this, R.string.main_net_error, Toast.LENGTH_SHORT).show()
                        showErrorFallback(SpeechRecognizer.ERROR_NETWORK)
                    }
                    SpeechRecognizer.ERROR_AUDIO -> showErrorFallback(SpeechRecognizer.ERROR_AUDIO)
                    SpeechRecognizer.ERROR_SERVER -> showErrorFallback(SpeechRecognizer.ERROR_SERVER)
                    SpeechRecognizer.ERROR_CLIENT -> showErrorFallback(SpeechRecognizer.ERROR_CLIENT)
                    SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> showErrorFallback(SpeechRecognizer.ERROR_SPEECH_TIMEOUT)
                    SpeechRecognizer.ERROR_NO_MATCH -> showErrorFallback(SpeechRecognizer.ERROR_NO_MATCH)
                    SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> showErrorFallback(SpeechRecognizer.ERROR_RECOGNIZER_BUSY)
                    // Missing permissions are deliberately silent. They do not reach
                    // showErrorFallback, so status, timer and message stay as they are.
                    SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> {
                    }
                    else -> showErrorFallback(10)
                }
            }
            // The volume and percent are only logged. Missing args give 0f and 1, and a percent of
            // zero or below is raised to 1, so a reported 0 logs as 1.
            109 -> {
                val volume = args?.getFloat("extra_stt_volume") ?: 0f
                var volumePercent: Int = args?.getInt("extra_stt_volume_percent") ?: 1
                if (volumePercent <= 0)
                    volumePercent = 1
                LogFacade.log("EventListener", "CALLBACK_STT_VOLUME  volume=$volume  volumePercent=$volumePercent")
            }
        }
    }

    /**
     * Collects up to two intro records from the pair, skipping null halves. The list is empty when
     * introRecords itself is null.
     */
    fun introRecords(): ArrayList<HistoryRecord> {
        val list = ArrayList<HistoryRecord>()
        conversationViewModel.introRecords?.first?.let { list.add(it) }
        conversationViewModel.introRecords?.second?.let { list.add(it) }
        return list
    }

    fun observeViewModel() {
        conversationViewModel.sourceLocale.observe(this) { locale ->
            applySourceLocaleTexts(locale)
        }
        conversationViewModel.targetLocale.observe(this) { locale ->
            applyTargetLocaleTexts(locale)
        }
        // Each result pair is (text, isSource). The message row is added before the locales are
        // checked, so if either locale is null the message still appears but no translation
        // starts. Example: isSource false with source "zh-CN" and target "en-US" translates from
        // "en-US" to "zh-CN".
        conversationViewModel.resultEvent.observe(this) { event ->
            val pair = event.getContentIfNotHandled() ?: return@observe
            val text = pair.first
            val isSource = pair.second
            adapter?.addMessage(isSource, text, if (isSource) sourceHintText else targetHintText, binding.faceList)
            // Full language tags such as "zh-CN" are used here, whereas translateInput passes bare
            // language codes such as "zh".
            val sourceTag = conversationViewModel.sourceLocale.value?.toLanguageTag() ?: return@observe
            val targetTag = conversationViewModel.targetLocale.value?.toLanguageTag() ?: return@observe
            val from = if (isSource) sourceTag else targetTag
            val to = if (isSource) targetTag else sourceTag
            conversationViewModel.text.postValue(text)
            conversationViewModel.direction =
                if (isSource) CommunicationActivity.Direction.SOURCE else CommunicationActivity.Direction.TARGET
            // Same pairing as in translateInput: the from tag is passed with true and the to tag
            // with false.
            conversationViewModel.updateLanguage(from, true)
            conversationViewModel.updateLanguage(to, false)
            // The result is wrapped in OneShot and sent through translateResult, so
            // onTranslationResult runs once per result even if the observer re-subscribes.
            SpeechTranslator.Holder.translator.translate(text, from, to).observe(this) { result ->
                conversationViewModel.translateResult.postValue(OneShot(result))
            }
        }
        // A failed or empty result gives state 1 and null fields. The null targetLanguage then
        // makes onTranslationResult show the failure text.
        conversationViewModel.translateResult.observe(this) { event ->
            val result = event.getContentIfNotHandled() ?: return@observe
            onTranslationResult(
                result.getOrNull()?.state ?: 1,
                result.getOrNull()?.translationText,
                result.getOrNull()?.targetLanguage,
                result.getOrNull()?.sourceLanguage
            )
        }
        // START, PAUSE and END redraw the whole list. Any other playback state is only logged.
        conversationViewModel.playbackEvent.observe(this) { event ->
            val status = event.getContentIfNotHandled() ?: return@observe
            Log.i("FaceToFace", "voice play status:$status, position:${conversationViewModel.currentIndex}")
            when (status) {
                TranslateViewModel.PlaybackState.START, TranslateViewModel.PlaybackState.PAUSE,
                TranslateViewModel.PlaybackState.END -> adapter?.notifyDataSetChanged()
            }
        }
        // Opens the enlarged view with the record's target text trimmed of surrounding whitespace,
        // plus its target language tag.
        conversationViewModel.itemEvent.observe(this) { event ->
            val record = event.getContentIfNotHandled() ?: return@observe
            val msg = record.targetResult.trim()
            val intent = Intent(this, TranslateEnlargeActivity::class.java)
            intent.putExtra("key_intent_content", msg)
            intent.putExtra("key_intent_language_code", record.targetLanguageTag)
            startActivity(intent)
        }
        // Only nullness matters here: any non-null pair redraws the whole list, and its values are
        // not read.
        conversationViewModel.scrollPosition.observe(this) { pair ->
            if (pair != null) {
                adapter?.notifyDataSetChanged()
            }
        }
        // Intro records are shown only after history has loaded and only if the adapter is still
        // empty, so loaded history is not replaced.
        conversationViewModel.historyLoaded.observe(this) { loaded ->
            if (!loaded) return@observe
            adapter?.let {
                if (it.itemCount == 0) {
                    val list = introRecords()
                    it.items = null
                    it.items = list
                    it.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Every lookup uses the full tag, for example "en-US" for Locale("en", "US"). A missing key
     * stores an empty string, which then shows as empty toasts or rows. Busy texts come from
     * getBusyMessages() while the others come from map properties.
     */
    fun applySourceLocaleTexts(locale: Locale) {
        sourceTranslateFailText = LocalizedMessages.translationFailures[locale.toLanguageTag()] ?: ""
        sourceBusyText = LocalizedMessages.getBusyMessages()[locale.toLanguageTag()] ?: ""
        sourceErrorText = LocalizedMessages.errorMessages[locale.toLanguageTag()] ?: ""
        sourceHintText = LocalizedMessages.translatingMessages[locale.toLanguageTag()] ?: ""
        sourceRecognizerBusyText = LocalizedMessages.recognizerBusyMessages[locale.toLanguageTag()] ?: ""
        sourceSpeechTimeoutText = LocalizedMessages.speechTimeoutMessages[locale.toLanguageTag()] ?: ""
        sourceCancelText = LocalizedMessages.cancelMessages[locale.toLanguageTag()] ?: ""
    }

    /**
     * Mirrors applySourceLocaleTexts, using the same maps and keys, for the target-side fields.
     */
    fun applyTargetLocaleTexts(locale: Locale) {
        targetTranslateFailText = LocalizedMessages.translationFailures[locale.toLanguageTag()] ?: ""
        targetBusyText = LocalizedMessages.getBusyMessages()[locale.toLanguageTag()] ?: ""
        targetErrorText = LocalizedMessages.errorMessages[locale.toLanguageTag()] ?: ""
        targetHintText = LocalizedMessages.translatingMessages[locale.toLanguageTag()] ?: ""
        targetRecognizerBusyText = LocalizedMessages.recognizerBusyMessages[locale.toLanguageTag()] ?: ""
        targetSpeechTimeoutText = LocalizedMessages.speechTimeoutMessages[locale.toLanguageTag()] ?: ""
        targetCancelText = LocalizedMessages.cancelMessages[locale.toLanguageTag()] ?: ""
    }

    /**
     * A transient loss pauses the conversation unless speech input is listening. A permanent loss
     * is only logged, and other focus changes are ignored.
     */
    private fun onAudioFocusChange(focusChange: Int) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            Log.d(
                "FaceToFace",
                "init: 音頻焦點\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014AUDIOFOCUS_LOSS_TRANSIENT, currentTranslateStatus:$currentTranslateStatus, "
            )
            if (currentTranslateStatus != CommunicationActivity.TranslateStatus.LISTENER) {
                conversationViewModel.pause()
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            Log.d(
                "FaceToFace",
                "init: 音頻焦點\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014AUDIOFOCUS_LOSS"
            )
        }
    }

    /**
     * The stream-based request asks for full gain on the music stream. Its return value is not
     * read, and the listener field is set before the call, so later calls return early whatever
     * the outcome.
     */
    fun requestAudioFocus() {
        // Focus is requested once per activity. The listener is kept until onDestroy abandons the
        // focus, so later calls return early.
        if (audioFocusListener != null) {
            return
        }
        val listener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            onAudioFocusChange(focusChange)
        }
        audioFocusListener = listener
        audioManager?.requestAudioFocus(
            listener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    /**
     * Pauses the conversation first so it stops before the activity goes back.
     */
    private fun onBackClick(view: View) {
        conversationViewModel.pause()
        onBackPressed()
    }

    /**
     * Language changes are blocked while speech input is busy. Otherwise the dialog opens for the
     * source side.
     */
    private fun onSourceLanguageClick(view: View) {
        if (isSpeechBusy()) {
            Toast.makeText(this, sourceBusyText, Toast.LENGTH_SHORT).show()
        } else {
            showLanguageDialog(true)
        }
    }

    private fun onTargetLanguageClick(view: View) {
        if (isSpeechBusy()) {
            Toast.makeText(this, targetBusyText, Toast.LENGTH_SHORT).show()
        } else {
            showLanguageDialog(false)
        }
    }

    /**
     * All four values are read before any is written, so the second pair of writes does not read
     * values the first pair already changed. Setting the locales also runs the locale observers,
     * which swap the localized texts.
     */
    private fun onSwapClick(view: View) {
        if (isSpeechBusy()) {
            Toast.makeText(this, sourceBusyText, Toast.LENGTH_SHORT).show()
            return
        }

        val sourceName = conversationViewModel.sourceLanguageName.value
        val targetName = conversationViewModel.targetLanguageName.value
        val sourceLocale = conversationViewModel.sourceLocale.value
        val targetLocale = conversationViewModel.targetLocale.value

        conversationViewModel.sourceLanguageName.value = targetName
        conversationViewModel.targetLanguageName.value = sourceName
        conversationViewModel.sourceLocale.value = targetLocale
        conversationViewModel.targetLocale.value = sourceLocale
    }

    /**
     * The busy toast comes from the side in the current direction. The save runs on the IO
     * dispatcher without being awaited, and StarMarkActivity starts right away with request code
     * 100 and an empty HISTORY_ID.
     */
    private fun onStarMarkClick(view: View) {
        if (conversationViewModel.direction == CommunicationActivity.Direction.SOURCE) {
            if (currentTranslateStatus == CommunicationActivity.TranslateStatus.LISTENER) {
                Toast.makeText(this, sourceBusyText, Toast.LENGTH_SHORT).show()
                return
            }
        } else if (currentTranslateStatus == CommunicationActivity.TranslateStatus.LISTENER) {
            Toast.makeText(this, targetBusyText, Toast.LENGTH_SHORT).show()
            return
        }
        conversationViewModel.pause()
        lifecycleScope.launch(Dispatchers.IO) {
            conversationViewModel.saveRecords()
        }
        val intent = Intent(this, StarMarkActivity::class.java)
        intent.putExtra("HISTORY_ID", "")
        startActivityForResult(intent, 100)
    }

    /**
     * On success this side's label shows the tap-to-translate text, the other label shows its
     * language name, and the opposite button is disabled until setSpeechUiActive(false) enables it
     * again.
     */
    private fun onSourceSpeakClick(view: View) {
        if (startVoiceInput(view, CommunicationActivity.Direction.SOURCE)) {
            binding.apply {
                sourceText.setText(R.string.mol_face_click_translate)
                conversationViewModel.targetLanguageName.value?.let {
                    destText.setText(it)
                }
                targetSpeakButton.isEnabled = false
            }
        }
        // Type "1" marks the source side in the logged event, and onTargetSpeakClick logs "2". The
        // event is logged after the call whatever startVoiceInput returned.
        DataAnalysisHelper.logEvent(this, "FA_voice_input_success", hashMapOf("type" to "1"))
    }

    private fun onTargetSpeakClick(view: View) {
        if (startVoiceInput(view, CommunicationActivity.Direction.TARGET)) {
            binding.apply {
                destText.setText(R.string.mol_face_click_translate)
                conversationViewModel.sourceLanguageName.value?.let {
                    sourceText.setText(it)
                }
                sourceSpeakButton.isEnabled = false
            }
        }
        DataAnalysisHelper.logEvent(this, "FA_voice_input_success", hashMapOf("type" to "2"))
    }

    /**
     * The network check only selects which analytics event is logged. The text-translation
     * fragment opens whether or not a network is connected.
     */
    private fun onKeyboardClick(view: View) {
        if (isSpeechBusy()) {
            Toast.makeText(this, sourceBusyText, Toast.LENGTH_SHORT).show()
            return
        }
        val cm =
            MoLContentProvider.appContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        if (activeNetwork == null || !activeNetwork.isConnected) {
            Toast.makeText(this, R.string.main_net_error, Toast.LENGTH_SHORT).show()
            DataAnalysisHelper.logEvent(this, "FA_keyboard_input_fail")
        } else {
            DataAnalysisHelper.logEvent(this, "FA_keyboard_input_success")
        }
        conversationViewModel.pause()
        val textFragment = TextTranslateFragment.newInstance()
        textFragment.show(supportFragmentManager, TextTranslateFragment.TAG)
    }

    /**
     * Method references bind the private handlers, so each view's click goes straight to its
     * handler.
     */
    fun bindClickListeners() {
        binding.let {
            it.back.setOnClickListener(::onBackClick)
            it.sourceLanguageTitle.setOnClickListener(::onSourceLanguageClick)
            it.targetLanguageTitle.setOnClickListener(::onTargetLanguageClick)
            it.swap.setOnClickListener(::onSwapClick)
            it.starMark.setOnClickListener(::onStarMarkClick)
            it.sourceSpeakButton.setOnClickListener(::onSourceSpeakClick)
            it.targetSpeakButton.setOnClickListener(::onTargetSpeakClick)
            it.keyboard.setOnClickListener(::onKeyboardClick)
        }
    }

    /**
     * Copies the current language names into the shared language view model before the dialog
     * reads them.
     */
    fun showLanguageDialog(isSourceDirection: Boolean) {
        val vm = obtainLanguageViewModel()
        vm.sourceLang.value = conversationViewModel.sourceLanguageName.value
        vm.targetLang.value = conversationViewModel.targetLanguageName.value
        languageDialog.show(this, vm, isSourceDirection)
    }

    /**
     * The first call gets the view model from this activity's ViewModelProvider, fills its
     * language list and registers the selection observers. Every later call returns the cached
     * instance.
     */
    fun obtainLanguageViewModel(): LDLanguageViewModel {
        val current = languageViewModel
        if (current != null) {
            return current
        }
        val model = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        ).get(LDLanguageViewModel::class.java)
        languageViewModel = model
        // Joins the languages with "," and splits them again into a list
        val builder = StringBuilder()
        for (language in arrayOf(LocalizedMessages.supportedLanguages)) {
            builder.append(language)
            builder.append(",")
        }
        // Each element is followed by ",", so the joined text ends in a comma.
        val joined = builder.toString()
        // Example: "en,fr," splits into "en", "fr" and "". dropLastWhile removes the empty tail,
        // leaving two entries.
        val languageArray = Regex(",").split(joined, 0)
            .dropLastWhile { it.isEmpty() || it == "," }
            .toTypedArray()
        val languageList = ArrayList<String>()
        for (language in languageArray) {
            languageList.add(language)
        }
        model.initLanguageList(languageList)
        // A non-null selection updates the displayed name and then passes its code and name to the
        // conversation view model. Null selections are ignored.
        model.sourceLanguageLiveData.observe(this) { info ->
            if (info != null) {
                conversationViewModel.sourceLanguageName.value = info.name
                conversationViewModel.setSourceLanguage(info.code, info.name)
            }
        }
        model.targetLanguageLiveData.observe(this) { info ->
            if (info != null) {
                conversationViewModel.targetLanguageName.value = info.name
                conversationViewModel.setTargetLanguage(info.code, info.name)
            }
        }
        return model
    }

    /**
     * Busy if the countdown or recognizer has set LISTENER, or either speak button carries a true
     * status tag. setSpeechUiActive writes both tags together.
     */
    fun isSpeechBusy(): Boolean {
        return currentTranslateStatus == CommunicationActivity.TranslateStatus.LISTENER ||
                binding.sourceSpeakButton.getTag(R.id.view_speech_status) == true ||
                binding.targetSpeakButton.getTag(R.id.view_speech_status) == true
    }

    /**
     * Returns true only when a new listening session was set up. The checks run in order: service
     * package present, tap-to-stop, permissions, network, other recordings, phone call. Each
     * failing check shows a toast or a permission request and returns false.
     */
    fun startVoiceInput(view: View, direction: CommunicationActivity.Direction): Boolean {
        val servicePackage = "com.cylerex.hiservice"
        val serviceInstalled = if (TextUtils.isEmpty(servicePackage)) {
            false
        } else {
            try {
                // getApplicationInfo throws NameNotFoundException when the package is absent. The
                // flag also matches packages uninstalled with their data kept.
                applicationContext.packageManager.getApplicationInfo(
                    servicePackage,
                    PackageManager.GET_UNINSTALLED_PACKAGES
                )
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
        if (!serviceInstalled) {
            Toast.makeText(this, R.string.bing_servive_failure, Toast.LENGTH_SHORT).show()
            return false
        }
        //如果在接收语音中，点击停止
        if (view.getTag(R.id.view_speech_status) == true) {
            // A tap on a button that is already listening stops the engine, cancels the countdown,
            // shows the cancel text for the current direction and returns false, so the caller
            // leaves its labels unchanged.
            Log.d("FaceToFace", "stopVoice:停止录音 ")
            speechController.engine?.stop()
            disposables.clear()
            setSpeechUiActive(false)
            when (conversationViewModel.direction) {
                CommunicationActivity.Direction.SOURCE -> {
                    adapter?.showResult(sourceCancelText, binding.faceList)
                }
                CommunicationActivity.Direction.TARGET -> {
                    adapter?.showResult(targetCancelText, binding.faceList)
                }
                else -> {
                }
            }
            return false
        }
        // Both permissions are needed, and READ_PHONE_STATE is what allows the call-state check
        // below. When either is missing, both are requested with code 200 and this tap starts
        // nothing.
        val hasPermission =
            ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
        if (!hasPermission) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE
                ),
                200
            )
            return false
        }
        val cm =
            MoLContentProvider.appContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        if (activeNetwork == null || !activeNetwork.isConnected) {
            Toast.makeText(this, R.string.main_net_error, Toast.LENGTH_SHORT).show()
            DataAnalysisHelper.logEvent(this, "FA_voice_input_fail", hashMapOf("errorcode" to "1"))
            return false
        }
        // A non-empty list means another client is recording. A null list, when audioManager is
        // unset, lets the check pass.
        val configList = audioManager?.activeRecordingConfigurations
        if (!configList.isNullOrEmpty()) {
            Toast.makeText(this, R.string.Audio_busy, Toast.LENGTH_SHORT).show()
            return false
        }
        val tm =
            MoLContentProvider.appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Any state other than idle, whether ringing or in a call, blocks input.
        if (tm.callState != TelephonyManager.CALL_STATE_IDLE) {
            Toast.makeText(this, R.string.Audio_busy, Toast.LENGTH_SHORT).show()
            return false
        }
        // Direction is set before the engine language is chosen, and the later when and
        // showListening read this value.
        conversationViewModel.direction = direction
        setSpeechUiActive(true)
        val source = conversationViewModel.sourceLocale.value
        val target = conversationViewModel.targetLocale.value
        // If either locale is null, builder.language keeps its previous value and engine is not
        // reset.
        if (source != null && target != null) {
            when (conversationViewModel.direction) {
                CommunicationActivity.Direction.SOURCE -> {
                    val controller = speechController
                    // Locale.language gives the bare code, for example "zh" for zh-CN. That code
                    // is the key checked in googleEngine.params below.
                    controller.builder.language = source.language
                    controller.engine = null
                }
                CommunicationActivity.Direction.TARGET -> {
                    val controller = speechController
                    controller.builder.language = target.language
                    controller.engine = null
                }
                else -> {
                }
            }
        }

        //申请焦点
        requestAudioFocus()
        // The 20 passed here matches the first countdown value that startCountdown sets (20 - 0).
        if (conversationViewModel.direction == CommunicationActivity.Direction.SOURCE) {
            adapter?.showListening(true, 20, binding.faceList)
        } else {
            adapter?.showListening(false, 20, binding.faceList)
        }

        //设置超时时长
        startCountdown()
        //暂停翻译
        conversationViewModel.pause()
        // When both locales were set, engine was just set to null, so this cancel reaches an
        // engine only when a locale was missing.
        speechController.engine?.cancel()

        // Both builder fields are checked before any recognizer is chosen. A missing listener or
        // language throws NullPointerException out of the click handler.
        val controller = speechController
        val builder = controller.builder
        if (builder.listener == null) {
            throw NullPointerException("eventListener is null")
        }
        if (builder.language == null) {
            throw NullPointerException("speechLanguage is null")
        }
        // A recognizer is used only if platform recognition is available and the language is in
        // googleEngine.params. Otherwise a toast shows and engine stays null, yet the method still
        // returns true, and the countdown releases the UI after its last tick.
        val recognizer: GoogleRecognitionHelper? =
            if (SpeechRecognizer.isRecognitionAvailable(builder.context)) {
                if (controller.googleEngine.params.containsKey(controller.builder.language!!)) {
                    controller.googleEngine
                } else {
                    Toast.makeText(MoLContentProvider.appContext, "不支持识别该语言", Toast.LENGTH_SHORT).show()
                    null
                }
            } else {
                Toast.makeText(MoLContentProvider.appContext, "请安装 Google APP", Toast.LENGTH_SHORT).show()
                null
            }
        controller.engine = recognizer
        recognizer?.start()

        setSpeechUiActive(true)
        return true
    }

    /**
     * Writes the same tag on both buttons so isSpeechBusy sees one state. Releasing (false)
     * enables both buttons and restores both labels to the language names, undoing the text set in
     * the speak click handlers. Activating leaves the enabled state as the caller set it.
     */
    fun setSpeechUiActive(active: Boolean) {
        binding.apply {
            sourceSpeakButton.setTag(R.id.view_speech_status, active)
            targetSpeakButton.setTag(R.id.view_speech_status, active)
            if (!active) {
                sourceSpeakButton.setEnabled(true)
                targetSpeakButton.setEnabled(true)
                //清除加载状态。
                conversationViewModel.targetLanguageName.value?.let {
                    destText.setText(it)
                }
                conversationViewModel.sourceLanguageName.value?.let {
                    sourceText.setText(it)
                }
            }
        }
    }

    /**
     * Clearing first cancels any earlier countdown, so only one runs. interval(0, 1 s) with
     * take(21) emits 0 through 20, the first at once, so the run lasts 20 seconds. doOnComplete
     * then releases the UI and stops the engine.
     */
    fun startCountdown() {
        disposables.clear()
        val disposable: Disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(21)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                currentTranslateStatus = CommunicationActivity.TranslateStatus.LISTENER
            }
            .doOnComplete {
                setSpeechUiActive(false)
                Log.d("FaceToFace", "stopVoice:停止录音 ")
                speechController.engine?.stop()
            }
            .doOnError { e ->
                setSpeechUiActive(false)
                e.printStackTrace()
            }
            .subscribe { count ->
                Log.i("FaceToFace", "倒计时: it:$count")
                setSpeechUiActive(true)
                adapter?.let { conversationAdapter ->
                    val recyclerView = binding.faceList
                    // The shown value counts down from 20, for example tick 5 gives 15 and tick 20
                    // gives 0.
                    conversationAdapter.countdownSeconds = (20L - count).toInt()
                    val isSource = conversationAdapter.statusRowOnLeft ?: return@let
                    // When the last row is not fully visible, its holder may not be bound, so it
                    // is refreshed through notifyItemChanged and this tick stops there.
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        Log.v(
                            "FaceToFace",
                            "updateCountDown, lastPosition:$lastPosition, count:${conversationAdapter.itemCount - 1}"
                        )
                        if (lastPosition != conversationAdapter.itemCount - 1) {
                            conversationAdapter.notifyItemChanged(conversationAdapter.itemCount - 1)
                            return@let
                        }
                    }
                    // The holder on the side given by statusRowOnLeft receives the new value
                    // directly without a full rebind.
                    val countDown = conversationAdapter.countdownSeconds ?: return@let
                    if (isSource) {
                        conversationAdapter.leftSayingHolder?.bindCountdown(countDown)
                    } else {
                        conversationAdapter.rightSayingHolder?.bindCountdown(countDown)
                    }
                }
                // The countdown emits 0..20, so count 20 is the last tick. The UI is released here
                // as well as in doOnComplete, right before the engine is stopped.
                if (count != null && count == 20L) {
                    setSpeechUiActive(false)
                }
            }
        // Adding it here lets the clear() calls in translateInput, showErrorFallback and the
        // tap-to-stop branch cancel it before doOnComplete can stop the engine.
        disposables.add(disposable)
    }

    fun translateInput(text: String) {
        // Set at once: the record reads it as its source text when the translation comes back.
        conversationViewModel.text.value = text
        // Cancels the countdown so its completion does not stop the engine or reset the UI after a
        // result has arrived.
        disposables.clear()
        setSpeechUiActive(false)
        val source = conversationViewModel.sourceLocale.value?.language ?: ""
        val target = conversationViewModel.targetLocale.value?.language ?: ""
        // Any direction other than SOURCE translates target to source. Example: source zh-CN,
        // target en-US and direction TARGET give from "en" and to "zh", and a missing locale gives
        // "".
        var from = target
        var to = source
        if (conversationViewModel.direction == CommunicationActivity.Direction.SOURCE) {
            from = source
            to = target
        }
        conversationViewModel.updateLanguage(from, true)
        conversationViewModel.updateLanguage(to, false)
        // This result is handled directly, not through the one-shot translateResult path used for
        // resultEvent.
        SpeechTranslator.Holder.translator.translate(text, from, to).observe(this) { result ->
            onTranslationResult(
                result.getOrNull()?.state ?: 1,
                result.getOrNull()?.translationText,
                result.getOrNull()?.targetLanguage,
                result.getOrNull()?.sourceLanguage
            )
        }
    }

    /**
     * A null or empty target language counts as a failure. Otherwise the state, languages and
     * translation, or "" if null, go to loadFaces on the IO dispatcher.
     */
    fun onTranslationResult(
        state: Int,
        translation: String?,
        targetLanguage: String?,
        sourceLanguage: String?
    ) {
        if (targetLanguage.isNullOrEmpty()) {
            showTranslationFailure()
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            loadFaces(this@FaceToFaceActivity, state, sourceLanguage, translation.orEmpty(), targetLanguage)
        }
    }

    fun showTranslationFailure() {
        // ready is cleared by a final speech result, so this branch covers other translations. The
        // message is looked up by failureType, then by the device language, and then falls back to
        // a fixed English sentence.
        if (conversationViewModel.ready) {
            val message = LocalizedMessages.retryLaterMessages[conversationViewModel.failureType]
                ?: LocalizedMessages.retryLaterMessages[Locale.getDefault().language]
                ?: "Please try again later"
            Log.i("FaceToFace", "translaterFailure, text:$message, type:${conversationViewModel.failureType}")
            adapter?.showResult(message, binding.faceList)
        } else if (conversationViewModel.direction == CommunicationActivity.Direction.SOURCE) {
            adapter?.showResult(sourceTranslateFailText, binding.faceList)
        } else {
            adapter?.showResult(targetTranslateFailText, binding.faceList)
        }
    }

    /**
     * The speech-timeout and recognizer-busy codes have their own texts for each side. Every other
     * code shows the generic error text.
     */
    fun showErrorFallback(errorCode: Int) {
        // Resetting to EMPTY makes isSpeechBusy false again once the button tags are cleared
        // below. Clearing disposables keeps the countdown from stopping a later session.
        currentTranslateStatus = CommunicationActivity.TranslateStatus.EMPTY
        disposables.clear()
        setSpeechUiActive(false)
        // Any direction other than SOURCE uses the target-side texts.
        if (conversationViewModel.direction == CommunicationActivity.Direction.SOURCE) {
            when (errorCode) {
                SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> showSourceText(sourceSpeechTimeoutText)
                SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> showSourceText(sourceRecognizerBusyText)
                else -> showSourceText(sourceErrorText)
            }
        } else {
            when (errorCode) {
                SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> showTargetText(targetSpeechTimeoutText)
                SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> showTargetText(targetRecognizerBusyText)
                else -> showTargetText(targetErrorText)
            }
        }
    }

    fun showSourceText(result: String) {
        adapter?.showResult(result, binding.faceList)
    }

    fun showTargetText(result: String) {
        adapter?.showResult(result, binding.faceList)
    }

    companion object {
        @JvmField
        var instanceCount = 0
    }
}
