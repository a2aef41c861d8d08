/*
 * Drives the conversation screen through Robolectric to check that each title's language picker
 * changes the shown name, the saved preference and the recognizer's language, that the swap button
 * exchanges both sides, and that picks and swaps are refused with a busy toast while listening.
 * setUp must run before any launch: it pins the computation scheduler, starts the process, grants
 * the voice permissions and registers the speech service package and a recognition service. Tests
 * act through tap, pick and waitFor, each of which idles the main looper so posted UI work lands
 * before assertions read titles, dialogs or toasts.
 */
package app.communication

import android.Manifest
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Looper
import android.preference.PreferenceManager
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.localization.LocalizedMessages
import com.cylerex.master.AppHost
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Picking and swapping the two languages from the conversation screen's title. */
@RunWith(RobolectricTestRunner::class)
class LanguagePickTest {

    /**
     * The Robolectric application, used for permission grants, the package manager shadow and
     * preference reads.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The listening countdown ticks on a scheduler the test holds still.
        RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() }
        // The handler builds a new TestScheduler on each lookup and nothing here advances it, so
        // timed work on the computation scheduler stays frozen; it is set before startProcess so
        // startup already sees it.
        AppHost.startProcess()
        // What voice input needs: its permissions, the speech service app and a recognition service.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        val pm = shadowOf(app.packageManager)
        // A package under this name is what the screen checks for the speech service; without it a
        // speak tap shows a not-installed toast instead of listening.
        pm.installPackage(PackageInfo().apply {
            packageName = "com.cylerex.hiservice"
            applicationInfo = ApplicationInfo().apply { packageName = "com.cylerex.hiservice" }
        })
        // A resolvable recognition service lets a SpeechRecognizer be created, whose start intents
        // the shadow records for listenedIn.
        pm.addResolveInfoForIntent(Intent(RecognitionService.SERVICE_INTERFACE), ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = "com.google.android.tts"; name = "GoogleRecognitionService" }
        })
    }

    /**
     * Clears the handler so later tests get the real computation scheduler again.
     */
    @After
    fun tearDown() = RxJavaPlugins.setComputationSchedulerHandler(null)

    @Test
    fun pickOnEachSideIsShownSavedListenedInAndKept() {
        // The controller is kept so this activity can be taken through pause, stop and destroy
        // later.
        val first = AppHost.launch()
        var screen = first.get() as FaceToFaceActivity
        waitFor { screen.binding.targetLanguageTitle.text == "Estonian" } // both names are in
        pick(screen.binding.sourceLanguageTitle, "German")
        pick(screen.binding.targetLanguageTitle, "French")
        assertTitle(screen, "German", "French")
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // Preferences may be written after the UI updates, so the test polls until both keys hold
        // the picked codes.
        waitFor { prefs.getString("sourceLocaleKey", null) == "de" && prefs.getString("targetLocaleKey", null) == "fr" }
        assertEquals("de", listenedIn(screen.binding.sourceSpeakButton))
        // Ends the left session so the next listen starts from an idle screen.
        tap(screen.binding.sourceSpeakButton) // a second tap stops listening
        assertEquals("fr", listenedIn(screen.binding.targetSpeakButton))

        // A new activity must show the picks again, so they come from preferences rather than from
        // the destroyed screen.
        first.pause().stop().destroy()
        screen = AppHost.launch().get() as FaceToFaceActivity
        waitFor { screen.binding.targetLanguageTitle.text == "French" }
        assertTitle(screen, "German", "French")
        assertEquals("de", listenedIn(screen.binding.sourceSpeakButton))
    }

    @Test
    fun swapExchangesNamesAndLocales() {
        val screen = AppHost.launch().get() as FaceToFaceActivity
        waitFor { screen.binding.targetLanguageTitle.text == "Estonian" }
        // With the defaults English on the left and Estonian on the right, a swap must give
        // Estonian and English.
        tap(screen.binding.swap)
        assertTitle(screen, "Estonian", "English")
        assertEquals("et", listenedIn(screen.binding.sourceSpeakButton))
        // The target side is checked through the view model's locale instead of by listening.
        assertEquals("en", screen.conversationViewModel.targetLocale.value!!.language)
    }

    @Test
    fun pickAndSwapAreRefusedWhileListening() {
        val screen = AppHost.launch().get() as FaceToFaceActivity
        waitFor { screen.binding.targetLanguageTitle.text == "Estonian" }
        // Left listening stays active because the frozen countdown never expires.
        tap(screen.binding.sourceSpeakButton)
        tap(screen.binding.sourceLanguageTitle)
        // The source title answers in the source language, en; the target title below answers in
        // et.
        assertEquals(LocalizedMessages.getBusyMessages()["en"], ShadowToast.getTextOfLatestToast())
        tap(screen.binding.targetLanguageTitle)
        assertEquals(LocalizedMessages.getBusyMessages()["et"], ShadowToast.getTextOfLatestToast())
        // Reset so the next assertion can only see a toast raised by the swap tap.
        ShadowToast.reset()
        tap(screen.binding.swap)
        assertEquals(LocalizedMessages.getBusyMessages()["en"], ShadowToast.getTextOfLatestToast())
        // None of the refused taps opened a picker dialog.
        assertNull(ShadowDialog.getLatestDialog())
        assertTitle(screen, "English", "Estonian")
    }

    /** Opens the picker from [button] and taps [name] in its list. */
    private fun pick(button: View, name: String) {
        tap(button)
        // The picker is expected to be the latest dialog shown, an AppCompat AlertDialog with a
        // list.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        // first throws NoSuchElementException if no adapter item equals the name.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == name }
        // Goes through the list's item click listener with a freshly built row view, as a real tap
        // would.
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        AppHost.idle()
        // The dialog must close itself after a pick.
        assertTrue(!dialog.isShowing)
    }

    /** Taps a speak button and returns the language the recognizer was started in. */
    private fun listenedIn(speakButton: View): String? {
        tap(speakButton)
        // Returns the language extra of the newest recognizer's last start intent, or null if the
        // extra is absent.
        val recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        return shadowOf(recognizer).lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE)
    }

    private fun assertTitle(screen: FaceToFaceActivity, source: String, target: String) {
        assertEquals(source, screen.binding.sourceLanguageTitle.text.toString())
        assertEquals(target, screen.binding.targetLanguageTitle.text.toString())
    }

    private fun tap(view: View) {
        // Idling after the click lets dialogs, toasts and posted updates appear before the caller
        // asserts.
        view.performClick()
        AppHost.idle()
    }

    private fun waitFor(condition: () -> Boolean) {
        // Gives up after 30 seconds of wall time with a timed out failure.
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            // Each round advances the main looper 10 ms of fake time and sleeps 10 ms of real
            // time, so both posted UI work and background threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }
}
