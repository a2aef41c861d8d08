/*
 * Locates the views of a face item layout (source and destination text, a divider, play, collect,
 * copy and enlarge icons with their click areas, and a control group) and passes them to its
 * superclass, but binds no data to them. setVariable routes id 5 to setItem, which only stores the
 * item in mItem. No flag is marked, and executeBindings only clears the pending flags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerex.master.R;

public class MolFaceLayoutBinding extends ItemFaceRightBinding  {

    /**
     * Every non-root view is found by id into slots 1 to 12; none is tagged, so only the root's
     * tag is cleared in the constructor.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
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

    public MolFaceLayoutBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    public MolFaceLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no LiveData is observed, so onFieldChange never has a field to
        // handle.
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
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag; the all-ones field initializer is overwritten here during
                // construction, because initializers run before the constructor body.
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
        // Id 5 is the only accepted variable; anything else returns false.
        if (5 == variableId) {
            setItem((conversation.ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable conversation.ConversationViewModel Item) {
        // Nothing here calls requestRebind, and executeBindings does not read mItem.
        this.mItem = Item;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
