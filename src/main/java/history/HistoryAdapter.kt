/*
 * Shows the HistoryViewModel's translation records in a RecyclerView, with one placeholder row
 * when the list is empty and no rows when it is null. Each item row has star, copy, voice and
 * expand controls. Clicks are sent back to the view model, and voice playback runs through
 * playVoiceJob on an IO coroutine. Binding reads shared view-model state (pendingPosition,
 * selectedPosition, state, selections, selectedKey), so a recycled row redraws its playback and
 * expansion state correctly. The voice click must update selectedPosition before pendingPosition,
 * because playVoiceJob compares the two. SpacingDecoration adds vertical gaps between rows.
 */
package history

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HistoryEmptyBinding
import app.databinding.ItemHistoryBinding
import app.outline.DirectionalOutlineProvider
import callbacks.HistoryRecord
import com.blankj.utilcode.util.SizeUtils
import com.cylerex.master.R
import com.cylerex.master.ui.history.HistoryViewModel
import com.cylerex.master.ui.main.TranslateViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Rows come from viewModel.historyList. When that list is empty, a single placeholder row is
 * shown instead of history items.
 */
class HistoryAdapter(
    private val viewModel: HistoryViewModel,
    private val type: String
) : RecyclerView.Adapter<HistoryAdapter.BaseHistoryHolder>() {
    /**
     * Lets onBindViewHolder call bind without knowing which layout the row uses. It is inner so
     * that subclasses can reach the adapter's viewModel and type.
     */
    abstract inner class BaseHistoryHolder(binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(position: Int)
    }

    /**
     * The placeholder layout has fixed content, so binding does nothing.
     */
    inner class EmptyHistoryHolder(binding: HistoryEmptyBinding) :
        BaseHistoryHolder(binding) {
        override fun bind(position: Int) {}
    }

    inner class HistoryItemHolder(private val binding: ItemHistoryBinding) :
        BaseHistoryHolder(binding) {
        /**
         * Only bind sets this, and it does so before the listeners are attached at the end of
         * bind. So a click always sees a record, and it acts on the record that was bound last.
         */
        private lateinit var mHistory: HistoryRecord

        /**
         * One listener serves all five clickable views; onClick picks the action from the view id.
         */
        private val clickListener = View.OnClickListener { v -> onClick(v) }

        override fun bind(position: Int) {
            // The holder may be bound at a position the current list no longer holds. If the list
            // value is null or has no row there, binding stops and the previous content stays.
            val history = viewModel.historyList.value?.getOrNull(position) ?: return
            this.mHistory = history
            // The record id is turned into a trimmed string to match selectedKey; for the matching
            // record, currentStarred mirrors its star flag.
            if (history.id.toString().trim() == viewModel.selectedKey) {
                viewModel.currentStarred = history.startMarker
            }
            binding.tvMainResultSource.text = history.sourceResult
            binding.tvMainResultText.text = history.targetResult
            binding.historyParent.clipToOutline = true
            var prop: String? = null
            // Reads the system property through reflection. On any failure the exception is
            // printed and prop stays null.
            try {
                //get SystemProperties Class
                val clazz = Class.forName("android.os.SystemProperties")
                val get = clazz.getMethod(
                    "get",
                    String::class.java
                ) //get get Method,and param is String(key)
                prop = get.invoke(clazz, "ro.tranos.type") as String
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //这样就可以获取到这个值了。
            val roundRadius: Float =
                if (prop == "hios") SizeUtils.dp2px(14F).toFloat() else SizeUtils.dp2px(8F)
                    .toFloat()
            // If prop is "hios" the radius is 14dp; any other value, including null, gives 8dp.
            // The outline clips historyParent's corners because clipToOutline is set above.
            binding.historyParent.outlineProvider = DirectionalOutlineProvider(roundRadius, 0)
            if (history.startMarker) {
                binding.tvMainResultStart.setImageResource(R.drawable.mol_face_collected_icon)
            } else {
                binding.tvMainResultStart.setImageResource(R.drawable.mol_face_collect_icon)
            }
            // The record's voicePlay flag sets both the play icon and whether the button accepts
            // taps.
            if (history.voicePlay) {
                binding.tvMainResultVoice.setImageResource(R.drawable.mol_face_left_play_normal)
                binding.tvMainResultVoice.isEnabled = true
            } else {
                binding.tvMainResultVoice.setImageResource(R.drawable.mol_face_left_play_disable)
                binding.tvMainResultVoice.isEnabled = false
            }
            // pendingPosition is the row whose playback was requested last. It shows the animation
            // while the state is START and the normal icon otherwise. selectedPosition, the row
            // requested before it, is reset to the normal icon.
            if (position == viewModel.pendingPosition) {
                if (viewModel.state == TranslateViewModel.PlaybackState.START) {
                    binding.tvMainResultVoice.setImageResource(R.drawable.mol_voice_start_anim)
                    (binding.tvMainResultVoice.drawable as AnimationDrawable).start()
                } else {
                    binding.tvMainResultVoice.setImageResource(R.drawable.mol_face_left_play_normal)
                }
            } else if (position == viewModel.selectedPosition) {
                binding.tvMainResultVoice.setImageResource(R.drawable.mol_face_left_play_normal)
            }
            // Expansion is stored per record id, and an id that is absent counts as collapsed, so
            // recycled holders restore the right state.
            val enlarge = viewModel.selections[history.id] ?: false
            Log.v("Sky_Test", "mHistory:$history, isEnlarge = $enlarge")
            if (enlarge) {
                binding.molFaceControlGroup.visibility = View.VISIBLE
            } else {
                binding.molFaceControlGroup.visibility = View.GONE
            }
            binding.tvMainResultStart.setOnClickListener(clickListener)
            binding.tvMainResultCopy.setOnClickListener(clickListener)
            binding.tvMainResultVoice.setOnClickListener(clickListener)
            binding.historyParent.setOnClickListener(clickListener)
            binding.molFaceEnlargeIcon.setOnClickListener(clickListener)
        }

        private fun onClick(v: View) {
            when (v.id) {
                // Passes the adapter's type and the clicked view along with the record.
                R.id.tv_main_result_start -> viewModel.toggleStar(
                    mHistory,
                    type,
                    v as ImageView
                )
                R.id.tv_main_result_copy -> {
                    // Copies the translated text, not the source, as plain text; the toast uses
                    // the application context.
                    val text = mHistory.targetResult
                    val clipboardManager =
                        v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("Label", text)
                    clipboardManager.setPrimaryClip(clip)
                    Toast.makeText(viewModel.application, R.string.text_copy_complete, Toast.LENGTH_SHORT)
                        .show()
                }
                R.id.tv_main_result_voice -> {
                    // The previous pending row becomes selected, then this row becomes pending.
                    // For example, if row 2 was pending and row 2 is tapped, both are 2 and
                    // playVoiceJob treats it as a toggle. Tapping row 5 gives selected 2 and
                    // pending 5, so the old playback is stopped first.
                    viewModel.selectedPosition = viewModel.pendingPosition

                    viewModel.pendingPosition = adapterPosition
                    // The record goes into a local before launching, so the job plays the tapped
                    // record even if this holder is rebound in the meantime.
                    val history = mHistory
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        playVoiceJob(viewModel, history)
                    }
                }
                R.id.history_parent -> {
                    // Flips the control group in place and reports the new state to selectHistory,
                    // so the next bind can restore it from selections.
                    if (binding.molFaceControlGroup.visibility == View.VISIBLE) {
                        binding.molFaceControlGroup.visibility = View.GONE
                        viewModel.selectHistory(mHistory, false)
                        Log.i(
                            "Sky_Test",
                            "mHistory:" + mHistory + ", localParamEnlarge = false"
                        )
                    } else {
                        binding.molFaceControlGroup.visibility = View.VISIBLE
                        viewModel.selectHistory(mHistory, true)
                        Log.i(
                            "Sky_Test",
                            "mHistory:" + mHistory + ", localParamEnlarge = true"
                        )
                    }
                }
                R.id.mol_face_enlarge_icon -> {
                    // Stops any playback before publishing the record as selectedHistory.
                    viewModel.stopPlayback()
                    viewModel.selectedHistory.value = mHistory
                }
            }
        }
    }

    /**
     * Every row gets bottomSpacing below it, and only adapter position 0 gets topSpacing above it.
     * For example, with 8 and 16, the first row has 16 above and 8 below, and each later row has 8
     * below.
     */
    class SpacingDecoration(private var bottomSpacing: Int, private var topSpacing: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            // Add top margin only for the first item
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = topSpacing
            }
            outRect.bottom = bottomSpacing
        }
    }

    override fun getItemCount(): Int {
        // A null list gives 0 rows, an empty list gives 1 placeholder row, and a list of 3 records
        // gives 3 rows.
        return viewModel.historyList.value?.let { if (it.isEmpty()) 1 else it.size } ?: 0
    }

    /**
     * An empty list gives type 1 for the placeholder. Otherwise the default type from the
     * superclass is used, which onCreateViewHolder treats as an item row.
     */
    override fun getItemViewType(position: Int): Int {
        viewModel.historyList.value?.let {
            if (it.isEmpty()) return 1
        }
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHistoryHolder {
        // Type 1 inflates the placeholder layout; every other type inflates an item row.
        return if (viewType == 1) {
            val inflate: HistoryEmptyBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.mol_item_history_empty, parent, false
            )
            EmptyHistoryHolder(inflate)
        } else {
            val inflate: ItemHistoryBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.mol_item_history, parent, false
            )
            HistoryItemHolder(inflate)
        }
    }

    override fun onBindViewHolder(holder: BaseHistoryHolder, position: Int) {
        holder.bind(position)
    }
}
