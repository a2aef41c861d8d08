/*
 * Shows the saved translation history from HistoryViewModel in a RecyclerView, with audio playback
 * of entries and an enlarged view of a chosen entry. setupViews sets up the list, toolbar and
 * dark-mode flag, starts the progress job, takes audio focus and resets playback. init binds the
 * view model, loads the histories and observes its LiveData. Playback-state changes redraw only
 * the affected rows. Leaving through the toolbar or back returns the starred flag to the caller
 * and stops speech.
 */
package com.cylerex.master.ui.history

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.util.Log
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.databinding.BindingActivity
import app.databinding.HistoryListBaseBinding
import com.blankj.utilcode.util.SizeUtils
import com.cylerex.master.R
import com.cylerex.master.ui.main.TranslateViewModel
import com.cylerex.master.ui.main.v2.TranslateEnlargeActivity
import history.HistoryAdapter
import history.registerProgressJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.SpeechTranslator

class HistoryActivity : BindingActivity<HistoryListBaseBinding>() {
    /**
     * Built lazily on first access, so the view model exists only once the activity touches it.
     */
    val viewModel by lazy {
        ViewModelProviders.of(this, HistoryViewModelFactory(application)).get(
            HistoryViewModel::class.java)
    }
    var audioManager: AudioManager? = null
    var focusListener: AudioManager.OnAudioFocusChangeListener? = null
    var animation = AnimationDrawable()
    override fun getLayoutId(): Int {
        return R.layout.mol_activity_history
    }

    override fun setupViews() {
        // The extra is optional; without it selectedKey keeps whatever value the view model
        // already holds.
        val id = intent.getStringExtra("HISTORY_ID")
        id?.let {
            viewModel.selectedKey = it
        }
        with(binding) {
            historyList.layoutManager = LinearLayoutManager(this@HistoryActivity)
            historyList.adapter = HistoryAdapter(this@HistoryActivity.viewModel, "HISTORY_LIST")
            (historyList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            historyList.addItemDecoration(
                HistoryAdapter.SpacingDecoration(
                    SizeUtils.dp2px(
                        16f
                    ),
                    0
                )
            )

            // Masking uiMode isolates the night bits, so only UI_MODE_NIGHT_YES gives true;
            // postValue delivers it to observers later on the main thread.
            val isDarkMode =
                applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            this@HistoryActivity.viewModel.darkMode.postValue(isDarkMode)
            setSupportActionBar(toolbar)
           supportActionBar?.setDisplayHomeAsUpEnabled(true)
           supportActionBar?.setDisplayShowTitleEnabled(false)
            // Same path as onBackPressed: set the result first, then close.
            toolbar.setNavigationOnClickListener {
                returnResult()
                finish()
            }
            // Runs on the IO dispatcher inside viewModelScope, so it lives with the view model
            // rather than this activity; onDestroy calls unregisterProgress.
            this@HistoryActivity.viewModel.viewModelScope.launch(Dispatchers.IO) { registerProgressJob(this@HistoryActivity.viewModel) }
            requestAudioFocus()
            binding.toolbar.navigationContentDescription=null
            // Playback starts from END, and any speech left from an earlier screen is stopped.
            this@HistoryActivity.viewModel.stateLiveData.value = TranslateViewModel.PlaybackState.END
            lifecycleScope.launch { SpeechTranslator.Holder.translator.stopSpeaking() }
        }
    }

    override fun init() {
        with(binding) {
            this.viewModel = this@HistoryActivity.viewModel
        }
        with(viewModel) {
            loadHistories()
            // Any change to the list redraws every row.
            historyList.observe(this@HistoryActivity) {
                binding.historyList.adapter?.notifyDataSetChanged()
            }
            // Each emitted history opens the enlarged screen with its target text and language
            // tag.
            selectedHistory.observe(this@HistoryActivity) {
                startActivity(Intent(this@HistoryActivity, TranslateEnlargeActivity::class.java)
                    .putExtra("key_intent_content", it.targetResult)
                    .putExtra("key_intent_language_code", it.targetLanguageTag))
            }
            stateLiveData.observe(this@HistoryActivity) {
                val old = sLastChangedIndex
                this.state = it

                // Only the touched rows redraw: positions 3 and 3 refresh row 3 once, while 2 and
                // 5 refresh both.
                if (selectedPosition == pendingPosition) {
                    binding.historyList.adapter?.notifyItemChanged(pendingPosition)
                } else {
                    binding.historyList.adapter?.notifyItemChanged(selectedPosition)
                    binding.historyList.adapter?.notifyItemChanged(pendingPosition)
                }
            }
        }


    }

    override fun onPause() {
        super.onPause()
        // Forcing END and redrawing the pending row keeps it from still showing as playing when
        // the user comes back.
        viewModel.state = TranslateViewModel.PlaybackState.END
        binding.historyList.adapter?.notifyItemChanged(viewModel.pendingPosition)
        lifecycleScope.launch { SpeechTranslator.Holder.translator.stopSpeaking() }
    }

    override fun onDestroy() {
        viewModel.unregisterProgress()
        animation.stop()
        // Uses the same listener that was registered, so the focus request is matched.
        audioManager?.abandonAudioFocus(focusListener)

        super.onDestroy()
    }

    override fun onBackPressed() {
        returnResult()
        super.onBackPressed()
    }

    companion object {
        /**
         * Lives in the companion, so every instance of this activity shares the one value.
         */
        var sLastChangedIndex = 0
   }

       /**
        * Hands currentStarred back under IS_STAR_MARK with RESULT_OK; callers run it before
        * finishing.
        */
       fun returnResult() {
           val starResult = viewModel.currentStarred
           val mainResult = Intent()
           mainResult.putExtra("IS_STAR_MARK", starResult)
           this.setResult(RESULT_OK, mainResult)
           lifecycleScope.launch { SpeechTranslator.Holder.translator.stopSpeaking() }
       }

    /**
     * Requests lasting focus for STREAM_MUSIC; only a transient loss stops playback, and other
     * focus changes are ignored.
     */
    fun requestAudioFocus() {
        audioManager = this.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    Log.d("FaceToFace", "init: 音頻焦點——————————AUDIOFOCUS_LOSS_TRANSIENT")
                    viewModel.stopPlayback()
                }
            }
        }
        audioManager?.requestAudioFocus(
            focusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

}
