package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cylerex.master.ui.main.TranslateViewModel;
import com.cylerex.master.widget.RecordTextView;

/**
 * Base for the language choice layout (mol_fragment_choice_language). Only the root and the two
 * record views that show the language names are kept; the other views are passed in and dropped.
 */
public abstract class MainFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RecordTextView recordTextOne;
    @NonNull
    public final RecordTextView recordTextTwo;
    @Bindable
    public TranslateViewModel mViewModel;

    /**
     * Parameters arrive in layout order; only rootLayout, recordTextOne and recordTextTwo are
     * kept, so the other views cannot be reached through this binding.
     */
    public MainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ConstraintLayout rootLayout, TextView heSayTitle, TextView title,
                                  TextView youSayTitle, TextView heSay, RecordTextView recordTextOne,
                                  TextView startUsing, TextView youSay, RecordTextView recordTextTwo,
                                  View divider, View middle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.recordTextOne = recordTextOne;
        this.recordTextTwo = recordTextTwo;
    }
}
