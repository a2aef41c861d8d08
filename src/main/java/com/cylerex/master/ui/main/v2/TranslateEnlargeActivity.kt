/*
 * Shows a piece of text enlarged and lets the user play it aloud through a SpeechViewModel, with
 * icons and colours chosen by whether a system property reads "hios". init reads the text and
 * language code from the launching intent and closes the screen if the text is null or empty.
 * Otherwise it styles the views, binds the view model and observes its playback state. onResume
 * starts the speech engine and onPause stops playback and releases the engine, both on the IO
 * dispatcher. The companion functions handle clicks and state changes, swapping the speaker icon
 * between a frame animation and a static image.
 */
package com.cylerex.master.ui.main.v2

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.databinding.BindingActivity
import app.databinding.FaceDialogBinding
import com.cylerex.lib.language.open.getAttrColor
import com.cylerex.master.R
import com.cylerex.master.ui.main.SpeechViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TranslateEnlargeActivity : BindingActivity<FaceDialogBinding>() {
    /**
     * Set in init and read again by the state handler to pick the matching animation.
     */
    @JvmField
    var isHiOs = true
    @JvmField
    var content: String? = null
    @JvmField
    var languageCode: String? = null
    /**
     * Starts empty and is replaced by the speaker icon's drawable each time playback starts, so a
     * later non-START state stops that same animation.
     */
    @JvmField
    var voiceAnimation: AnimationDrawable = AnimationDrawable()

    override fun getLayoutId() = R.layout.mol_fragment_translate_result

    override fun init() {
        // 展示hios适配
        isHiOs = try {
            val clazz = Class.forName("android.os.SystemProperties")
            clazz.getMethod("get", String::class.java).invoke(clazz, "ro.tranos.type") as String
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }.equals("hios")
        if (isHiOs) {
            setTheme(R.style.MolFullscreenHiOs)
        }

        // init data
        intent?.let {
            content = it.getStringExtra("key_intent_content")
            languageCode = it.getStringExtra("key_intent_language_code")
        }

        // Returning here leaves binding.item unset, so the null checks in onResume and onPause
        // skip the engine calls.
        if (content.isNullOrEmpty()) {
            finish()
            return
        } else {
            if (isHiOs) {
                binding.closeIcon.setImageResource(R.drawable.mol_face_close)
                binding.resultContent.setTextColor(Color.BLACK)
                binding.speakIcon.setImageResource(R.drawable.mol_face_left_play_normal)
                binding.rootLayout.setBackgroundResource(R.drawable.mol_face_enlarge_dialog_bg)
            } else {
                binding.closeIcon.setImageResource(R.drawable.mol_face_enlarge_dialog_close)
                binding.resultContent.setTextColor(Color.WHITE)
                binding.speakIcon.setImageResource(R.drawable.mol_face_right_play_normal)
                // If the attribute yields no colour, the background stays as the layout defines
                // it.
                getAttrColor(R.attr.os_platform_basic_color)?.let {
                    binding.rootLayout.setBackgroundColor(it)
                }
            }
        }
        // The factory builds the view model with the application, and the provider keeps it in
        // this activity's store.
        val model = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        ).get(SpeechViewModel::class.java)
        binding.item = model
        observeState(model)
        binding.resultContent.text = content
    }

    /**
     * Only the fields are updated here; the shown text keeps the value set in init.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            content = it.getStringExtra("key_intent_content")
            languageCode = it.getStringExtra("key_intent_language_code")
        }
    }

    override fun setupViews() {
        binding.closeIcon.setOnClickListener { onBackClicked(this, it) }
        binding.speakIcon.setOnClickListener { onPlayClicked(this, it) }
    }

    override fun onResume() {
        super.onResume()
        binding.item?.let {
            it.viewModelScope.launch(Dispatchers.IO) {
                it.initEngine()
            }
        }
    }

    /**
     * Because the engine is released on every pause and created on every resume, it is rebuilt
     * each time the activity comes back to the foreground.
     */
    override fun onPause() {
        super.onPause()
        binding.item?.let {
            it.viewModelScope.launch(Dispatchers.IO) {
                it.stop()
            }
        }
        binding.item?.let {
            it.viewModelScope.launch(Dispatchers.IO) {
                it.destroyEngine()
            }
        }
    }

    /**
     * The observer is tied to the activity's lifecycle and passes each state to
     * onPlayStateChanged.
     */
    fun observeState(model: SpeechViewModel) {
        model.state.observe(this) {
            onPlayStateChanged(this, it)
        }
    }

    companion object {
        @JvmStatic
        fun onBackClicked(activity: TranslateEnlargeActivity, view: View) {
            activity.onBackPressed()
        }

        @JvmStatic
        fun onPlayClicked(activity: TranslateEnlargeActivity, view: View) {
            // Empty content closes the screen, while a null or empty language code makes the click
            // do nothing.
            if (activity.content.isNullOrEmpty()) {
                activity.finish()
                return
            }
            activity.languageCode.let {
                if (it.isNullOrEmpty()) {
                    return
                }
            }
            activity.binding.item?.let {
                val text = activity.content
                val code = activity.languageCode
                if (text != null && code != null) {
                    // Unlike the engine calls, speak is launched on the view model's default
                    // dispatcher rather than IO.
                    it.viewModelScope.launch {
                        it.speak(text, code)
                    }
                }
            }
        }

        @JvmStatic
        fun onPlayStateChanged(activity: TranslateEnlargeActivity, state: SpeechViewModel.SpeechState?) {
            if (state == SpeechViewModel.SpeechState.START) {
                if (activity.isHiOs) {
                    activity.binding.speakIcon.setImageResource(R.drawable.mol_voice_start_anim)
                } else {
                    activity.binding.speakIcon.setImageResource(R.drawable.mol_voice_start_anim_black)
                }
                // The cast needs both start drawables to be animation resources; the reference is
                // kept so a later state change can stop it.
                activity.voiceAnimation = activity.binding.speakIcon.drawable as AnimationDrawable
                activity.voiceAnimation.start()
            } else {
                activity.voiceAnimation.stop()
                if (activity.isHiOs) {
                    activity.binding.speakIcon.setImageResource(R.drawable.mol_face_left_play_normal)
                } else {
                    activity.binding.speakIcon.setImageResource(R.drawable.mol_face_right_play_normal)
                }
                // Every state other than START restores the static icon, and only ERROR also shows
                // a short toast.
                if (state == SpeechViewModel.SpeechState.ERROR) {
                    Toast.makeText(activity.application, R.string.play_error, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }
}
