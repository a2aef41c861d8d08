/*
 * A conversation row holder whose bind leaves its views untouched for any record.
 */
package conversation

import app.databinding.ItemBaseBinding
import callbacks.HistoryRecord

class EmptyViewHolder(binding: ItemBaseBinding) : ConversationViewHolder(binding) {
    override fun bind(info: HistoryRecord?, position: Int) {
    }
}
