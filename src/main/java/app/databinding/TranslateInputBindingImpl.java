/*
 * Keeps the dialog's two language tabs in step with the view model's sourceLanguageName and
 * targetLanguageName LiveData. Setting the view model, or a change in either LiveData, ors a flag
 * into mDirtyFlags and requests a rebind. executeBindings then rereads only the side whose mask
 * matches, re-registers that LiveData in its local field slot and sets that tab's text. The text
 * field, the counter and the translate label are only handed to the base class and are never
 * bound.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerex.master.R;

import conversation.ConversationViewModel;

/**
 * Binds the source tab (tvTextTranslateSource) to viewModel.sourceLanguageName and the target tab
 * (tvTextTranslateTarget) to viewModel.targetLanguageName.
 */
public class TranslateInputBindingImpl extends TranslateInputBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The three views found by id fill slots 3 to 5; slots 1 and 2 are the tabs, found through
        // their binding tags.
        sViewsWithIds.put(R.id.et_text_translate, 3);
        sViewsWithIds.put(R.id.tv_input_max, 4);
        sViewsWithIds.put(R.id.tv_text_translate, 5);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TranslateInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root, the two tagged tabs and the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    public TranslateInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 is sourceLanguageName and slot 1 is targetLanguageName.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Only the root and the two tabs carry binding tags, so only they are cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTextTranslateSource.setTag(null);
        this.tvTextTranslateTarget.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls within both 0xd and 0xe, so a full invalidate rebinds both tabs.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id of the viewModel variable
        if (5 == variableId) {
            // The cast throws ClassCastException for a non-null value of another type.
            setViewModel((ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ConversationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x4 lies in both the 0xd and 0xe masks, so a new view model rebinds both tabs
            // and moves both registrations.
            mDirtyFlags |= 0x4L;
        }
        // Tells listeners on this binding that the viewModel property changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the source name and
        // 1 for the target name.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSourceLanguageName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTargetLanguageName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSourceLanguageName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSourceLanguageName, int fieldId) {
        // LiveData changes come with field id 0. Returning true lets the base class schedule a
        // rebind, and flag 0x1 limits that rebind to the source tab.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTargetLanguageName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTargetLanguageName, int fieldId) {
        // This is the target counterpart; 0x2 lies only in the 0xe mask. Example: a new target
        // name gives dirtyFlags 0x2, and 0x2 & 0xd is 0, so only tvTextTranslateTarget is set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        ConversationViewModel ViewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSourceLanguageName = null;
        java.lang.String viewModelSourceLanguageNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTargetLanguageName = null;
        java.lang.String viewModelTargetLanguageNameGetValue = null;

        // 0xf covers all four flags; the inner masks then choose which side to reread.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is source (0x1), view model (0x4) and full (0x8).
                if ((dirtyFlags & 0xdL) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.sourceLanguageName
                        viewModelSourceLanguageName = ViewModel.sourceLanguageName;
                    }
                    // With no view model this passes null and drops slot 0's registration.
                    // Otherwise it replaces any earlier LiveData, so only the current one reports
                    // changes.
                    updateLiveDataRegistration(0, viewModelSourceLanguageName);


                    if (viewModelSourceLanguageName != null) {
                        // read ViewModel.sourceLanguageName.getValue()
                        viewModelSourceLanguageNameGetValue = viewModelSourceLanguageName.getValue();
                    }
                }
                // 0xe is target (0x2), view model (0x4) and full (0x8).
                if ((dirtyFlags & 0xeL) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.targetLanguageName
                        viewModelTargetLanguageName = ViewModel.targetLanguageName;
                    }
                    // Slot 1 is separate from slot 0, so each name's LiveData is registered and
                    // dropped on its own.
                    updateLiveDataRegistration(1, viewModelTargetLanguageName);


                    if (viewModelTargetLanguageName != null) {
                        // read ViewModel.targetLanguageName.getValue()
                        viewModelTargetLanguageNameGetValue = viewModelTargetLanguageName.getValue();
                    }
                }
        }
        // The text is set even when it is null, which happens when the view model or its value is
        // missing.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTextTranslateSource, viewModelSourceLanguageNameGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTextTranslateTarget, viewModelTargetLanguageNameGetValue);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.sourceLanguageName
        flag 1 (0x2L): viewModel.targetLanguageName
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
