/*
 * Abstract base for the language-list binding: it keeps the root layout and the title view, whose
 * look the subclass changes with the loading state, and the bindable mViewModel that the subclass
 * reads.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.master.ui.main.TranslateViewModel;

public abstract class ChoiceLanguageListBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleView;

    /**
     * Set by the subclass's setVariable under id 5.
     */
    @Bindable
    public TranslateViewModel mViewModel;

    public ChoiceLanguageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        ConstraintLayout root, RecyclerView listView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.rootLayout = root;
        this.titleView = titleView;
    }
}
