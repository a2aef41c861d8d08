/*
 * Robolectric tests of the history screen, plus top-level helpers that the star-mark tests use as
 * well. Before each test, both kinds of history record are deleted. The tests insert records
 * through the DAO off the main thread and open the activity with an intent, adding a HISTORY_ID
 * extra when a record is named. They then wait for rows and check order, paging, the back result
 * and playback. Speech is checked through HiServiceConnection.isSpeaking and the last log line
 * under its tag.
 */
package com.cylerex.master.ui.history

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import callbacks.HistoryRecord
import com.cylerex.master.AppHost
import com.cylerex.master.AppHost.onDb
import com.cylerex.master.AppHost.waitUntil
import com.cylerex.master.R
import com.cylerex.master.ui.main.TranslateViewModel.PlaybackState
import com.hiservice.connect.HiServiceConnection
import com.hiservice.connect.isSpeaking
import com.hiservice.connect.speak
import com.hiservice.connect.stopSpeak
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {

    @Before
    fun setUp() = startWithEmptyHistory()

    @Test
    fun listsThe30NewestRecordsNewestFirst() {
        // mills decides the order; end_mills runs the other way and stars don't matter here.
        onDb { for (i in 1..32) insert(record("r$i", mills = i.toLong(), endMills = 100L - i, starred = i % 2 == 0)) }
        val list = open(HistoryActivity::class.java).binding.historyList
        waitUntil("rows listed") { list.childCount > 0 }
        assertEquals(listOf("r32", "r31"), rows(list).take(2))
        assertEquals("[fr] r32", list.getChildAt(0).findViewById<TextView>(R.id.tv_main_result_text).text)
        // Only 30 rows are listed: r32 down to r3, so r1 and r2 are left out.
        assertEquals(30, list.adapter!!.itemCount)
        // Position 29 is the 30th row, r(32 − 29) = r3; after idling it is the last one on screen.
        list.scrollToPosition(29)
        AppHost.idle()
        assertEquals("r3", rows(list).last())
    }

    @Test
    fun backKeyAndToolbarReturnTheStarOfTheNamedRecord() {
        // getLatest right after the first insert gives the named record's id, since it is the only
        // record.
        val id = onDb { insert(record("named", mills = 1, starred = true)); getLatest().id }
        onDb { insert(record("other", mills = 2)) }
        // Both ways out are tried in the same test, and each opens a new activity on the same
        // records.
        for (byKey in listOf(true, false)) {
            val activity = open(HistoryActivity::class.java, id.toString())
            // "other" (mills 2) comes before "named" (mills 1), because the newest comes first.
            waitUntil("both rows listed") { rows(activity.binding.historyList) == listOf("other", "named") }
            if (byKey) {
                activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                // A back press needs both the down and the up event.
                activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            } else {
                navigationButton(activity.binding.toolbar).performClick()
            }
            // The named record was inserted starred, so IS_STAR_MARK must be true.
            assertBackResult(activity, true)
        }
    }

    @Test
    fun playAnotherRowThenStop() {
        onDb { insert(record("first", mills = 1)); insert(record("second", mills = 2)) }
        val list = open(HistoryActivity::class.java).binding.historyList
        waitUntil("both rows listed") { list.childCount == 2 }
        // The child views are looked up again on each call, because rows can be rebound between
        // clicks.
        val play = { row: Int -> list.getChildAt(row).findViewById<ImageView>(R.id.tv_main_result_voice) }
        // Keeps the text after the first "] " of the last HiServiceConnection log line, for
        // example "(fr): [fr] first".
        val spoken = { ShadowLog.getLogsForTag("HiServiceConnection").last().msg.substringAfter("] ") }

        // Row 1 is "first", because the newer "second" is listed on top.
        play(1).performClick()
        waitUntil("first row speaking") { HiServiceConnection.isSpeaking() && play(1).drawable is AnimationDrawable }
        assertEquals("(fr): [fr] first", spoken())
        // Another row ends the first utterance and speaks its own, which must not be stopped.
        play(0).performClick()
        // Waits until the animation has moved rows: row 0 animating and row 1 idle.
        waitUntil("second row speaking instead") { play(0).drawable is AnimationDrawable && play(1).drawable !is AnimationDrawable }
        assertEquals("(fr): [fr] second", spoken())
        assertTrue(HiServiceConnection.isSpeaking())

        // A click on the row that is speaking stops it.
        play(0).performClick()
        waitUntil("speech stopped") { !HiServiceConnection.isSpeaking() && play(0).drawable !is AnimationDrawable }
        assertEquals(R.drawable.mol_face_left_play_normal, shadowOf(play(0).drawable).createdFromResId)
    }

    @Test
    fun leavingTheScreenReleasesItsListAndProgressCallback() {
        // Started through AppHost.start so that the controller is kept for the lifecycle steps
        // below.
        val screen = AppHost.start(HistoryActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HistoryActivity::class.java))
        val viewModel = (screen.get() as HistoryActivity).viewModel
        waitUntil("list loaded") { viewModel.historyList.value != null }
        screen.get().finish()
        screen.pause().stop().destroy()
        // Each pass sets END, speaks, idles and stops. The wait ends once speaking no longer moves
        // the state away from END.
        waitUntil("progress callback unregistered") {
            viewModel.stateLiveData.value = PlaybackState.END
            HiServiceConnection.speak("after", "fr")
            AppHost.idle()
            HiServiceConnection.stopSpeak()
            viewModel.stateLiveData.value == PlaybackState.END
        }
        // A record inserted after destroy, with 500 ms and an idle pass, gives any remaining
        // observer time to deliver it.
        onDb { insert(record("after", mills = 1)) }
        Thread.sleep(500)
        AppHost.idle()
        // The list stays the empty one loaded before finish, so no update reached the view model
        // after destroy.
        assertEquals(emptyList<HistoryRecord>(), viewModel.historyList.value)
    }
}

internal fun startWithEmptyHistory() {
    AppHost.startProcess()
    // The DAO delete is called for both values of its flag, with −1 for every pid.
    onDb { deleteExcludingPids(true, -1, -1, -1); deleteExcludingPids(false, -1, -1, -1) }
}

/**
 * Every record goes from en to fr on display type 0 with voicePlay set. The translation is "[fr] "
 * plus the source, the star is stored as startMarker, and endMills defaults to mills.
 */
internal fun record(source: String, mills: Long, endMills: Long = mills, starred: Boolean = false) =
    HistoryRecord(
        sourceResult = source, targetResult = "[fr] $source", displayType = 0, mills = mills,
        endMills = endMills, sourceLanguageTag = "en", targetLanguageTag = "fr",
        startMarker = starred, voicePlay = true
    )

internal fun <A : Activity> open(type: Class<A>, historyId: String? = null): A {
    val intent = Intent(RuntimeEnvironment.getApplication(), type)
    // The id is passed as a String extra; callers convert it with toString.
    historyId?.let { intent.putExtra("HISTORY_ID", it) }
    @Suppress("UNCHECKED_CAST")
    return AppHost.start(type, intent).get() as A
}

internal fun assertBackResult(activity: Activity, starred: Boolean) {
    assertTrue(activity.isFinishing)
    assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    // The default is the opposite of the expected value, so a missing IS_STAR_MARK extra fails the
    // check.
    assertEquals(starred, shadowOf(activity).resultIntent.getBooleanExtra("IS_STAR_MARK", !starred))
}

/**
 * The navigation button is the ImageButton child whose drawable is the same instance as the
 * navigation icon; first throws if there is none.
 */
internal fun navigationButton(toolbar: Toolbar): View =
    (0 until toolbar.childCount).map(toolbar::getChildAt)
        .first { it is ImageButton && it.drawable === toolbar.navigationIcon }

/** The source texts of the rows on screen, top to bottom. */
internal fun rows(list: RecyclerView): List<String> = (0 until list.childCount).mapNotNull {
    // Children without the source text view are skipped, not listed as null.
    list.getChildAt(it).findViewById<TextView>(R.id.tv_main_result_source)?.text?.toString()
}
