/*
 * Drives the left live status row, which shows a countdown or the words being spoken rather than a
 * stored record; bind is left empty. bindCountdown writes the seconds to faceText and to the
 * item's textLiveData, hides the translation line, and adds a busy hint chosen by the item's
 * source locale. bindSaying hides the countdown. It shows content above the tip when both are
 * non-empty, otherwise a single line.
 */
package conversation

import android.util.Log
import android.view.View
import app.databinding.FaceLineBinding
import app.localization.LocalizedMessages
import callbacks.HistoryRecord
import java.util.Locale

class LeftStatusViewHolder(internal val binding: FaceLineBinding) :
    ConversationViewHolder(binding) {

    /**
     * Intentionally empty; content arrives through bindCountdown or bindSaying.
     */
    override fun bind(info: HistoryRecord?, position: Int) {

    }

    override fun bindCountdown(timeCount: Int) {
        // E.g. timeCount 5 gives "( 5s )".
        val timeCountStr = "( $timeCount" + "s )"
        Log.i("FaceToFace", "bindCount: timeCount:$timeCountStr")
        binding.destText.visibility = View.GONE
        binding.divider.visibility = View.GONE
        binding.item?.textLiveData?.value = timeCountStr
        binding.faceText.text = timeCountStr
        binding.faceText.visibility = View.VISIBLE

        val currentLocale: Locale? = binding.item?.sourceLocale?.value
        val localeStr = currentLocale?.toLanguageTag()
        var keyTip = ""
        // A null or empty tag falls back to the device default tag, e.g. "en-US". A key missing
        // from the map leaves the hint text empty.
        val localeKey = if (localeStr.isNullOrEmpty()) Locale.getDefault().toLanguageTag() else localeStr
        val hint = LocalizedMessages.getBusyMessagesB()[localeKey]
        if (!hint.isNullOrEmpty()) {
            keyTip = "$hint..."
        }
        binding.wantSayingText.text = keyTip
    }

    override fun bindSaying(contentMsg: String?, tipMessage: String?) {
        Log.i("FaceToFace", "recordError, left, contentMsg:${contentMsg}, tipMessage:${tipMessage}")
        binding.faceText.visibility = View.GONE
        if (tipMessage.isNullOrEmpty() || contentMsg.isNullOrEmpty()) {
            binding.destText.visibility = View.GONE
            binding.divider.visibility = View.GONE
            // Uses content unless it is null or empty, then tip, then "". E.g. content "" with tip
            // "Retry" shows "Retry".
            binding.wantSayingText.text = contentMsg?.ifEmpty { null } ?: tipMessage ?: ""
        } else {
            binding.wantSayingText.text = contentMsg
            binding.destText.text = tipMessage
            binding.destText.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
        }
    }

}
