/*
 * Locates a result layout's views (source text, a divider, result text, voice, start and copy
 * icons, an enlarge icon and a control group) and hands them, with the root, to its superclass,
 * without binding data to any of them. setVariable accepts id 6 and casts the value to
 * HistoryViewModel. executeBindings only clears the pending flags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerex.master.R;
import com.cylerex.master.ui.history.HistoryViewModel;

public class MolFaceResultBinding extends ItemHistoryBinding  {

    /**
     * Slots 1 to 8 are all found by id; the root, slot 0, is the only tagged view.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_main_result_source, 1);
        sViewsWithIds.put(R.id.mol_face_line, 2);
        sViewsWithIds.put(R.id.tv_main_result_text, 3);
        sViewsWithIds.put(R.id.tv_main_result_voice, 4);
        sViewsWithIds.put(R.id.tv_main_result_start, 5);
        sViewsWithIds.put(R.id.tv_main_result_copy, 6);
        sViewsWithIds.put(R.id.mol_face_enlarge_icon, 7);
        sViewsWithIds.put(R.id.mol_face_control_group, 8);
    }

    public MolFaceResultBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    public MolFaceResultBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed as field a, so its tag is cleared through that field.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.historyParent.setTag(null);
        setRootTag(root);
        // invalidateAll sets flag 0x2, replacing the all-ones initializer, and schedules a pass
        // that only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // A value that is neither null nor a HistoryViewModel throws ClassCastException here; true
        // tells the caller that id 6 was recognised, and other ids give false.
        if (6 == variableId) {
            HistoryViewModel viewModel = (HistoryViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so every notification returns false.
        switch (localFieldId) {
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
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
