package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import conversation.ConversationViewModel;

/**
 * Base for the keyboard dialog (mol_dialog_text_translate): the text field, its counter, the two
 * language tabs and the translate label.
 */
public abstract class TranslateInputBinding extends ViewDataBinding {
    @NonNull
    public final EditText etTextTranslate;
    @NonNull
    public final TextView inputMaxView;
    @NonNull
    public final TextView tvTextTranslate;
    @NonNull
    public final TextView tvTextTranslateSource;
    @NonNull
    public final TextView tvTextTranslateTarget;
    @Bindable
    public ConversationViewModel mViewModel;

    /**
     * The order here differs from the slot order in TranslateInputBindingImpl: the tabs come last
     * here, though they are slots 1 and 2 there.
     */
    public TranslateInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    EditText etTextTranslate, TextView inputMaxView,
                                    TextView tvTextTranslate, TextView tvTextTranslateSource,
                                    TextView tvTextTranslateTarget) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etTextTranslate = etTextTranslate;
        this.inputMaxView = inputMaxView;
        this.tvTextTranslate = tvTextTranslate;
        this.tvTextTranslateSource = tvTextTranslateSource;
        this.tvTextTranslateTarget = tvTextTranslateTarget;
    }

    /**
     * Setting the view model marks it dirty and requests a rebind of the two tab names.
     */
    public abstract void setViewModel(@Nullable ConversationViewModel viewModel);
}
