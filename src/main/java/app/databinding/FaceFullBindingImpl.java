/*
 * Concrete binding for a full-screen conversation card with no bound expressions: it maps twelve
 * child views and the root, and keeps a ConversationViewModel only as a stored reference.
 * setVariable with id 5 and setItem both write mItem without marking anything dirty.
 * executeBindings only clears the flags set by invalidateAll.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerex.master.R;

import conversation.ConversationViewModel;

public class FaceFullBindingImpl extends FaceFullBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each child view is mapped by id to a slot from 1 to 12; slot 0 is the root, reached
        // through its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mol_face_source_text, 1);
        sViewsWithIds.put(R.id.mol_face_line, 2);
        sViewsWithIds.put(R.id.mol_face_dest_text, 3);
        sViewsWithIds.put(R.id.mol_face_play_icon, 4);
        sViewsWithIds.put(R.id.mol_face_play_icon_click, 5);
        sViewsWithIds.put(R.id.mol_face_collect_icon, 6);
        sViewsWithIds.put(R.id.mol_face_copy_icon, 7);
        sViewsWithIds.put(R.id.mol_face_enlarge_icon, 8);
        sViewsWithIds.put(R.id.mol_face_collect_icon_click, 9);
        sViewsWithIds.put(R.id.mol_face_copy_icon_click, 10);
        sViewsWithIds.put(R.id.mol_face_enlarge_icon_click, 11);
        sViewsWithIds.put(R.id.mol_face_control_group, 12);
    }

    public FaceFullBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus the twelve ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    public FaceFullBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass constructor takes the views in its own parameter order, not slot order,
        // so each cast must stay matched to the slot of the view that parameter expects.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Marks the root view as belonging to this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings report true until executeBindings
                // runs.
                mDirtyFlags = 0x2L;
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
        // 5 is the id of the viewModel variable, kept in mItem
        if (5 == variableId) {
            // Stored without a dirty bit or rebind, since no expression reads mItem.
            this.mItem = (ConversationViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ConversationViewModel Item) {
        this.mItem = Item;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        // this layout has no bound expressions
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flags
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
