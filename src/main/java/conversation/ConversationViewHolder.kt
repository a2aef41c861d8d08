/*
 * Base row holder: subclasses must bind a possibly null record and may override the countdown and
 * status-text hooks, which otherwise do nothing.
 */
package conversation

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import callbacks.HistoryRecord

abstract class ConversationViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(info: HistoryRecord?, position: Int)

    open fun bindCountdown(timeCount: Int) {}

    open fun bindSaying(contentMsg: String?, tipMessage: String?) {}
}
