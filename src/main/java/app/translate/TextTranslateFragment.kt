/*
 * Shows a bottom-anchored input dialog where the user types up to 200 characters in either the
 * source or the target language and submits them for translation. Both tabs share one text field.
 * sourceText and targetText hold the hidden tab's text, and showText swaps them and relabels the
 * button and hint from the active tab's language tag. A TextWatcher copies every edit into the
 * activity-scoped ConversationViewModel's inputText, and submitText reads the text from there
 * rather than from the view. Submitting needs a connected network, posts the trimmed text with the
 * active side to resultEvent, then dismisses the dialog.
 */
package app.translate

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.databinding.BindingDialogFragment
import app.databinding.TranslateInputBinding
import app.localization.LocalizedMessages
import app.outline.CallbackLengthFilter
import conversation.ConversationViewModel
import com.cylerex.datareport.report.DataAnalysisHelper
import com.cylerex.lib.language.open.getAttrColor
import com.cylerex.master.MoLContentProvider
import com.cylerex.master.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.OneShot

/**
 * The fragment is its own click listener, so taps on both tab titles and on the translate button
 * all go through onClick.
 */
class TextTranslateFragment : BindingDialogFragment<TranslateInputBinding>(), View.OnClickListener {
    // The activity's view model, so the system can re-create the fragment without arguments.
    private val conversationViewModel: ConversationViewModel by activityViewModels()

    companion object {
        val TAG: String = TextTranslateFragment::class.java.name

        fun newInstance() = TextTranslateFragment()
    }

    override fun getLayoutId(): Int = R.layout.mol_dialog_text_translate

    override fun onDismiss(dialog: DialogInterface) {
        // Hide the soft keyboard shortly after the dialog goes away, in the activity's scope and
        // window: the fragment and the dialog's window may be gone by then.
        val activity = requireActivity()
        // Running in the activity's lifecycleScope means the pending hide is cancelled if the
        // activity is destroyed during the 200 ms wait; IO only hosts the delay, and the keyboard
        // call switches back to Main.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            delay(200)
            withContext(Dispatchers.Main) {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
            }
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupEditText()
        // The tags are read once here, so later locale changes in the view model do not relabel an
        // open dialog; either tag is null while its locale has no value.
        sourceLangTag = conversationViewModel.sourceLocale.value?.toLanguageTag()
        targetLangTag = conversationViewModel.targetLocale.value?.toLanguageTag()

        mBinding.setViewModel(conversationViewModel)

        // The source branch of showText saves the empty field into targetText and highlights the
        // source title.
        isSourceActive = true
        showText(sourceText, isSourceActive)

        mBinding.tvTextTranslateSource.setOnClickListener(this)
        mBinding.tvTextTranslateTarget.setOnClickListener(this)
        mBinding.tvTextTranslate.setOnClickListener(this)

        // The transparent background lets the layout's own shape show, and the attributes below
        // pin the dialog full width to the bottom of the screen.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            // 点击外部可消失
            this.dialog?.setCanceledOnTouchOutside(true)
            this.dialog?.setCancelable(true)
            // The attributes object is edited and then set back on the window, because the window
            // applies changes only when they are assigned.
            window.attributes?.run {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                window.attributes = this
                // Keeps the keyboard shown whenever the dialog is visible, and ADJUST_NOTHING
                // leaves the window unresized when the keyboard appears.
                window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                            or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        }
    }

    /**
     * Tapping the tab that is already active does nothing, because the save step in showText would
     * otherwise write the field into the wrong tab's variable. isSourceActive must change before
     * showText is called, since showText reads the field, not its parameter, for the label and
     * hint.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_text_translate_source -> {
                if (!isSourceActive) {
                    isSourceActive = true
                    showText(sourceText, isSourceActive)
                }
            }
            R.id.tv_text_translate_target -> {
                if (isSourceActive) {
                    isSourceActive = false
                    showText(targetText, isSourceActive)
                }
            }
            R.id.tv_text_translate -> {
                submitText()
            }
            else -> {
            }
        }
    }

    /**
     * While one tab is shown, the other tab's text is kept here; the shown tab's variable goes
     * stale, because edits live only in the field and inputText.
     */
    private var sourceText: String = ""
    private var targetText: String = ""
    private var sourceLangTag: String? = null
    private var targetLangTag: String? = null
    /**
     * Stays false until onViewCreated switches to the source tab.
     */
    private var isSourceActive = false

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // This also runs for setText calls from showText and submitText; after twelve typed
        // characters the counter reads 12/200.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.let {
                mBinding.inputMaxView.text = "${it.length}/200"
            }
        }

        override fun afterTextChanged(s: Editable?) {
            // inputText is what submitText sends, so clearing the field after a blank submit also
            // resets it to empty.
            conversationViewModel.inputText = s.toString()
        }
    }

    /**
     * This runs before showText in onViewCreated, so the watcher is already attached when the
     * field is first filled.
     */
    private fun setupEditText() {
        mBinding.etTextTranslate.run {
            requestFocus()
            isFocusable = true
            isCursorVisible = true
            isFocusableInTouchMode = true
            addTextChangedListener(textWatcher)
            maxEms = 200
            // The counter text uses the same 200 as this filter's first argument.
            filters = arrayOf<InputFilter>(CallbackLengthFilter(200, null))
            setOnEditorActionListener(this@TextTranslateFragment::onEditorAction)
        }
        mBinding.inputMaxView.text = "0/200"
    }

    /**
     * Any editor action or Enter key event submits, and returning true marks the event as handled.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?) : Boolean {
        submitText()
        return true
    }

    private fun submitText() {
        val text = conversationViewModel.inputText.trim()
        // activeNetworkInfo is null when no network is active, and that counts as not connected.
        val cm = MoLContentProvider.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connected = cm.activeNetworkInfo?.isConnected ?: false
        if (!connected) {
            Toast.makeText(requireContext(), R.string.main_net_error, Toast.LENGTH_SHORT).show()
            // If the fragment has lost its context, the event is not logged but the method still
            // returns.
            DataAnalysisHelper.logEvent(context ?: return, "FA_keyboard_input_fail")
            return
        }
        // For example, inputText "  hi " is sent as "hi", while "   " trims to empty and only
        // clears the field.
        if (!text.isNullOrBlank()) {
            conversationViewModel.ready = true
            // This is cleared explicitly because dismissing the dialog does not reset the
            // activity-scoped view model.
            conversationViewModel.inputText = ""
            // postValue delivers to observers later on the main thread; the pair carries the
            // trimmed text and true when it was typed on the source tab.
            conversationViewModel.resultEvent.postValue(OneShot(text to isSourceActive))
            // dismissAllowingStateLoss does not throw if the fragment's state has already been
            // saved.
            dismissAllowingStateLoss()
        } else {
            mBinding.etTextTranslate.setText("")
        }
    }

    /**
     * Saves the field into the tab being left, recolors the two titles, loads text with the cursor
     * at its end, and relabels from isSourceActive. For example, switching to target with "hello"
     * in the field stores sourceText = "hello" and then shows targetText.
     */
    fun showText(text: String, isSource: Boolean) {

        if (isSource) {
            targetText = mBinding.etTextTranslate.text.toString().trim()
            context?.let { mBinding.tvTextTranslateTarget.setTextColor(it.getColor(R.color.mol_face_input_dialog_tab_normal)) }
            context?.getAttrColor(R.attr.os_platform_basic_color)?.let { mBinding.tvTextTranslateSource.setTextColor(it) }
        } else {
            sourceText = mBinding.etTextTranslate.text.toString().trim()
            context?.let { mBinding.tvTextTranslateSource.setTextColor(it.getColor(R.color.mol_face_input_dialog_tab_normal)) }
            context?.getAttrColor(R.attr.os_platform_basic_color)?.let { mBinding.tvTextTranslateTarget.setTextColor(it) }
        }

        // setText fires the watcher, so inputText and the counter follow the newly shown text.
        mBinding.etTextTranslate.setText(text)
        mBinding.etTextTranslate.setSelection(text.length)
        mBinding.tvTextTranslate.text =
                LocalizedMessages.translateLabels.get(if (isSourceActive) sourceLangTag else targetLangTag)

        mBinding.etTextTranslate.hint =
                LocalizedMessages.inputHints.get(if (isSourceActive) sourceLangTag else targetLangTag)
    }
}
