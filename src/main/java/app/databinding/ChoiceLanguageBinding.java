/*
 * Binds a language-choice screen to a TranslateViewModel: two record text views show the target
 * and source language names, and the root's background follows the loading state. setVariable
 * stores the view model and sets bit 0x8. Each of the three LiveData fields is registered as local
 * field 0, 1 or 2, and onFieldChange maps a change on one of them to bit 0x1, 0x2 or 0x4.
 * executeBindings snapshots and clears the bits. It then re-reads only the LiveData whose own bit,
 * the view-model bit or the full-refresh bit 0x10 is set, and pushes those values into the views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.cylerex.master.R;
import com.cylerex.master.ui.main.TranslateViewModel;
import com.cylerex.master.widget.RecordTextView;

/**
 * The view fields and mViewModel used here are not declared in this class but come from
 * MainFragmentBinding; this class supplies only the binding logic.
 */
public class ChoiceLanguageBinding extends MainFragmentBinding{

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids of views with no binding expression, each mapped to its slot in the bindings array;
        // slots 0 to 2 hold the root and the two record text views, which are found through their
        // layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_choice_language_title, 3);
        sViewsWithIds.put(R.id.tv_choice_language_you_say, 4);
        sViewsWithIds.put(R.id.tv_choice_language_he_say, 5);
        sViewsWithIds.put(R.id.v_mid, 6);
        sViewsWithIds.put(R.id.tv_you_say, 7);
        sViewsWithIds.put(R.id.tv_he_say, 8);
        sViewsWithIds.put(R.id.v_div, 9);
        sViewsWithIds.put(R.id.tv_start_using, 10);
    }

    public ChoiceLanguageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    public ChoiceLanguageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the local field count, one slot per observed LiveData, and hands the mapped
        // views to the superclass in the order its constructor expects.
        super(bindingComponent, root, 3
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[8]
                , (RecordTextView) bindings[2]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[7]
                , (RecordTextView) bindings[1]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[6]
                );
        this.rootLayout.setTag(null);
        this.recordTextOne.setTag(null);
        this.recordTextTwo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 forces every branch of executeBindings, because each mask there (0x19,
                // 0x1a, 0x1c) includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the id of the vm variable, kept in mViewModel
        if (6 == variableId) {
            this.mViewModel = (TranslateViewModel) variable;
            synchronized(this) {
                // Bit 0x8 reruns all three reads, since a new view model means new LiveData
                // objects to observe.
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers match the first argument of each updateLiveDataRegistration call in
        // executeBindings; returning true marks the change as relevant, so the library schedules a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSourceLanguageName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTargetLanguageName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLoadingState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    // field id 0 means the observed value itself changed
    private boolean onChangeViewModelSourceLanguageName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSourceLanguageName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTargetLanguageName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTargetLanguageName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSourceLanguageNameGet = null;
        java.lang.String viewModelTargetLanguageNameGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSourceLanguageName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTargetLanguageName = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoadingState = null;
        java.lang.Boolean viewModelLoadingStateGetValue = null;
        boolean viewModelLoadingStateGetValueJavaLangBooleanFalseViewModel = false;
        Drawable viewModelLoadingStateBackground = null;
        com.cylerex.master.ui.main.TranslateViewModel viewModel = this.mViewModel;

        // 0x1f covers the source (0x1), target (0x2), loading (0x4), view-model (0x8) and
        // full-refresh (0x10) bits.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is 0x10 | 0x8 | 0x1: the source name is reloaded on a full refresh, on a new
            // view model or on a change of that LiveData.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.sourceLanguageName
                    viewModelSourceLanguageName = viewModel.sourceLanguageName;
                }
                // Registers an observer on the current LiveData as local field 0; when the view
                // model is null this is called with null, which drops any earlier observer.
                updateLiveDataRegistration(0, viewModelSourceLanguageName);

                if (viewModelSourceLanguageName != null) {
                    // read viewModel.sourceLanguageName.getValue()
                    viewModelSourceLanguageNameGet = viewModelSourceLanguageName.getValue();
                }
            }
            // 0x1a adds the target bit 0x2 to the same two bits.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.targetLanguageName
                    viewModelTargetLanguageName = viewModel.targetLanguageName;
                }
                updateLiveDataRegistration(1, viewModelTargetLanguageName);

                if (viewModelTargetLanguageName != null) {
                    // read viewModel.targetLanguageName.getValue()
                    viewModelTargetLanguageNameGet = viewModelTargetLanguageName.getValue();
                }
            }
            // 0x1c adds the loading bit 0x4; for example, a loadingState change alone gives flags
            // 0x4, so the name reads above are skipped and only the background is redone.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.loadingState
                    viewModelLoadingState = viewModel.loadingState;
                }
                updateLiveDataRegistration(2, viewModelLoadingState);

                if (viewModelLoadingState != null) {
                    // read viewModel.loadingState.getValue()
                    viewModelLoadingStateGetValue = viewModelLoadingState.getValue();
                }

                // safeUnbox turns a null Boolean into false, so a missing view model or an unset
                // loadingState selects the light background.
                viewModelLoadingStateGetValueJavaLangBooleanFalseViewModel = ViewDataBinding.safeUnbox(viewModelLoadingStateGetValue);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelLoadingStateGetValueJavaLangBooleanFalseViewModel) {
                            // 0x40 marks the true branch and 0x20 the false branch, in the local
                            // flags only; these bits lie outside the masks tested below.
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // loadingState ? @drawable/mol_inset_choice_bg_dark : @drawable/mol_inset_choice_bg
                if (viewModelLoadingStateGetValueJavaLangBooleanFalseViewModel) {
                    viewModelLoadingStateBackground = AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.mol_inset_choice_bg_dark);
                } else {
                    viewModelLoadingStateBackground = AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.mol_inset_choice_bg);
                }
            }
        }
        // Each view is written only under the mask that computed its value, so a value left null
        // because its branch was skipped never overwrites the view.
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewBindingAdapter.setBackground(this.rootLayout, viewModelLoadingStateBackground);
        }
        if((dirtyFlags & 0x1aL) != 0) {
            // recordTextOne receives the target language name and recordTextTwo the source name.
            TextViewBindingAdapter.setText(this.recordTextOne, viewModelTargetLanguageNameGet);
        }
        if((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.recordTextTwo, viewModelSourceLanguageNameGet);
        }
    }
    // dirty flags, one bit per observed field and variable
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
