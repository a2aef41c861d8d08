/*
 * Robolectric tests of the text-translate dialog opened from the conversation screen. setUp starts
 * the process, sets a connected network and launches the launcher activity. Each test then opens
 * the dialog by clicking the face text input and drives the dialog's binding. The tests wait for
 * the kept record by polling the history DAO and the activity adapter together. assertShown lays
 * the list out by hand so that the record's row holder can be found and checked. The no-network
 * test switches the network off only after the dialog is open.
 */
package app.translate

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.communication.FaceToFaceActivity
import app.localization.LocalizedMessages
import callbacks.HistoryRecord
import com.cylerex.master.AppHost
import com.cylerex.master.AppHost.onDb
import com.cylerex.master.R
import conversation.LeftFaceViewHolder
import conversation.RightFaceViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TextTranslateFragmentTest {

    /**
     * Kept so that a test can recreate the screen; recreating it replaces the activity, so the
     * activity field is reassigned.
     */
    private lateinit var screen: ActivityController<Activity>
    private lateinit var activity: FaceToFaceActivity

    @Before
    fun setUp() {
        // Must run before launch, so that the content providers exist as they would in a real
        // process.
        AppHost.startProcess()
        setNetwork(true)
        screen = AppHost.launch()
        // The cast fails with ClassCastException if the launcher activity is not
        // FaceToFaceActivity.
        activity = screen.get() as FaceToFaceActivity
    }

    @Test
    fun textTypedOnEachTabBecomesKeptRecordOnThatSide() {
        // Both tags come from the view model; the !! fails the test if the locales have not been
        // set yet.
        val source = activity.conversationViewModel.sourceLocale.value!!.toLanguageTag()
        val target = activity.conversationViewModel.targetLocale.value!!.toLanguageTag()

        // A var, because a successful translation closes the dialog and a fresh one is opened for
        // the second tab.
        var dialog = openDialog()
        assertActiveLanguage(dialog, source)
        // The spaces around the text are dropped: the record is awaited as "good morning", and
        // awaitRecord compares the source text exactly.
        dialog.mBinding.etTextTranslate.setText("  good morning ")
        dialog.mBinding.tvTextTranslate.performClick()
        AppHost.idle()
        // Either the fragment has no dialog left or the dialog is hidden; both count as closed.
        assertTrue(dialog.dialog == null || !dialog.dialog!!.isShowing)
        val left = awaitRecord("good morning")
        // A left-side record has display type 0 and goes source to target. Its expected
        // translation is the text with the target tag in brackets in front, for example "[et] good
        // morning" when the target tag is et.
        assertEquals(listOf(0, source, target, "[$target] good morning"),
            listOf(left.displayType, left.sourceLanguageTag, left.targetLanguageTag, left.targetResult))
        assertShown(left, LeftFaceViewHolder::class.java)

        dialog = openDialog()
        // Each tab keeps its own draft.
        val field = dialog.mBinding.etTextTranslate
        field.setText("draft")
        dialog.mBinding.tvTextTranslateTarget.performClick()
        // The target tab has no draft yet, so switching to it empties the field.
        assertEquals("", field.text.toString())
        assertActiveLanguage(dialog, target)
        field.setText("guten Tag")
        dialog.mBinding.tvTextTranslateSource.performClick()
        // Switching back restores the source tab's draft, so each tab keeps its text apart.
        assertEquals("draft", field.text.toString())
        dialog.mBinding.tvTextTranslateTarget.performClick()
        assertEquals("guten Tag", field.text.toString())
        // The IME done action sends the text just as a click on the translate label does.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val right = awaitRecord("guten Tag")
        // A right-side record has display type 1 and the two tags swapped, so its translation
        // carries the source tag.
        assertEquals(listOf(1, target, source, "[$source] guten Tag"),
            listOf(right.displayType, right.sourceLanguageTag, right.targetLanguageTag, right.targetResult))
        assertShown(right, RightFaceViewHolder::class.java)
    }

    @Test
    fun dialogComesBackWhenTheScreenIsRecreated() {
        openDialog()
        // recreate destroys the old activity, so later calls must use the new one.
        activity = screen.recreate().get() as FaceToFaceActivity
        AppHost.idle()
        // The fragment manager restores the dialog under the same tag; the test looks it up again
        // instead of reusing the old instance.
        val dialog = activity.supportFragmentManager.findFragmentByTag(TextTranslateFragment.TAG) as TextTranslateFragment
        assertTrue(dialog.dialog!!.isShowing)
        dialog.mBinding.etTextTranslate.setText("hello again")
        dialog.mBinding.tvTextTranslate.performClick()
        awaitRecord("hello again")
    }

    @Test
    fun blankInputKeepsDialogOpenAndEmpty() {
        val dialog = openDialog()
        // Whitespace only: the field is cleared, the dialog stays open, and no result event
        // reaches the view model.
        dialog.mBinding.etTextTranslate.setText("   ")
        dialog.mBinding.tvTextTranslate.performClick()
        AppHost.idle()
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals("", dialog.mBinding.etTextTranslate.text.toString())
        // A null resultEvent shows that nothing was handed to the view model.
        assertEquals(null, activity.conversationViewModel.resultEvent.value)
    }

    @Test
    fun inputStopsAt200Characters() {
        val dialog = openDialog()
        // 250 characters go in, 200 are kept, and the counter reads "200/200".
        dialog.mBinding.etTextTranslate.setText("a".repeat(250))
        assertEquals(200, dialog.mBinding.etTextTranslate.text.length)
        assertEquals("200/200", dialog.mBinding.inputMaxView.text.toString())
    }

    @Test
    fun noNetworkShowsToastAndKeepsText() {
        val dialog = openDialog()
        // The network is cut after the dialog has opened, so the connection is checked when the
        // user taps translate.
        setNetwork(false)
        dialog.mBinding.etTextTranslate.setText("hello")
        dialog.mBinding.tvTextTranslate.performClick()
        AppHost.idle()
        assertEquals(activity.getString(R.string.main_net_error), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals("hello", dialog.mBinding.etTextTranslate.text.toString())
        assertEquals(null, activity.conversationViewModel.resultEvent.value)
    }

    /**
     * A connected Wi-Fi NetworkInfo counts as online; a null active network counts as offline.
     */
    private fun setNetwork(connected: Boolean) {
        val cm = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(
            if (connected) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)
    }

    /**
     * The idle call lets the fragment transaction run. The cast fails if no fragment with that tag
     * was added.
     */
    private fun openDialog(): TextTranslateFragment {
        activity.findViewById<TextView>(R.id.face_text_input).performClick()
        AppHost.idle()
        return activity.supportFragmentManager
            .findFragmentByTag(TextTranslateFragment.TAG) as TextTranslateFragment
    }

    /** The hint and the translate label are those of the active tab's language. */
    private fun assertActiveLanguage(dialog: TextTranslateFragment, tag: String) {
        // If a tag is missing from either map, the lookup gives null, and a null hint would then
        // match.
        assertEquals(listOf(LocalizedMessages.inputHints[tag], LocalizedMessages.translateLabels[tag]),
            listOf(dialog.mBinding.etTextTranslate.hint?.toString(), dialog.mBinding.tvTextTranslate.text.toString()))
    }

    /** Waits for the app's IO work to keep the record with this source text and to list it. */
    private fun awaitRecord(text: String): HistoryRecord {
        // Wall-clock deadline of 20 s, because the record is written on background threads.
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            // Unlike AppHost.idle, this also moves the main looper's clock forward 20 ms, so
            // delayed posts run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val latest = onDb<HistoryRecord?> { getLatest() }
            // Two conditions must hold: the newest stored record has this source text, and the
            // adapter already lists its id. Only the newest record is checked, so an older match
            // never counts.
            if (latest?.sourceResult == text && activity.adapter!!.items!!.any { it.id == latest.id }) return latest
            // Throws IllegalStateException naming the text once the 20 s have passed.
            check(System.currentTimeMillis() < deadline) { "no record for '$text'" }
            Thread.sleep(10)
        }
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /** The record's row shows its text and translation, in the holder of its side. */
    private fun assertShown(record: HistoryRecord, side: Class<*>) {
        val list = activity.findViewById<RecyclerView>(R.id.face_list)
        // The list is given an exact 1080 by 100000 size and laid out by hand. The great height
        // lets every row bind, so the holder lookup below does not return null.
        list.measure(exactly(1080), exactly(100_000))
        list.layout(0, 0, 1080, 100_000)
        // Gives -1 when the record is not listed; the holder lookup then returns null and the !!
        // fails.
        val position = activity.adapter!!.items!!.indexOfFirst { it.id == record.id }
        val holder = list.findViewHolderForAdapterPosition(position)!!
        // Compares exact classes, so a subclass of the expected holder would fail.
        assertEquals(side, holder.javaClass)
        assertEquals(record.sourceResult, holder.itemView.findViewById<TextView>(R.id.mol_face_source_text).text.toString())
        assertEquals(record.targetResult, holder.itemView.findViewById<TextView>(R.id.mol_face_dest_text).text.toString())
    }
}
