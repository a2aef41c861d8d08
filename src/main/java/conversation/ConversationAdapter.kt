package conversation

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MolItemConversationLeftSayingBinding
import app.databinding.MolItemConversationLeftTextBinding
import app.databinding.MolItemConversationRightSayingBinding
import app.databinding.MolItemConversationRightTextBinding
import app.databinding.MolItemConversationUnknownBinding
import app.localization.LocalizedMessages
import callbacks.HistoryRecord
import com.cylerex.master.R
import java.util.Locale

/**
 * Shows history records plus at most one trailing status row (the "saying" row) whose side is set
 * by statusRowOnLeft.
 */
class ConversationAdapter(var items: ArrayList<HistoryRecord>?, private val viewModel: ConversationViewModel) : RecyclerView.Adapter<ConversationViewHolder>() {
    var statusRowOnLeft: Boolean? = null // null: none, true:left, false:right
    var countdownSeconds: Int? = null
    var errorMessage: String? = null
    var sayingText: String? = null
    var leftSayingHolder: ConversationViewHolder? = null
    var rightSayingHolder: ConversationViewHolder? = null

    override fun getItemCount(): Int {
        // The status row is appended after the list, so with statusRowOnLeft set, itemCount is
        // listSize() + 1 and its position is listSize().
        return if (statusRowOnLeft == null) listSize() else listSize() +1
    }

    /**
     * View types: 0 unknown/empty, 1 left text, 2 right text, 3 left saying, 4 right saying. They
     * must match the branches of onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val info = itemAt(position)
        if (info == null) {
            // A position past the list with no status row requested falls back to the empty
            // layout.
            val hasLeft = statusRowOnLeft ?: return 0 // 0 is not extra viewType
            return if (hasLeft) 3 else 4
        }
        // display type 0: source (left), 1: target (right)
        return when(info.displayType) {
            // displayType 0 (source) maps to view type 1 and 1 (target) to view type 2; any other
            // value gets the empty layout.
            0 -> 1
            1 -> 2
            else -> 0
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showListening(newStatusRowOnLeft: Boolean?, newCountdownSeconds: Int?, recyclerView: RecyclerView) {
        // Dropped records are removed before itemCount is read, so the scroll target is the real
        // last row.
        removeIntroRecords()
        statusRowOnLeft = newStatusRowOnLeft
        countdownSeconds = newCountdownSeconds
        errorMessage = null
        recyclerView.scrollToPosition(itemCount - 1)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addMessage(newStatusRowOnLeft: Boolean?, newSayingText: String?, text: String?, recyclerView: RecyclerView) {
        removeIntroRecords()
        statusRowOnLeft = newStatusRowOnLeft
        countdownSeconds = null
        sayingText = newSayingText
        errorMessage = text
        recyclerView.scrollToPosition(itemCount - 1)
        notifyDataSetChanged()
    }

    fun showResult(errorMsgParam: String, recyclerView: RecyclerView) {
        var errorMsg = errorMsgParam
        if (errorMsg.isEmpty()) {
            // An empty message is replaced by a localized text looked up first by the failure type,
            // then by the device language, then a fixed English fallback.
            errorMsg = LocalizedMessages.retryLaterMessages[viewModel.failureType]
                ?: LocalizedMessages.retryLaterMessages[Locale.getDefault().language]
                ?: "Please try again later"
        }

        removeIntroRecords()
        errorMessage = errorMsg
        // Nothing is shown when no status row exists; the message is only stored for the next
        // bind.
        statusRowOnLeft?.let { hasLeft ->
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                Log.v("FaceToFace", "recordError, lastPosition:$lastPosition, count:${itemCount - 1}")
                // If the status row is not fully visible, it is rebound through the adapter
                // instead of writing to a holder that may be off screen or recycled.
                if (lastPosition != itemCount - 1) {
                    notifyItemChanged(itemCount - 1)
                    return
                }
            }
            // Writes straight into the most recently created status holder; the message goes in
            // the content argument and the tip is null here, unlike onBindViewHolder.
            if (hasLeft) {
                leftSayingHolder?.bindSaying(errorMsg, null)
            } else {
                rightSayingHolder?.bindSaying(errorMsg, null)
            }
        }
    }

    override fun onCreateViewHolder( parent: ViewGroup, viewType: Int): ConversationViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            1 -> {
                val binding = DataBindingUtil.inflate<MolItemConversationLeftTextBinding>(layoutInflater, R.layout.mol_item_conversation_left_text, parent, false)
                binding.item = viewModel
                LeftFaceViewHolder(binding)
            }

            2 -> {
                val binding = DataBindingUtil.inflate<MolItemConversationRightTextBinding>(layoutInflater, R.layout.mol_item_conversation_right_text, parent, false)
                binding.item = viewModel
                RightFaceViewHolder(binding)
            }

            3 -> {
                val binding = DataBindingUtil.inflate<MolItemConversationLeftSayingBinding>(layoutInflater, R.layout.mol_item_conversation_left_saying, parent, false)
                binding.item = viewModel
                // Keeps the holder so recordError can update the status row without a full rebind.
                leftSayingHolder = LeftStatusViewHolder(binding)
                leftSayingHolder!!
            }

            4 -> {
                val binding = DataBindingUtil.inflate<MolItemConversationRightSayingBinding>(layoutInflater, R.layout.mol_item_conversation_right_saying, parent, false)
                binding.item = viewModel
                rightSayingHolder = RightStatusViewHolder(binding)
                rightSayingHolder!!
            }

            else -> {
                val binding = DataBindingUtil.inflate<MolItemConversationUnknownBinding>(layoutInflater, R.layout.mol_item_conversation_unknown, parent, false)
                binding.item = viewModel
                EmptyViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        holder.bind(itemAt(position), position)
        if (statusRowOnLeft != null) {
            // The countdown and error apply to every bound row while a status row exists;
            // holders that do not override these methods ignore them.
            countdownSeconds?.let { holder.bindCountdown(it) }
            errorMessage?.let { holder.bindSaying(sayingText, it) }
        }
    }

    fun listSize() : Int {
        return items?.size ?: 0
    }

    /**
     * Returns null for any position outside the list, including the status row.
     */
    fun itemAt(position: Int) : HistoryRecord? {
        return if (position in 0 until listSize()) items?.get(position) else null
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeIntroRecords() {
        // records with pid Int.MAX_VALUE or Int.MAX_VALUE - 1 are dropped
        val needRemoveList = mutableListOf<HistoryRecord>().apply {
            items?.forEach {
                // Records whose pid is Int.MAX_VALUE or Int.MAX_VALUE - 1 are collected first and
                // removed afterwards, avoiding changes to the list while it is being iterated.
                if (it.pid == Int.MAX_VALUE || it.pid == Int.MAX_VALUE - 1) {
                    this.add(it)
                }
            }
        }

        if (needRemoveList.isNotEmpty()) {
            items?.removeAll(needRemoveList)
            notifyDataSetChanged()
        }
    }
}
