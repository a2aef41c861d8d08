/*
 * Robolectric tests of the starred-records screen. It opens from the conversation screen's more
 * button and lists only starred records, newest end time first. Unstarring a row removes it from
 * the screen and from storage, and the back result reports the named record's current star. With
 * nothing starred, the empty view uses the light or dark image and text color. The tests reuse the
 * history test helpers for setup, records, opening and result checks.
 */
package com.cylerex.master.ui.mark

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cylerex.master.AppHost
import com.cylerex.master.AppHost.onDb
import com.cylerex.master.AppHost.waitUntil
import com.cylerex.master.R
import com.cylerex.master.ui.history.assertBackResult
import com.cylerex.master.ui.history.navigationButton
import com.cylerex.master.ui.history.open
import com.cylerex.master.ui.history.record
import com.cylerex.master.ui.history.rows
import com.cylerex.master.ui.history.startWithEmptyHistory
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StarMarkActivityTest {

    @Before
    fun setUp() = startWithEmptyHistory()

    @Test
    fun starButtonOpensTheStarredRecordsNewestEndFirst() {
        // Ordering goes by endMills: "new" (200) comes before "old" (100) although its mills is
        // smaller. "plain" has the largest endMills but is not starred, so it is not listed.
        onDb {
            insert(record("old", mills = 3, endMills = 100, starred = true))
            insert(record("plain", mills = 2, endMills = 300))
            insert(record("new", mills = 1, endMills = 200, starred = true))
        }
        val conversation = AppHost.launch().get()
        conversation.findViewById<View>(R.id.face_title_more).performClick()
        // The click only records the intent; the test starts the star screen itself with that
        // intent.
        val intent = shadowOf(conversation).nextStartedActivity
        assertEquals(StarMarkActivity::class.java.name, intent.component!!.className)

        val list = (AppHost.start(StarMarkActivity::class.java, intent).get() as StarMarkActivity).binding.historyList
        waitUntil("starred rows listed") { list.childCount > 0 }
        assertEquals(listOf("new", "old"), rows(list))
        assertEquals("[fr] new", list.getChildAt(0).findViewById<TextView>(R.id.tv_main_result_text).text)
    }

    @Test
    fun unstarringRemovesTheRowAndBackReturnsTheNamedRecordsStar() {
        // Each id is read with getLatest straight after its own insert.
        val named = onDb { insert(record("x", mills = 1, starred = true)); getLatest().id }
        val other = onDb { insert(record("y", mills = 2, starred = true)); getLatest().id }
        val activity = open(StarMarkActivity::class.java, named.toString())
        val list = activity.binding.historyList
        waitUntil("both rows listed") { list.childCount == 2 }

        // Row 1 is "x", the named record, because "y" ends later and is listed first.
        val row = list.getChildAt(1)
        row.performClick()
        // A click on the row shows its control group, which holds the star button.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.mol_face_control_group).visibility)
        row.findViewById<View>(R.id.tv_main_result_start).performClick()
        waitUntil("unstarred row gone") { list.childCount == 1 }
        assertEquals(listOf("y"), rows(list))
        assertEquals("Unstarred", ShadowToast.getTextOfLatestToast())
        // Storage agrees: only "y" is still starred.
        assertEquals(listOf("y"), onDb { observeStartMarkerEntries().blockingFirst() }.map { it.sourceResult })

        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // The named record was unstarred, so the back result carries false.
        assertBackResult(activity, false)

        // A second screen names "y", which is still starred, so the toolbar back returns true.
        val second = open(StarMarkActivity::class.java, other.toString())
        waitUntil("starred row listed") { second.binding.historyList.childCount == 1 }
        navigationButton(second.binding.toolbar).performClick()
        assertBackResult(second, true)
    }

    @Test
    fun nothingStarredShowsTheLightEmptyView() =
        assertEmptyView(R.drawable.mol_ic_img_none_collection_xos_light, R.color.text_color_light)

    @Test
    @Config(qualifiers = "night")
    fun nothingStarredShowsTheDarkEmptyView() =
        assertEmptyView(R.drawable.mol_ic_img_none_collection_xos_dark, R.color.text_color_dark)

    private fun assertEmptyView(image: Int, textColor: Int) {
        // An unstarred record is stored, so the empty view has to come from the star filter and
        // not from an empty database.
        onDb { insert(record("not starred", mills = 1)) }
        val activity = open(StarMarkActivity::class.java)
        val empty = activity.findViewById<View>(R.id.cl_empty)
        waitUntil("empty view shown") { empty.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.binding.historyList.visibility)
        val noImage = activity.findViewById<ImageView>(R.id.no_image)
        // The image is checked by the resource it was created from, and the text by its resolved
        // color.
        assertEquals(image, shadowOf(noImage.drawable).createdFromResId)
        assertEquals(activity.getColor(textColor), activity.findViewById<TextView>(R.id.no_text).currentTextColor)
    }
}
