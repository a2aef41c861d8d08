/*
 * Colours the history screen for light or dark mode from the view model's darkMode LiveData:
 * executeBindings picks a background drawable for the root and the list, and a text colour for the
 * text view in slot 1. Setting the view model marks 0x2, a darkMode change marks 0x1 through
 * onFieldChange, and invalidateAll marks 0x4. Any of these makes executeBindings re-read darkMode
 * and reapply all three values. The toolbar is only located by id.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerex.master.R;

public class HistoryListBinding extends HistoryListBaseBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 3);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;

    public HistoryListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    public HistoryListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            );
        // The root and the text view have no superclass field, so they are kept here for
        // executeBindings to write to.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Each binding tag is cleared after lookup; the toolbar is skipped because it was found by
        // id and never tagged.
        this.mboundView1.setTag(null);
        this.historyList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough to refresh everything, because every check in
                // executeBindings uses the mask 0x7.
                mDirtyFlags = 0x4L;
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
        // Id 5 is the only one handled; other ids return false.
        if (5 == variableId) {
            setViewModel((com.cylerex.master.ui.history.HistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cylerex.master.ui.history.HistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of property 5, then schedules executeBindings for the new model.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDarkMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDarkMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDarkMode, int fieldId) {
        // fieldId 0 is the LiveData's value change; returning true asks the base class to schedule
        // a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        java.lang.Boolean viewModelDarkModeGetValue = null;
        com.cylerex.master.ui.history.HistoryViewModel ViewModel = mViewModel;
        android.graphics.drawable.Drawable androidxAppCompatResourcesGetDrawableHistoryListRootLayoutContextMolInsetBaseViewBg = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDarkMode = null;
        boolean isViewModelDarkModeGetValue0 = false;
        android.graphics.drawable.Drawable androidxAppCompatResourcesGetDrawableHistoryListHistoryListContextMolInsetBaseViewBg = null;
        int colorFromResourceTitleTextPickLanguageTitleAndroidColorBlack = 0;

        // 0x7 covers the darkMode change, the new model and invalidateAll, so every pending flag
        // leads to the same full reapply.
        if ((dirtyFlags & 0x7L) != 0) {



                if (ViewModel != null) {
                    // read ViewModel.darkMode
                    viewModelDarkMode = ViewModel.darkMode;
                }
                // Registering null when there is no model or field drops the old observer, so a
                // replaced model's darkMode stops affecting this screen.
                updateLiveDataRegistration(0, viewModelDarkMode);


                if (viewModelDarkMode != null) {
                    // read ViewModel.darkMode.getValue()
                    viewModelDarkModeGetValue = viewModelDarkMode.getValue();
                }


                // read safeUnbox(ViewModel.darkMode.getValue())
                isViewModelDarkModeGetValue0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDarkModeGetValue);
            // The safeUnbox read above turns a null Boolean into false, so a missing model or an
            // unset darkMode value yields the light resources.
            if((dirtyFlags & 0x7L) != 0) {
                if(isViewModelDarkModeGetValue0) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
                // Example: darkMode true gives mol_inset_base_view_bg_dark on the root and the
                // list, and choice_language_title as the text colour; false or null gives
                // mol_inset_base_view_bg and black.
                if(isViewModelDarkModeGetValue0) {
                    // Each drawable is loaded from the context of the view it will be set on.
                    androidxAppCompatResourcesGetDrawableHistoryListRootLayoutContextMolInsetBaseViewBg = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView0.getContext(), R.drawable.mol_inset_base_view_bg_dark);
                }
                else {
                    androidxAppCompatResourcesGetDrawableHistoryListRootLayoutContextMolInsetBaseViewBg = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView0.getContext(), R.drawable.mol_inset_base_view_bg);
                }
                if(isViewModelDarkModeGetValue0) {
                    androidxAppCompatResourcesGetDrawableHistoryListHistoryListContextMolInsetBaseViewBg = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.historyList.getContext(), R.drawable.mol_inset_base_view_bg_dark);
                }
                else {
                    androidxAppCompatResourcesGetDrawableHistoryListHistoryListContextMolInsetBaseViewBg = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.historyList.getContext(), R.drawable.mol_inset_base_view_bg);
                }
                if(isViewModelDarkModeGetValue0) {
                    // getColorFromResource resolves the colour through mboundView1's context.
                    colorFromResourceTitleTextPickLanguageTitleAndroidColorBlack = androidx.databinding.ViewDataBinding.getColorFromResource(mboundView1, R.color.choice_language_title);
                }
                else {
                    colorFromResourceTitleTextPickLanguageTitleAndroidColorBlack = androidx.databinding.ViewDataBinding.getColorFromResource(mboundView1, R.color.black);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The two backgrounds and the text colour are written together, because all three
            // depend on the single darkMode boolean.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidxAppCompatResourcesGetDrawableHistoryListRootLayoutContextMolInsetBaseViewBg);
            this.mboundView1.setTextColor(colorFromResourceTitleTextPickLanguageTitleAndroidColorBlack);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.historyList, androidxAppCompatResourcesGetDrawableHistoryListHistoryListContextMolInsetBaseViewBg);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
