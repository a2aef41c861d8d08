/*
 * Robolectric tests of the enlarged result screen, opened with content and language-code extras.
 * Playing speaks the content once, runs the animation, and shows the idle icon again after the
 * utterance ends. A language with no voice shows the play error toast. Null content closes the
 * screen at once. Before each test only the process is started; history is not cleared.
 */
package com.cylerex.master.ui.main.v2

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.cylerex.master.AppHost
import com.cylerex.master.AppHost.waitFor
import com.cylerex.master.AppHost.waitUntil
import com.cylerex.master.R
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TranslateEnlargeActivityTest {

    @Before
    fun startProcess() = AppHost.startProcess()

    @Test
    fun playSpeaksContentWithAnimationAndCloseGoesBack() {
        // The content and language tag go to the screen as intent extras.
        val activity = open("[de] Guten Morgen", "de")
        assertEquals("[de] Guten Morgen", activity.findViewById<TextView>(R.id.tv_result_content).text.toString())
        // The screen registers for speech progress on IO when resumed; wait for that registration.
        runBlocking { activity.binding.item!!.initEngine() }

        val speak = activity.findViewById<ImageView>(R.id.tv_result_speechs)
        speak.performClick()
        // takeIf turns false into null, so waitFor keeps polling until the animation is running.
        waitFor("animation") { ((speak.drawable as? AnimationDrawable)?.isRunning == true).takeIf { it } }
        // Only the speak lines count; exactly one must have been logged, ending in the language
        // tag and the text.
        val spoken = ShadowLog.getLogsForTag("HiServiceConnection").map { it.msg }.filter { it.startsWith("speak [") }
        assertEquals(1, spoken.size)
        assertTrue(spoken[0].endsWith("(de): [de] Guten Morgen"))

        // The utterance ends: the idle icon is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitFor("idle icon") {
            (shadowOf(speak.drawable).createdFromResId == R.drawable.mol_face_right_play_normal).takeIf { it }
        }

        activity.findViewById<ImageView>(R.id.face_dialog_close).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun playWithoutVoiceShowsErrorAndKeepsIdleIcon() {
        // The "la" tag is used as a language expected to have no voice.
        val activity = open("Gallia est omnis divisa", "la")
        runBlocking { activity.binding.item!!.initEngine() }

        val speak = activity.findViewById<ImageView>(R.id.tv_result_speechs)
        speak.performClick()
        waitUntil("error toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.play_error) }
        // After the error the icon stays the idle drawable.
        assertEquals(R.drawable.mol_face_right_play_normal, shadowOf(speak.drawable).createdFromResId)
    }

    @Test
    fun closesWhenContentIsEmpty() {
        // A null content extra finishes the screen; non-empty content keeps it open.
        assertTrue(open(null, "de").isFinishing)
        assertFalse(open("Hallo", "de").isFinishing)
    }

    private fun open(content: String?, language: String): TranslateEnlargeActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), TranslateEnlargeActivity::class.java)
            .putExtra("key_intent_content", content)
            .putExtra("key_intent_language_code", language)
        return AppHost.start(TranslateEnlargeActivity::class.java, intent).get() as TranslateEnlargeActivity
    }
}
