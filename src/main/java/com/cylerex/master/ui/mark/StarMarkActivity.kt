/*
 * Shows the user's starred translation history in a list and returns to the caller whether the
 * current item is still starred. A shared HistoryViewModel holds the list, selection and playback
 * state, and the HistoryAdapter reads that state to draw rows. LiveData observers turn changes in
 * that state into row refreshes, swaps between the list and the empty view, or a jump to the
 * enlarged translation screen. Audio focus is requested on setup and given up on destroy, and
 * speech is stopped whenever the screen pauses or closes.
 */
package com.cylerex.master.ui.mark

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.SizeUtils
import com.cylerex.master.R
import app.databinding.BindingActivity
import app.databinding.HistoryListAltBaseBinding
import callbacks.HistoryRecord
import repository.SpeechTranslator.Holder.translator
import history.HistoryAdapter
import com.cylerex.master.ui.history.HistoryViewModel
import com.cylerex.master.ui.history.HistoryViewModelFactory
import com.cylerex.master.ui.main.TranslateViewModel
import com.cylerex.master.ui.main.v2.TranslateEnlargeActivity
import kotlinx.coroutines.launch

class StarMarkActivity : BindingActivity<HistoryListAltBaseBinding>() {

    /**
     * Built on first access; the adapter gets this same instance, so rows and activity share
     * selection and playback state.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(
            this,
            HistoryViewModelFactory(application)
        ).get(HistoryViewModel::class.java)
    }

    /**
     * Kept so onDataChanged can refresh the list without casting the RecyclerView's adapter.
     */
    private var adapter: HistoryAdapter? = null

    override fun getLayoutId(): Int = R.layout.mol_activity_star_mark

    override fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The result must be set before finish(), or the caller would not get the IS_STAR_MARK
        // extra.
        binding.toolbar.setNavigationOnClickListener {
            finishWithResult()
            finish()
        }
        binding.toolbar.setNavigationContentDescription(null)
        (binding.historyList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // An id from the caller is stored as selectedKey only when present; a missing extra leaves
        // the view model's own value.
        val itemId = intent.getStringExtra("HISTORY_ID")
        itemId?.let { viewModel.selectedKey = itemId }

        binding.historyList.layoutManager = LinearLayoutManager(this)
        binding.historyList.adapter = HistoryAdapter(viewModel, "STARMARK_LIST").also {
            adapter = it
        }
        binding.historyList.addItemDecoration(
            HistoryAdapter.SpacingDecoration(
                SizeUtils.dp2px(16f),
                topSpacing = 0
            )
        )
        // Masking uiMode keeps only the night bits, so a dark-theme device gives UI_MODE_NIGHT_YES
        // and darkMode becomes true.
        val nightModeFlags: Int =
            applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        viewModel.darkMode.postValue(nightModeFlags == Configuration.UI_MODE_NIGHT_YES)
        viewModel.registerProgress()
        requestAudioFocus()
        // Playback starts as END, so no row is drawn as playing when the screen opens.
        viewModel.stateLiveData.value = TranslateViewModel.PlaybackState.END
        lifecycleScope.launch {
            translator.stopSpeaking()
        }
        viewModel.selectedHistory.observe(this, Observer {
            openTranslateEnlarge(it)
        }
        )
        // The pair's values are not used; any non-null range redraws the whole list.
        viewModel.selectionRange.observe(this) {
            onDataChanged(it)
        }
    }

    override fun init() {
        binding.viewModel = viewModel
        viewModel.loadStarredHistories()
        // An empty list swaps in the empty-state layout, and a non-empty one swaps back and
        // redraws every row.
        viewModel.historyList.observe(this) {
            if (it.size == 0) {
                binding.root.findViewById<ConstraintLayout>(R.id.cl_empty).visibility = View.VISIBLE
                binding.historyList.visibility = View.GONE
            } else {
                // Visibility is reset only when the list was hidden, so later updates just redraw.
                if (binding.historyList.visibility == View.GONE) {
                    binding.historyList.visibility = View.VISIBLE
                    binding.root.findViewById<ConstraintLayout>(R.id.cl_empty).visibility =
                        View.GONE
                }
                binding.historyList.adapter?.notifyDataSetChanged()
            }
        }
        // Both the old and new rows are redrawn so the previous one drops its playing state; when
        // the two positions match, only one notify is sent.
        viewModel.stateLiveData.observe(this, Observer {
            viewModel.state = it
            if (viewModel.selectedPosition != viewModel.pendingPosition)
                binding.historyList.adapter?.notifyItemChanged(viewModel.selectedPosition)
            binding.historyList.adapter?.notifyItemChanged(viewModel.pendingPosition)
        })

        viewModel.darkMode.observe(this) {
            val noImageView = binding.root.findViewById<AppCompatImageView>(R.id.no_image)
            val noTextView = binding.root.findViewById<TextView>(R.id.no_text)
            // The OS type property decides which empty-state artwork is shown.
            var value: String? = null
            try {
                val clazz = Class.forName("android.os.SystemProperties")
                val get = clazz.getMethod("get", String::class.java)
                value = get.invoke(clazz, "ro.tranos.type") as String
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // If the reflective read fails, value stays null, and null.equals(...) is false, so
            // isX is true and the second set of drawables and sizes is used.
            val isX = !value.equals("hios")
            if (it) {
                if (!isX)
                    noImageView.setImageResource(R.drawable.mol_ic_img_none_collection_hios_dark)
                else
                    noImageView.setImageResource(R.drawable.mol_ic_img_none_collection_xos_dark)
                noTextView.setTextColor(resources.getColor(R.color.text_color_dark))
            } else {
                if (!isX)
                    noImageView.setImageResource(R.drawable.mol_ic_img_none_collection_hios_light)
                else
                    noImageView.setImageResource(R.drawable.mol_ic_img_none_collection_xos_light)
                noTextView.setTextColor(resources.getColor(R.color.text_color_light))
            }

            // The first artwork is shown at 200 by 120, the second at 80 by 80.
            if (!isX) {
                noImageView.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = resources.getDimension(R.dimen.dp120).toInt()
                    width = resources.getDimension(R.dimen.dp200).toInt()
                }
            } else {
                noImageView.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = resources.getDimension(R.dimen.dp80).toInt()
                    width = resources.getDimension(R.dimen.dp80).toInt()
                }
            }
        }
    }

    /**
     * Moves the state to END and redraws the pending row, so no row stays marked as playing after
     * the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        viewModel.state = TranslateViewModel.PlaybackState.END
        binding.historyList.adapter?.notifyItemChanged(viewModel.pendingPosition)
        lifecycleScope.launch {
            translator.stopSpeaking()
        }
    }

    /**
     * Sets the result and unregisters progress before the default back handling finishes the
     * activity.
     */
    override fun onBackPressed() {
        finishWithResult()
        viewModel.unregisterProgress()
        super.onBackPressed()
    }

    /**
     * Unregisters progress again because the toolbar's up button finishes without going through
     * onBackPressed.
     */
    override fun onDestroy() {
        viewModel.unregisterProgress()
        audioManager?.abandonAudioFocus(audioFocusListener)
        super.onDestroy()
    }

    var audioManager: AudioManager? = null
    var audioFocusListener: AudioManager.OnAudioFocusChangeListener? = null

    /**
     * The listener reacts only to a transient focus loss, by stopping playback; every other focus
     * change is ignored.
     */
    private fun requestAudioFocus() {
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        audioFocusListener = AudioManager.OnAudioFocusChangeListener {
            if (it == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                Log.d("FaceToFace", "init: 音頻焦點————AUDIOFOCUS_LOSS_TRANSIENT")
                viewModel.stopPlayback()
            }
        }
        audioManager!!.requestAudioFocus(
            audioFocusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    /**
     * Shared by the up button and back press so both paths return the same result.
     */
    private fun finishWithResult() {
        val data = Intent()
        data.putExtra("IS_STAR_MARK", viewModel.currentStarred)
        setResult(Activity.RESULT_OK, data)
        lifecycleScope.launch {
            translator.stopSpeaking()
        }
    }

    /**
     * Passes the translated text and its language tag to the enlarged view.
     */
    private fun openTranslateEnlarge(history: HistoryRecord) {
        val msg = history.targetResult
        val languageCode = history.targetLanguageTag
        val intent = Intent(this, TranslateEnlargeActivity::class.java)
        intent.putExtra("key_intent_content", msg)
        intent.putExtra("key_intent_language_code", languageCode)
        startActivity(intent)
    }

    /**
     * The local copy lets the compiler smart-cast the nullable field after the null check.
     */
    private fun onDataChanged(pairInt: Pair<Int, Int>?) {
        val adapter = adapter
        if (pairInt != null && adapter != null) {
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        @JvmField
        var lastFocusState: Int = 0
    }
}
