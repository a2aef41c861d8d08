/*
 * Drives the right live status row; bind is left empty, and the row is fed through bindCountdown
 * and bindSaying. A countdown shows in faceText and the item's textLiveData, with the translation
 * and line hidden and a busy hint chosen by the item's target locale in hintText. bindSaying hides
 * the countdown. It shows content above the tip when both are non-empty, otherwise a single line.
 */
package conversation

import android.util.Log
import android.view.View
import app.databinding.MolFaceBaseBinding
import app.localization.LocalizedMessages
import callbacks.HistoryRecord
import java.util.Locale

class RightStatusViewHolder(internal val binding: MolFaceBaseBinding) :
    ConversationViewHolder(binding) {

    /**
     * Intentionally empty; updated only through bindCountdown and bindSaying.
     */
    override fun bind(info: HistoryRecord?, position: Int) {

    }

    override fun bindCountdown(timeCount: Int) {
        // E.g. timeCount 12 gives "( 12s )".
        val timeCountStr = "( $timeCount" + "s )"
        Log.i("FaceToFace", "bindCount: timeCount:$timeCountStr")
        binding.destText.visibility = View.GONE
        binding.lineView.visibility = View.GONE
        binding.item?.textLiveData?.value = timeCountStr
        binding.faceText.text = timeCountStr
        binding.faceText.visibility = View.VISIBLE

        val currentLocale: Locale? = binding.item?.targetLocale?.value
        val localeStr = currentLocale?.toLanguageTag()
        var keyTip = ""
        // A null or empty tag uses the device default tag. A tag with no map entry leaves hintText
        // empty.
        val localeKey = if (localeStr.isNullOrEmpty()) Locale.getDefault().toLanguageTag() else localeStr
        val hint = LocalizedMessages.getBusyMessagesB()[localeKey]
        if (!hint.isNullOrEmpty()) {
            keyTip = "$hint..."
        }
        binding.hintText.text = keyTip
    }

    override fun bindSaying(contentMsg: String?, tipMessage: String?) {
        Log.i("FaceToFace", "recordError, right, contentMsg:${contentMsg}, tipMessage:${tipMessage}")
        binding.faceText.visibility = View.GONE
        if (tipMessage.isNullOrEmpty() || contentMsg.isNullOrEmpty()) {
            binding.destText.visibility = View.GONE
            binding.lineView.visibility = View.GONE
            // Uses non-empty content first, then tip, then "". E.g. content null with tip "Wait"
            // shows "Wait".
            binding.hintText.text = contentMsg?.ifEmpty { null } ?: tipMessage ?: ""
        } else {
            binding.hintText.text = contentMsg ?: ""
            binding.destText.text = tipMessage
            binding.destText.visibility = View.VISIBLE
            binding.lineView.visibility = View.VISIBLE
        }
    }

}
