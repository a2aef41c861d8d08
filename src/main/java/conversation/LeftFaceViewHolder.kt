/*
 * Binds a stored record into the left-hand face-to-face row: both texts, a collect icon drawn from
 * startMarker, and a control group shown when the view model reports the record as selected. Row
 * taps, collect, copy, enlarge and play are routed to the binding's view model, and each model
 * call is skipped when the binding has none. The play icon animates only when this row's adapter
 * position equals the view model's currentIndex and the playback state is START. Each bind
 * reapplies texts, icons, visibilities and listeners, because holders are reused for other
 * records.
 */
package conversation

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.view.View
import app.databinding.FaceFullBinding
import callbacks.HistoryRecord
import com.cylerex.master.R
import com.cylerex.master.ui.main.TranslateViewModel
import util.OneShot

/**
 * 左边的对话条目：sourceText 显示原文，destText 显示译文
 */
class LeftFaceViewHolder(internal val binding: FaceFullBinding) :
    ConversationViewHolder(binding) {

    @SuppressLint("ClickableViewAccessibility", "NonConstantResourceId")
    override fun bind(info: HistoryRecord?, position: Int) {
        // A null record returns before any view or listener is set, so the row keeps whatever its
        // previous bind left.
        if (info == null) return

        binding.sourceText.text = info.sourceResult
        binding.destText.text = info.targetResult

        if (info.startMarker) {
            binding.collectIcon.setImageResource(R.drawable.mol_face_collected_icon)
        } else {
            binding.collectIcon.setImageResource(R.drawable.mol_face_collect_icon)
        }

        val viewModel = binding.viewModel
        // Selection is read from the view model, not from the view, because a recycled holder
        // still carries the visibility of the record it showed before.
        if (viewModel != null && viewModel.isSelected(info)) {
            binding.controlGroup.visibility = View.VISIBLE
        } else {
            binding.controlGroup.visibility = View.GONE
        }

        binding.root.setOnClickListener {
            // The visible state of controlGroup decides the toggle, and the view model is told the
            // new selection so it survives recycling.
            if (binding.controlGroup.visibility == View.VISIBLE) {
                binding.controlGroup.visibility = View.GONE
                binding.viewModel?.selectItem(info, false)
            } else {
                binding.controlGroup.visibility = View.VISIBLE
                binding.viewModel?.selectItem(info, true)
            }
        }

        // When voicePlay is false, both the icon and its button are hidden, so playback cannot be
        // started from this row.
        if (info.voicePlay) {
            binding.playIcon.visibility = View.VISIBLE
            binding.playButton.visibility = View.VISIBLE
        } else {
            binding.playIcon.visibility = View.GONE
            binding.playButton.visibility = View.GONE
        }
        binding.collectButton.setOnClickListener {
            binding.viewModel?.run {
                toggleCollect(info)
            }
            // The icon is chosen from info.startMarker as it reads after toggleCollect returns, so
            // it only changes if that call altered this same object.
            if (info.startMarker) {
                binding.collectIcon.setImageResource(R.drawable.mol_face_collected_icon)
            } else {
                binding.collectIcon.setImageResource(R.drawable.mol_face_collect_icon)
            }
        }

        binding.copyButton.setOnClickListener {
            binding.viewModel?.run {
                copyText(info)
            }
        }
        binding.enlargeButton.setOnClickListener {
            binding.viewModel?.run {
                // Playback is paused first, then the record is posted to itemEvent wrapped in a
                // OneShot.
                pause()
                itemEvent.value = OneShot(info)
            }
        }
        binding.playButton.setOnClickListener {
            binding.viewModel?.run {
                // Passes the position captured at this bind, so if rows shift without a rebind,
                // the stale position is sent.
                broadcastHistory(info, position)
            }
        }

        // A missing view model gives -1, which matches no adapter position, so
        // every row shows the idle icon.
        val currentIndex = binding.viewModel?.currentIndex ?: -1
        if (position == currentIndex) {
            // playbackEvent holds a wrapper whose value is the state. A null anywhere in this
            // chain takes the else branch and shows the idle icon.
            val currentState = binding.viewModel?.playbackEvent?.value?.value
            when (currentState) {
                // START starts the frame animation; the cast requires
                // mol_voice_start_anim to be an animation-list drawable.
                TranslateViewModel.PlaybackState.START -> {
                    binding.playIcon.setImageResource(R.drawable.mol_voice_start_anim)
                    (binding.playIcon.drawable as AnimationDrawable).start()
                }

                // PAUSE leaves whatever icon is already shown.
                TranslateViewModel.PlaybackState.PAUSE -> {
                    // 保持当前图标不变
                }

                else -> {
                    binding.playIcon.setImageResource(R.drawable.mol_face_left_play_normal)
                }
            }
        } else {
            // Other rows are reset to the idle icon, which also replaces an animation that a
            // recycled holder may still be showing.
            binding.playIcon.setImageResource(R.drawable.mol_face_left_play_normal)
        }
    }

}
