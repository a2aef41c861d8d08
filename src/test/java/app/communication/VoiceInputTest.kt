/*
 * Runs voice input end to end on the conversation screen: a speak tap starts the shadowed
 * recognizer in that side's language and shows a 20 second countdown row, a result is translated
 * and kept as a history record, and errors, a second tap or the countdown's end change the
 * listening row. setUp clears records, routes the computation scheduler to the test's clock so
 * seconds pass only when a test advances it, grants the voice permissions and registers the speech
 * service package and a recognition service. Every test calls open first, drives the screen
 * through tap, deliver and the recognizer shadow, and reads outcomes from rows, which flattens the
 * visible list into holder names and texts, or from kept, which queries the database.
 */
package app.communication

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.media.AudioManager
import android.media.MediaRecorder
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import callbacks.HistoryRecord
import com.cylerex.master.AppHost
import com.cylerex.master.AppHost.onDb
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.time.Duration
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowToast

/** Voice input on either side of the conversation screen, with the recognizer Robolectric shadows. */
@RunWith(RobolectricTestRunner::class)
class VoiceInputTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Granted in setUp; when denied, the screen requests exactly these two together, as the
     * refusal test asserts.
     */
    private val permissions = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
    /**
     * Returned for every computation scheduler lookup, so advancing it 5 seconds moves a countdown
     * from ( 20s ) to ( 15s ).
     */
    private val clock = TestScheduler() // the countdown's seconds
    /**
     * Set by open; screen keeps the controller for lifecycle calls and activity is the
     * FaceToFaceActivity it hosts.
     */
    private lateinit var screen: ActivityController<Activity>
    private lateinit var activity: FaceToFaceActivity

    @Before
    fun setUp() {
        AppHost.startProcess()
        // Runs deleteExcludingPids for both values of its first flag so each test starts without
        // records left by earlier ones.
        onDb { deleteExcludingPids(true, -1, -1, -1); deleteExcludingPids(false, -1, -1, -1) }
        // Set before any launch so the countdown is built on clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        shadowOf(app).grantPermissions(*permissions)
        installService()
        val pm = shadowOf(app.packageManager)
        // A recognition service component with an intent filter for the service interface, so the
        // shadow package manager resolves it.
        val service = ComponentName("com.google.android.tts", "com.google.android.tts.RecognitionService")
        pm.addServiceIfNotPresent(service)
        pm.addIntentFilterForService(service, IntentFilter(RecognitionService.SERVICE_INTERFACE))
    }

    @After
    fun tearDown() {
        RxJavaPlugins.setComputationSchedulerHandler(null)
    }

    /**
     * Expected fields in the order speak compares them: displayType 0, the translation, source tag
     * and name, target tag and name, and voicePlay.
     */
    @Test
    fun sourceSpeechIsTranslatedKeptAndShownOnTheLeft() =
        speak(left = true, "hello", listOf(0, "[et] hello", "en", "English", "et", "Estonian", true))

    /**
     * The right side reverses the languages: Estonian is heard, English is the target, and
     * displayType is 1.
     */
    @Test
    fun targetSpeechIsTranslatedKeptAndShownOnTheRight() =
        speak(left = false, "tere", listOf(1, "[en] tere", "et", "Estonian", "en", "English", true))

    /** Speaks [heard] on one side; [kept] is the record's side, translation, languages and voice_play. */
    private fun speak(left: Boolean, heard: String, kept: List<Any>) {
        open()
        tap(if (left) activity.binding.sourceSpeakButton else activity.binding.targetSpeakButton)
        val side = if (left) "Left" else "Right"
        // kept[2] is the source tag, so the recognizer must start in the speaking side's language.
        assertEquals(kept[2], recognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        // The newest row is that side's status holder with the full countdown.
        assertEquals("${side}StatusViewHolder: ( 20s )", rows().last())
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        assertEquals("${side}StatusViewHolder: ( 15s )", rows().last())

        // Hands one recognition result to the shadow's listener, which starts translation.
        deliver(heard)
        // Translation and saving finish later, so the test polls for the record whose source text
        // matches; singleOrNull returns null for duplicates too, so two matches end in a timeout.
        val record = waitFor { kept().singleOrNull { it.sourceResult == heard } }
        assertEquals(kept, with(record) {
            listOf(displayType, targetResult, sourceLanguageTag, sourceLanguageName, targetLanguageTag, targetLanguageName, voicePlay)
        })
        // The listening row gives way to a face row showing the heard text and its translation,
        // joined by " | " as rows renders them.
        waitFor { rows().last().takeIf { it == "${side}FaceViewHolder: $heard | ${kept[1]}" } }
    }

    @Test
    fun errorsAndASecondTapShowTheirTextsOnTheListeningRow() {
        open()
        val texts = mapOf(
            SpeechRecognizer.ERROR_SPEECH_TIMEOUT to "Without any voice input, click Record to start again.",
            SpeechRecognizer.ERROR_RECOGNIZER_BUSY to "Identify service is busy",
            SpeechRecognizer.ERROR_NO_MATCH to "Did not hear what you said, click on the record to start again.",
            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS to "( 20s )", // silent: the row keeps its countdown
        )
        for ((code, text) in texts) {
            // A fresh tap per code; the loop relies on each error ending the session, so the next
            // tap listens again rather than stopping.
            tap(activity.binding.sourceSpeakButton)
            recognizer().triggerOnError(code)
            // The message names the code so a failure shows which mapping broke.
            assertEquals("error $code", "LeftStatusViewHolder: $text", rows().last())
        }
        // The target side reads its own language's texts.
        tap(activity.binding.targetSpeakButton)
        recognizer().triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT)
        assertEquals(
            "RightStatusViewHolder: Ilma hääle sisenditata klõpsake uuesti käivitamiseks nuppu Salvestage.",
            rows().last()
        )
        // Setting the view model's target locale directly switches the right side's texts to that
        // language's entries.
        activity.conversationViewModel.targetLocale.value = Locale.forLanguageTag("sd")
        tap(activity.binding.targetSpeakButton)
        recognizer().triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT)
        assertEquals("RightStatusViewHolder: بغير ڪنهن آواز جي ان پٽ، ٻيهر شروع ڪرڻ لاء رڪارڊ تي ڪلڪ ڪريو.", rows().last())
        activity.conversationViewModel.targetLocale.value = Locale.forLanguageTag("ar")
        tap(activity.binding.targetSpeakButton)
        recognizer().triggerOnError(SpeechRecognizer.ERROR_RECOGNIZER_BUSY)
        assertEquals("RightStatusViewHolder: خدمة التعرف مشغولة", rows().last())
        // A second tap stops listening and shows the cancel text.
        tap(activity.binding.sourceSpeakButton)
        tap(activity.binding.sourceSpeakButton)
        // The cancel text is the same string as the English speech timeout text.
        assertEquals("LeftStatusViewHolder: Without any voice input, click Record to start again.", rows().last())
    }

    @Test
    fun theCountdownsEndFreesTheButtonsAndLeavingClosesTheServiceConnection() {
        open()
        tap(activity.binding.sourceSpeakButton)
        // 21 seconds pass the 20 second countdown, so listening ends on its own.
        clock.advanceTimeBy(21, TimeUnit.SECONDS)
        // Runs the end-of-countdown work posted to the main looper.
        idle()
        // The buttons are free again: a tap listens anew instead of stopping.
        tap(activity.binding.sourceSpeakButton)
        // A fresh ( 20s ) row proves the tap started listening instead of stopping.
        assertEquals("LeftStatusViewHolder: ( 20s )", rows().last())
        activity.finish()
        screen.pause().stop().destroy()
        // Passes once the connection's log tag shows a destroy entry after the screen is torn
        // down.
        waitFor { ShadowLog.getLogsForTag("HiServiceConnection").lastOrNull { it.msg == "destroy" } }
    }

    @Test
    fun blankResultOrFailedTranslationKeepsNoRecord() {
        open()
        tap(activity.binding.sourceSpeakButton)
        // A blank result must keep no record.
        deliver(" ")
        // "haw" is a language the service stand-in does not translate.
        activity.conversationViewModel.targetLocale.value = Locale.forLanguageTag("haw")
        tap(activity.binding.sourceSpeakButton)
        deliver("hello")
        // The failed translation leaves the status row ending with the retry text.
        waitFor { rows().last().takeIf { it.endsWith("Please try again later") } }
        // Neither the blank result nor the failed translation left a record for this process.
        assertEquals(emptyList<HistoryRecord>(), kept())
    }

    @Test
    fun voiceInputIsRefusedUntilEveryCheckPasses() {
        // Every check is broken before the screen opens, then restored one at a time in the order
        // the refusals appear: service, permissions, network, other recording, call.
        shadowOf(app.packageManager).removePackage("com.cylerex.hiservice")
        shadowOf(app).denyPermissions(*permissions)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Saved so the network can be restored later in the test.
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val audio = shadowOf(app.getSystemService(AudioManager::class.java))
        // Another app recording from the microphone makes audio count as busy.
        audio.setActiveRecordingConfigurations(
            listOf(audio.createActiveRecordingConfiguration(1, MediaRecorder.AudioSource.MIC, "other.app")), false
        )
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        open()

        fun refusedWith(toast: String?) {
            // Resets toasts, taps the left speak button, then checks the toast, null meaning none,
            // and that no recognizer was created.
            ShadowToast.reset()
            tap(activity.binding.sourceSpeakButton)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        }
        refusedWith("The speech service is not installed")
        installService()
        // With the service back but permissions denied, no toast appears; the screen requests both
        // permissions instead.
        refusedWith(null)
        assertEquals(permissions.toList(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*permissions)
        refusedWith("No network, please check your connection")
        shadowOf(connectivity).setActiveNetworkInfo(network)
        refusedWith("Audio is busy, please try again later")
        audio.setActiveRecordingConfigurations(emptyList(), false)
        // An off-hook call also makes audio busy, with the same toast.
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        refusedWith("Audio is busy, please try again later")
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE)

        tap(activity.binding.sourceSpeakButton)
        // Only with every check passing does the tap start listening, in English.
        assertEquals("en", recognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
    }

    private fun installService() = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = "com.cylerex.hiservice"
        applicationInfo = ApplicationInfo().apply { packageName = "com.cylerex.hiservice" }
    })

    private fun open() {
        screen = AppHost.launch()
        activity = screen.get() as FaceToFaceActivity
        // takeIf yields null until the records are shown and the target locale is loaded, so
        // waitFor keeps polling.
        waitFor { activity.takeIf { it.recordsShown && it.conversationViewModel.targetLocale.value != null } }
    }

    private fun tap(button: View) {
        button.performClick()
        idle()
    }

    private fun recognizer() = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())

    private fun recognizerIntent() = recognizer().lastRecognizerIntent

    /**
     * Wraps the text as the single entry of RESULTS_RECOGNITION.
     */
    private fun deliver(text: String) =
        recognizer().triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text)) })

    /** The kept records (not the guide records), newest first. */
    private fun kept(): List<HistoryRecord> = onDb { observeRecent().blockingFirst().filter { it.pid == Process.myPid() } }

    /** Each row the list shows: its holder's class and its visible texts. */
    private fun rows(): List<String> {
        // Idles first so pending adapter updates are laid out before reading.
        idle()
        val list = activity.binding.faceList
        // Only attached children are read, sorted by adapter position since child order need not
        // match it; tests treat the last entry as the newest row.
        return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { list.getChildAdapterPosition(it) }.map {
            list.getChildViewHolder(it).javaClass.simpleName + ": " + texts(it).joinToString(" | ")
        }
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view contributes nothing, nor does anything inside it; visible TextViews add
        // their non-empty text, depth first.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Advances the main looper 50 ms of fake time, running anything due in that span.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun <T> waitFor(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            idle()
            // Returns the first non-null value; idling comes first so each check sees fresh UI
            // state.
            value()?.let { return it }
            // The failure message carries the current rows to show where the screen stopped.
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out; rows: ${rows()}")
            Thread.sleep(10)
        }
    }
}
