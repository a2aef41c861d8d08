/*
 * Binds the collection screen's root and list backgrounds to the view model's darkMode LiveData.
 * setViewModel or a darkMode change sets a dirty flag and requests a rebind. executeBindings then
 * reads darkMode and keeps that LiveData registered as local field 0, so later changes return
 * through onFieldChange. It then picks the dark or light inset drawable for both views. The three
 * flags are a darkMode change, a new view model and a full invalidate, and any of them redraws
 * both backgrounds.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerex.master.R;

/**
 * The collection screen (mol_activity_star_mark): colours the root and list backgrounds from
 * viewModel.darkMode, as the history screen does. The empty view is included without an id and
 * found by the activity.
 */
public class HistoryFragmentBindingImpl extends HistoryListAltBaseBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the toolbar is found by id, into slot 2; the root and the list are found through
        // their binding tags.
        sViewsWithIds.put(R.id.tool_bar, 2);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HistoryFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, list and the toolbar mapped here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    public HistoryFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for the darkMode LiveData; the list and toolbar go to the base class in
        // its parameter order.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The binding tags are no longer needed once the views are mapped, so they are cleared.
        this.mboundView0.setTag(null);
        this.historyList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate flag and lies inside the 0x7 mask, so the first pass
                // binds both backgrounds even before a view model is set.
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
        // 5 is the viewModel variable id, the same id setViewModel reports through
        // notifyPropertyChanged; any other id is rejected with false.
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
            // Flag 0x2 records a new view model, so the next pass rereads darkMode from it and
            // moves the LiveData registration.
            mDirtyFlags |= 0x2L;
        }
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
        // LiveData changes arrive with field id 0; returning true tells the base class to schedule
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
        android.graphics.drawable.Drawable rootBackground = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDarkMode = null;
        boolean isViewModelDarkModeGetValue0 = false;
        android.graphics.drawable.Drawable historyListBackground = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (ViewModel != null) {
                    // read ViewModel.darkMode
                    viewModelDarkMode = ViewModel.darkMode;
                }
                // Registering under slot 0 replaces any earlier LiveData with this one; with no
                // view model it is null, which drops the registration.
                updateLiveDataRegistration(0, viewModelDarkMode);


                if (viewModelDarkMode != null) {
                    // read ViewModel.darkMode.getValue()
                    viewModelDarkModeGetValue = viewModelDarkMode.getValue();
                }


                // read safeUnbox(ViewModel.darkMode.getValue())
                isViewModelDarkModeGetValue0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDarkModeGetValue);
                // safeUnbox turns a missing view model or an unset value into false, so both cases
                // get the light drawable. Example: darkMode holding true puts
                // mol_inset_base_view_bg_dark on both the root and the list.
                if(isViewModelDarkModeGetValue0) {
                    rootBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView0.getContext(), R.drawable.mol_inset_base_view_bg_dark);
                    historyListBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.historyList.getContext(), R.drawable.mol_inset_base_view_bg_dark);
                }
                else {
                    rootBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView0.getContext(), R.drawable.mol_inset_base_view_bg);
                    historyListBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.historyList.getContext(), R.drawable.mol_inset_base_view_bg);
                }
        }
        // Uses the same 0x7 mask as above: every flag redraws both backgrounds, since both depend
        // only on darkMode.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, rootBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.historyList, historyListBackground);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.darkMode
        flag 1 (0x2L): ViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
