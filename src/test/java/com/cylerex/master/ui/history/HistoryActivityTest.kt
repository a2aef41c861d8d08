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
import app.history.HistoryDao
import callbacks.HistoryRecord
import com.cylerex.master.AppHost
import com.cylerex.master.R
import com.hiservice.connect.HiServiceConnection
import com.hiservice.connect.isSpeaking
import database.AppDatabaseHolder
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
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {

    @Before
    fun setUp() = startWithEmptyHistory()

    @Test
    fun listsThe30NewestRecordsNewestFirst() {
        // mills decides the order; end_mills runs the other way and stars don't matter here.
        db { for (i in 1..32) insert(record("r$i", mills = i.toLong(), endMills = 100L - i, starred = i % 2 == 0)) }
        val list = open(HistoryActivity::class.java).binding.historyList
        waitUntil { list.childCount > 0 }
        assertEquals(listOf("r32", "r31"), rows(list).take(2))
        assertEquals("[fr] r32", list.getChildAt(0).findViewById<TextView>(R.id.tv_main_result_text).text)
        assertEquals(30, list.adapter!!.itemCount)
        list.scrollToPosition(29)
        AppHost.idle()
        assertEquals("r3", rows(list).last())
    }

    @Test
    fun backKeyAndToolbarReturnTheStarOfTheNamedRecord() {
        val id = db { insert(record("named", mills = 1, starred = true)); getLatest().id }
        db { insert(record("other", mills = 2)) }
        for (byKey in listOf(true, false)) {
            val activity = open(HistoryActivity::class.java, id.toString())
            waitUntil { rows(activity.binding.historyList) == listOf("other", "named") }
            if (byKey) {
                activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            } else {
                navigationButton(activity.binding.toolbar).performClick()
            }
            assertBackResult(activity, true)
        }
    }

    @Test
    fun playAnotherRowThenStop() {
        db { insert(record("first", mills = 1)); insert(record("second", mills = 2)) }
        val list = open(HistoryActivity::class.java).binding.historyList
        waitUntil { list.childCount == 2 }
        val play = { row: Int -> list.getChildAt(row).findViewById<ImageView>(R.id.tv_main_result_voice) }
        val spoken = { ShadowLog.getLogsForTag("HiServiceConnection").last().msg.substringAfter("] ") }

        play(1).performClick()
        waitUntil { HiServiceConnection.isSpeaking() && play(1).drawable is AnimationDrawable }
        assertEquals("(fr): [fr] first", spoken())
        // Another row ends the first utterance and speaks its own, which must not be stopped.
        play(0).performClick()
        waitUntil { play(0).drawable is AnimationDrawable && play(1).drawable !is AnimationDrawable }
        assertEquals("(fr): [fr] second", spoken())
        assertTrue(HiServiceConnection.isSpeaking())

        play(0).performClick()
        waitUntil { !HiServiceConnection.isSpeaking() && play(0).drawable !is AnimationDrawable }
        assertEquals(R.drawable.mol_face_left_play_normal, shadowOf(play(0).drawable).createdFromResId)
    }
}

internal fun startWithEmptyHistory() {
    AppHost.startProcess()
    db { deleteExcludingPids(true, -1, -1, -1); deleteExcludingPids(false, -1, -1, -1) }
}

internal fun record(source: String, mills: Long, endMills: Long = mills, starred: Boolean = false) =
    HistoryRecord(
        sourceResult = source, targetResult = "[fr] $source", displayType = 0, mills = mills,
        endMills = endMills, sourceLanguageTag = "en", targetLanguageTag = "fr",
        startMarker = starred, voicePlay = true
    )

private val dbThread = Executors.newSingleThreadExecutor()

/** Room refuses the main thread, which is the test's. */
internal fun <T> db(block: HistoryDao.() -> T): T =
    dbThread.submit(Callable { AppDatabaseHolder.getDao().block() }).get()

internal fun <A : Activity> open(type: Class<A>, historyId: String? = null): A {
    val intent = Intent(RuntimeEnvironment.getApplication(), type)
    historyId?.let { intent.putExtra("HISTORY_ID", it) }
    @Suppress("UNCHECKED_CAST")
    return AppHost.start(type, intent).get() as A
}

internal fun assertBackResult(activity: Activity, starred: Boolean) {
    assertTrue(activity.isFinishing)
    assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    assertEquals(starred, shadowOf(activity).resultIntent.getBooleanExtra("IS_STAR_MARK", !starred))
}

internal fun navigationButton(toolbar: Toolbar): View =
    (0 until toolbar.childCount).map(toolbar::getChildAt)
        .first { it is ImageButton && it.drawable === toolbar.navigationIcon }

/** The source texts of the rows on screen, top to bottom. */
internal fun rows(list: RecyclerView): List<String> = (0 until list.childCount).mapNotNull {
    list.getChildAt(it).findViewById<TextView>(R.id.tv_main_result_source)?.text?.toString()
}

/** Waits for the database's and the speech stand-in's threads, running the main looper meanwhile. */
internal fun waitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        assertFalse("timed out", System.currentTimeMillis() > deadline)
        Thread.sleep(5)
        AppHost.idle()
    }
}
