/*
 * Binds a stored record into the right-hand face-to-face row, following the same rules as the left
 * row but with a different layout binding and drawables: right-side collect icons, the black start
 * animation and the right idle play icon. Selection, collect, copy, enlarge and playback all go
 * through the binding's view model, and the play icon animates only for the row at currentIndex in
 * state START.
 */
package conversation

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.view.View
import app.databinding.ItemFaceRightBinding
import callbacks.HistoryRecord
import com.cylerex.master.R
import com.cylerex.master.ui.main.TranslateViewModel
import util.OneShot

/**
 * 右边的对话条目：sourceText 显示原文，destText 显示译文
 */
class RightFaceViewHolder(internal val binding: ItemFaceRightBinding) :
    ConversationViewHolder(binding) {


    @SuppressLint("ClickableViewAccessibility", "SuspiciousIndentation", "NonConstantResourceId")
    override fun bind(info: HistoryRecord?, position: Int) {
        // A null record returns before anything is set, leaving the previous bind's views and
        // listeners in place.
        if (info == null) return
        binding.sourceText.text = info.sourceResult
        binding.destText.text = info.targetResult

        if (info.startMarker) {
            binding.collectIcon.setImageResource(R.drawable.mol_face_collected_right_icon)
        } else {
            binding.collectIcon.setImageResource(R.drawable.mol_face_collect_right_icon)
        }

        val viewModel = binding.viewModel
        // Selection comes from the view model because a reused holder keeps another record's
        // control-group visibility.
        if (viewModel != null && viewModel.isSelected(info)) {
            binding.controlGroup.visibility = View.VISIBLE
        } else {
            binding.controlGroup.visibility = View.GONE
        }

        // Tapping flips the control group from its current visibility and records the new
        // selection in the view model.
        binding.root.setOnClickListener {
            if (binding.controlGroup.visibility == View.VISIBLE) {
                binding.controlGroup.visibility = View.GONE
                binding.viewModel?.selectItem(info,false)
            } else {
                binding.controlGroup.visibility = View.VISIBLE
                binding.viewModel?.selectItem(info,true)
            }
        }

        // When voicePlay is false, the play icon and button are both hidden.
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
            // The icon is redrawn from info.startMarker as it reads after toggleCollect returns.
            if (info.startMarker) {
                binding.collectIcon.setImageResource(R.drawable.mol_face_collected_right_icon)
            } else {
                binding.collectIcon.setImageResource(R.drawable.mol_face_collect_right_icon)
            }
        }

        binding.copyButton.setOnClickListener {
            binding.viewModel?.run {
                copyText(info)
            }
        }

        binding.enlargeButton.setOnClickListener {
            binding.viewModel?.run {
                // Playback is paused before the record is posted to itemEvent in a OneShot.
                pause()
                itemEvent.value = OneShot(info)
            }
        }

        binding.playButton.setOnClickListener {
            binding.viewModel?.run {
                broadcastHistory(info, position)
            }
        }
        // -1 never matches a position, so without a view model every row shows the idle
        // icon.
        val currentIndex = binding.viewModel?.currentIndex ?: -1
        if(position == currentIndex){
            // A null anywhere in this chain falls to the else branch and the idle icon.
            val currentState = binding.viewModel?.playbackEvent?.value?.value
            when(currentState){
                TranslateViewModel.PlaybackState.START -> {
                    // The cast requires mol_voice_start_anim_black to be an animation-list
                    // drawable.
                    binding.playIcon.setImageResource(R.drawable.mol_voice_start_anim_black)
                    (binding.playIcon.drawable as AnimationDrawable).start()
                }
                TranslateViewModel.PlaybackState.PAUSE -> {
                    // 保持当前图标不变
                }
                else -> {
                    binding.playIcon.setImageResource(R.drawable.mol_face_right_play_normal)
                }
            }
        }else{
            // Non-current rows always get the idle icon, replacing any animation left on a
            // recycled holder.
            binding.playIcon.setImageResource(R.drawable.mol_face_right_play_normal)
        }


    }

}
