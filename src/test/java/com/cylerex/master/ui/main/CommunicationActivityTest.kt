/*
 * Robolectric tests of the launcher conversation screen on a first-install start. They check the
 * default language names and the two guide rows, and that reopening the screen keeps a single pair
 * of guide records. They also check that a result event clears the translating row once the record
 * is listed, and that a locale broadcast sets a stored flag. The companion helpers start fresh,
 * open the screen, wait until it is filled and read its rows as Row values.
 */
package com.cylerex.master.ui.main

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import app.communication.FaceToFaceActivity
import com.cylerex.master.AppHost
import com.cylerex.master.AppHost.onDb
import com.cylerex.master.R
import conversation.LeftFaceViewHolder
import conversation.RightFaceViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import util.OneShot

@RunWith(RobolectricTestRunner::class)
class CommunicationActivityTest {

    @Before
    fun setUp() = startFresh()

    @Test
    fun launcherShowsLanguageNamesAndGuideRows() {
        val activity = openScreen()
        // On a fresh start the names are English as source and Estonian as target.
        assertEquals("English", activity.binding.sourceTextCopy.text.toString())
        assertEquals("Estonian", activity.binding.destTextCopy.text.toString())
        // The first guide row is on the left and the second on the right; each pairs the source
        // text with its translation.
        assertEquals(
            listOf(
                Row(true, "Welcome to Face to Face Translator, click to button above to switch languages.",
                    "Tere tulemast Face to Face Translator! Keelte vahetamiseks klõpsake ülaloleval nupul."),
                Row(false, "Press the button below to speak.", "Rääkimiseks vajutage allolevat nuppu.")
            ),
            rows(activity)
        )
    }

    @Test
    fun guideRecordsStaySingleWhenTheScreenOpensAgain() {
        // The screen is opened, filled and destroyed before being opened again, so that any
        // duplicate guide records would show.
        val first = AppHost.launch()
        awaitRows(first.get() as FaceToFaceActivity)
        first.pause().stop().destroy()
        val again = openScreen()
        assertEquals(2, rows(again).size)
        // blockingFirst takes only the first emission of the recent-records stream.
        val pids = onDb { observeRecent().blockingFirst().map { it.pid } }
        // The guide records carry the two highest Int pids, in that order, and no others.
        assertEquals(listOf(Int.MAX_VALUE - 1, Int.MAX_VALUE), pids)
    }

    @Test
    fun translatingRowGoesWhenTheListHasTheRecordFirst() {
        val activity = openScreen()
        val adapter = activity.adapter!!
        // Disk IO runs inline, so the database update lists the new record before the result.
        val default = DefaultTaskExecutor()
        // Disk IO runs on the calling thread, so the database update is listed before the result
        // handling continues.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = default.postToMainThread(runnable)
            override fun isMainThread() = default.isMainThread
        })
        try {
            activity.conversationViewModel.resultEvent.value = OneShot("The train leaves at nine" to true)
            AppHost.waitUntil("the record listed and the translating row cleared") {
                // A null statusRowOnLeft means the translating row has been removed.
                adapter.statusRowOnLeft == null && adapter.items!!.any { it.sourceResult == "The train leaves at nine" }
            }
        } finally {
            // Resets the delegate even on failure, so later tests do not run disk IO inline.
            ArchTaskExecutor.getInstance().setDelegate(null)
        }
        AppHost.idle()
        // Exactly one row on screen, so no translating row is left beside the record.
        assertEquals("rows on screen", 1, activity.binding.faceList.childCount)
        // The "[et]" prefix matches the Estonian target.
        assertEquals(listOf(Row(true, "The train leaves at nine", "[et] The train leaves at nine")), rows(activity))
    }

    @Test
    fun localeChangeBroadcastSetsTheChangeLanguageFlag() {
        val app = RuntimeEnvironment.getApplication()
        // The flag lives in the "com.cylerex.master" preferences under "is_change_language", and
        // it starts out false.
        val flags = app.getSharedPreferences("com.cylerex.master", Context.MODE_PRIVATE)
        assertFalse(flags.getBoolean("is_change_language", false))
        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        // Idling delivers the broadcast to its receiver.
        AppHost.idle()
        assertTrue(flags.getBoolean("is_change_language", false))
    }

    /**
     * A data class, so whole row lists can be compared with equals.
     */
    data class Row(val left: Boolean, val source: String, val target: String)

    companion object {
        /** The process start of a first install: no records, and nothing kept from another test. */
        fun startFresh() {
            AppHost.startProcess()
            // The same clearing as startWithEmptyHistory: the DAO delete for both flag values,
            // with −1 pids.
            onDb { deleteExcludingPids(true, -1, -1, -1); deleteExcludingPids(false, -1, -1, -1) }
        }

        /** Starts the launcher activity and waits until its list shows the two guide rows. */
        fun openScreen(): FaceToFaceActivity {
            val activity = AppHost.launch().get() as FaceToFaceActivity
            awaitRows(activity)
            return activity
        }

        fun awaitRows(activity: FaceToFaceActivity) {
            val names = listOf(activity.binding.sourceTextCopy, activity.binding.destTextCopy)
            AppHost.waitUntil("two rows and both language names") {
                // At least two rows, and both language names shown.
                activity.binding.faceList.childCount >= 2 && names.none { it.text.isEmpty() }
            }
        }

        /** The list's rows as shown: side, then the two texts. */
        fun rows(activity: FaceToFaceActivity): List<Row> {
            val list = activity.binding.faceList
            return (0 until list.childCount).map { i ->
                val holder = list.getChildViewHolder(list.getChildAt(i))
                // Every row must be one of the two holder types; the side is read from the class.
                assertTrue(holder is LeftFaceViewHolder || holder is RightFaceViewHolder)
                Row(
                    holder is LeftFaceViewHolder,
                    holder.itemView.findViewById<TextView>(R.id.mol_face_source_text).text.toString(),
                    holder.itemView.findViewById<TextView>(R.id.mol_face_dest_text).text.toString()
                )
            }
        }
    }
}
