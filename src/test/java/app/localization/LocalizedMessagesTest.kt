package app.localization

import android.os.Bundle
import android.widget.TextView
import app.communication.FaceToFaceActivity
import com.cylerex.master.AppHost
import com.cylerex.master.R
import com.cylerex.master.ui.main.CommunicationActivity
import com.cylerex.master.ui.main.CommunicationActivityTest
import com.cylerex.master.ui.main.CommunicationActivityTest.Row
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de")
class LocalizedMessagesTest {

    @Before
    fun setUp() = CommunicationActivityTest.startFresh()

    @Test
    fun eachSideShowsItsLanguagesTextOrTheCallersFallback() {
        // A German device: German source, English target.
        val activity = CommunicationActivityTest.openScreen()
        assertEquals(
            listOf(
                Row(true, "Willkommen bei Face to Face Translator, klicken Sie auf den Button oben, um Sprachen zu wechseln.",
                    "Welcome to Face to Face Translator, click to button above to switch languages."),
                Row(false, "Drücken Sie den Knopf unten, um zu sprechen.", "Press the button below to speak.")
            ),
            CommunicationActivityTest.rows(activity)
        )
        // The no-voice timeout text has an English entry and no German one: the German side gets
        // the status row's own fallback, the retry text in the device language.
        assertEquals("Without any voice input, click Record to start again.", timeoutRow(activity, CommunicationActivity.Direction.TARGET))
        assertEquals("Bitte versuchen Sie es später erneut", timeoutRow(activity, CommunicationActivity.Direction.SOURCE))
    }

    /** Shows that side's listening row, as voice input does, then the engine's timeout error. */
    private fun timeoutRow(activity: FaceToFaceActivity, side: CommunicationActivity.Direction): String {
        val list = activity.binding.faceList
        // The direction is set first, so the error lands on the row of that side.
        activity.conversationViewModel.direction = side
        // true is the left (source) side; 20 is the countdown in seconds.
        activity.adapter!!.showListening(side == CommunicationActivity.Direction.SOURCE, 20, list)
        AppHost.idle()
        // 6 is SpeechRecognizer.ERROR_SPEECH_TIMEOUT.
        activity.onEvent(108, Bundle().apply { putInt("extra_error_code", 6) })
        AppHost.idle()
        // The row shown last is the listening row that received the error.
        return list.getChildAt(list.childCount - 1).findViewById<TextView>(R.id.mol_face_i_want_saying).text.toString()
    }
}
