/*
 * Abstract base for a language-check row binding: it holds the text view to fill plus the two
 * bindable variables, mText and mClickListener, which the subclass writes in setVariable and reads
 * in executeBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CheckLanguageBinding extends ViewDataBinding {

    @NonNull
    public final TextView languageText;
    @Bindable
    public String mText;
    @Bindable
    public View.OnClickListener mClickListener;

    public CheckLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   CheckBox cbCheckLanguage, TextView languageText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.languageText = languageText;
    }
}
