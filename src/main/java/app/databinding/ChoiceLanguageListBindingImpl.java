/*
 * Binds the language-list screen to a TranslateViewModel so the root background and the title
 * colour follow its loadingState LiveData. setVariable with id 5 stores the view model and sets
 * bit 0x2. The loadingState LiveData is observed as local field 0, and a change on it sets bit 0x1
 * through onFieldChange. executeBindings snapshots and clears the bits. When any of them or the
 * full-refresh bit 0x4 is set, it re-reads the state and sets both views together.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.master.R;
import com.cylerex.master.ui.main.TranslateViewModel;

public class ChoiceLanguageListBindingImpl extends ChoiceLanguageListBinding {
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the list view has no binding expression; it takes slot 2, while slots 0 and 1 (root
        // and title) are found through their layout tags.
        sViewsWithIds.put(R.id.rv_choice_language, 2);
    }

    public ChoiceLanguageListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public ChoiceLanguageListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for the loadingState LiveData.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[0]
                , (RecyclerView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit; together with 0x2 (view model) and 0x1 (loadingState)
            // it makes up the 0x7 mask in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 5 is the id of the viewModel variable
        if (5 == variableId) {
            this.mViewModel = (TranslateViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Case 0 matches updateLiveDataRegistration(0, ...) in executeBindings, the one
                // LiveData this class registers, so the cast matches what is observed.
                return onChangeViewModelLoadingState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    // field id 0 means the observed value itself changed
    private boolean onChangeViewModelLoadingState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoadingState = null;
        boolean viewModelLoadingStateGetValue = false;
        Drawable viewModelLoadingStateBackground = null;
        java.lang.Boolean viewModelLoadingStateGetValue2 = null;
        int viewModelLoadingStateTitleColor = 0;
        com.cylerex.master.ui.main.TranslateViewModel viewModel = this.mViewModel;

        // All three bits lead to the same work, since both views depend only on loadingState.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.loadingState
                viewModelLoadingState = viewModel.loadingState;
            }
            // Re-registering on every pass moves the observer to the current view model's
            // LiveData, or drops it when the view model is null.
            updateLiveDataRegistration(0, viewModelLoadingState);


            if (viewModelLoadingState != null) {
                // read viewModel.loadingState.getValue()
                viewModelLoadingStateGetValue2 = viewModelLoadingState.getValue();
            }


            // safeUnbox maps null to false; for example, a view model whose loadingState holds
            // null gets the light background and the text_translate_lang colour.
            viewModelLoadingStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingStateGetValue2);
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelLoadingStateGetValue) {
                    // 0x10 and 0x40 record the true branch and 0x8 and 0x20 the false one, in the
                    // local flags only; the mask below does not test them.
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }


            // loadingState ? @drawable/mol_inset_choice_bg_dark : @drawable/mol_inset_choice_bg
            viewModelLoadingStateBackground = (viewModelLoadingStateGetValue) ? androidx.appcompat.content.res.AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.mol_inset_choice_bg_dark) : androidx.appcompat.content.res.AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.mol_inset_choice_bg);
            // loadingState ? @color/choice_language_title : @color/text_translate_lang
            viewModelLoadingStateTitleColor = (viewModelLoadingStateGetValue) ? androidx.databinding.ViewDataBinding.getColorFromResource(titleView, R.color.choice_language_title) : androidx.databinding.ViewDataBinding.getColorFromResource(titleView, R.color.text_translate_lang);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Background and title colour are set together, so both follow the same loadingState
            // value.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, viewModelLoadingStateBackground);
            this.titleView.setTextColor(viewModelLoadingStateTitleColor);
        }
    }

    // dirty flags, one bit per observed field and variable
    public long mDirtyFlags = 0xffffffffffffffffL;
}
