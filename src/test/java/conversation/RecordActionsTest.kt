/*
 * Tests the buttons of a listed conversation record on FaceToFaceActivity under Robolectric:
 * tapping a row expands it, and the row's icons star, copy, speak and enlarge its translation.
 * Setup empties the history table, inserts one left-side and one right-side record, launches the
 * screen and waits until both are listed. Each test clicks views through the RecyclerView's view
 * holders and checks the result in one of these places: the icons, the database, the clipboard,
 * toasts, the HiServiceConnection log or the next started activity.
 */
package conversation

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.communication.FaceToFaceActivity
import app.communication.registerProgressListener
import callbacks.HistoryRecord
import com.cylerex.master.AppHost
import com.cylerex.master.AppHost.onDb
import com.cylerex.master.AppHost.waitFor
import com.cylerex.master.R
import com.cylerex.master.ui.main.v2.TranslateEnlargeActivity
import com.hiservice.connect.HiServiceConnection
import com.hiservice.connect.isSpeaking
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController

/** The actions on a kept record of the conversation screen, from the row's buttons. */
@RunWith(RobolectricTestRunner::class)
class RecordActionsTest {

    private lateinit var controller: ActivityController<Activity>
    private lateinit var activity: FaceToFaceActivity

    @Before
    fun openScreenWithRecords() {
        AppHost.startProcess()
        onDb {
            // Records of earlier tests in this process would be listed too.
            deleteExcludingPids(false, -1, Int.MAX_VALUE, Int.MAX_VALUE - 1)
            // Both values of the first flag are run. The holder test shows that false keeps
            // starred rows, so a star left by the collect test would otherwise stay.
            deleteExcludingPids(true, -1, Int.MAX_VALUE, Int.MAX_VALUE - 1)
            // Side 0 and 1 become displayType. The older record (mills 1000) is listed at position
            // 0, as the wait below checks.
            insert(record(0, "Good morning", "[de] Guten Morgen", "de", 1000))
            insert(record(1, "Bonjour", "[en] Good day to you", "en", 2000))
        }
        controller = AppHost.launch()
        activity = controller.get() as FaceToFaceActivity
        // waitFor keeps polling while its block gives null and returns the first non-null value,
        // so takeIf turns false into null.
        waitFor("both records listed") {
            (shown(0) == "[de] Guten Morgen" && shown(1) == "[en] Good day to you").takeIf { it }
        }
        // The screen registers for speech progress on IO when resumed; wait for that registration.
        runBlocking { registerProgressListener(activity.conversationViewModel) }
    }

    @Test
    fun tapExpandsOneRowAtATime() {
        // A row counts as expanded when its collect button is visible (see expanded).
        row(0)!!.performClick()
        waitFor("left expanded") { expanded(0).takeIf { it } }
        row(1)!!.performClick()
        // Expanding the second row must collapse the first, so both states are checked in one
        // wait.
        waitFor("right expanded, left collapsed") { (expanded(1) && !expanded(0)).takeIf { it } }
        row(1)!!.performClick()
        waitFor("right collapsed") { (!expanded(1)).takeIf { it } }
    }

    @Test
    fun collectTogglesStarInDatabase() {
        // The icon changes at once on click, but the database write is asynchronous, so only the
        // stored flag is polled.
        click(0, R.id.mol_face_collect_icon_click)
        assertEquals(R.drawable.mol_face_collected_icon, iconRes(0, R.id.mol_face_collect_icon))
        waitFor("starred in database") { stored("Good morning").startMarker.takeIf { it } }
        assertEquals(string(R.string.collected_toast_translation), ShadowToast.getTextOfLatestToast())

        // A second click on the same button reverses the star, the icon and the toast.
        click(0, R.id.mol_face_collect_icon_click)
        assertEquals(R.drawable.mol_face_collect_icon, iconRes(0, R.id.mol_face_collect_icon))
        waitFor("unstarred in database") { (!stored("Good morning").startMarker).takeIf { it } }
        assertEquals(string(R.string.uncollected_toast_translation), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun copyPutsTranslationOnClipboard() {
        // Copy takes the row's translation (targetResult), not the source text.
        click(1, R.id.mol_face_copy_icon_click)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("[en] Good day to you", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(string(R.string.copied_toast_translation), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun playSpeaksTranslationWithIconStates() {
        // Speaking logs "speak [id] (language): text". The language is the record's target tag and
        // the text is its translation.
        click(0, R.id.mol_face_play_icon_click)
        waitFor("left icon animating") { animating(0).takeIf { it } }
        assertTrue(spoken().last().endsWith("(de): [de] Guten Morgen"))

        // Playing another row first pauses the one playing.
        click(1, R.id.mol_face_play_icon_click)
        waitFor("right icon animating") { animating(1).takeIf { it } }
        // Starting the right utterance ends the left one and its callbacks get onDone, so the left
        // icon is back to its still drawable.
        assertEquals(R.drawable.mol_face_left_play_normal, iconRes(0, R.id.mol_face_play_icon))
        // Only the two accepted speak calls match spoken(), because refused calls log "speak
        // refused" instead.
        assertEquals(2, spoken().size)
        assertTrue(spoken().last().endsWith("(en): [en] Good day to you"))

        // The utterance ends on its own: the icon resets.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitFor("right icon reset") {
            (iconRes(1, R.id.mol_face_play_icon) == R.drawable.mol_face_right_play_normal).takeIf { it }
        }
    }

    @Test
    fun leavingScreenStopsPlayback() {
        click(0, R.id.mol_face_play_icon_click)
        // isSpeaking is true only while the utterance's end is still pending on the main Looper.
        waitFor("speaking") { HiServiceConnection.isSpeaking().takeIf { it } }
        // Pausing the activity must stop the speech before the utterance would end on its own.
        controller.pause()
        waitFor("stopped") { (!HiServiceConnection.isSpeaking()).takeIf { it } }
    }

    @Test
    fun enlargeStartsEnlargeScreenWithTranslationAndLanguage() {
        click(0, R.id.mol_face_enlarge_icon_click)
        // nextStartedActivity is null until the click's intent is recorded, so waitFor returns the
        // intent once it is there.
        val started = waitFor("enlarge screen started") { shadowOf(activity).nextStartedActivity }
        assertEquals(TranslateEnlargeActivity::class.java.name, started.component!!.className)
        // The extras carry the translation and the target language tag of row 0.
        assertEquals("[de] Guten Morgen", started.getStringExtra("key_intent_content"))
        assertEquals("de", started.getStringExtra("key_intent_language_code"))
    }

    /**
     * endMills equals mills, and voicePlay is true on each record.
     */
    private fun record(side: Int, source: String, target: String, targetTag: String, mills: Long) =
        HistoryRecord(
            sourceResult = source, targetResult = target, displayType = side, mills = mills,
            endMills = mills, targetLanguageTag = targetTag, voicePlay = true
        )

    /**
     * Reads the rows stored under this process's pid and picks the one with the given source text.
     */
    private fun stored(source: String) =
        onDb { observeByPid(android.os.Process.myPid()).blockingFirst() }.first { it.sourceResult == source }

    /**
     * Gives null while no view holder is bound at that adapter position.
     */
    private fun row(position: Int): View? =
        activity.binding.faceList.findViewHolderForAdapterPosition(position)?.itemView

    private fun shown(position: Int) =
        row(position)?.findViewById<TextView>(R.id.mol_face_dest_text)?.text?.toString()

    private fun click(position: Int, id: Int) {
        // Waits for the row to be bound before clicking the child view with the given id.
        waitFor("row $position") { row(position) }.findViewById<View>(id).performClick()
    }

    private fun expanded(position: Int) =
        row(position)?.findViewById<View>(R.id.mol_face_collect_icon_click)?.visibility == View.VISIBLE

    private fun icon(position: Int, id: Int) = row(position)?.findViewById<ImageView>(id)?.drawable

    /**
     * Robolectric's drawable shadow records the resource id the drawable was loaded from, so
     * layouts can be compared with R.drawable ids.
     */
    private fun iconRes(position: Int, id: Int) = icon(position, id)?.let { shadowOf(it).createdFromResId }

    /**
     * Gives false for a still drawable as well as for a stopped animation.
     */
    private fun animating(position: Int) =
        (icon(position, R.id.mol_face_play_icon) as? AnimationDrawable)?.isRunning == true

    private fun spoken() = ShadowLog.getLogsForTag("HiServiceConnection")
        .map { it.msg }.filter { it.startsWith("speak [") }

    private fun string(id: Int) = activity.getString(id)
}
