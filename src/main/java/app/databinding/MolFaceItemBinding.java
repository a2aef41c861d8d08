/*
 * Refreshes faceText whenever the item is replaced, the text LiveData's value changes, or
 * invalidateAll runs. Each of these marks its own flag (0x2, 0x1 and 0x4, respectively).
 * executeBindings takes and clears the flags under the lock, then re-registers the observer before
 * reading the value.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerex.master.R;

/**
 * Binds one face item; only faceText is driven by data, from the item's textLiveData.
 */
public class MolFaceItemBinding extends MolFaceBaseBinding  {

    /**
     * Slots 2 to 4 are found by id; slot 1 (faceText) and the root, slot 0, are tagged in the
     * layout.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mol_face_i_want_saying, 2);
        sViewsWithIds.put(R.id.mol_face_line, 3);
        sViewsWithIds.put(R.id.mol_face_dest_text, 4);
    }

    public MolFaceItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    public MolFaceItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observer slot, used for the text LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            );
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        // Only the tagged views have binding tags to clear.
        this.faceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies within the mask 0x7 that executeBindings checks, so faceText is
                // refreshed on the next pass.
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
        // Any id other than 5 leaves the binding unchanged and returns false.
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
        this.mItem = Item;
        synchronized(this) {
            // Marking 0x2 and scheduling a rebind makes the next pass read the new item's text;
            // setting null clears faceText.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemTextLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemTextLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ItemTextLiveData, int fieldId) {
        // fieldId 0 is the value-change notice; marking 0x1 makes the next pass re-read the value.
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
        java.lang.String itemTextLiveDataGetValue = null;
        conversation.ConversationViewModel Item = mItem;
        androidx.lifecycle.MutableLiveData<java.lang.String> itemTextLiveData = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (Item != null) {
                    // read Item.textLiveData
                    itemTextLiveData = Item.textLiveData;
                }
                // A null item or LiveData registers null, which removes the observer on any
                // earlier item's LiveData.
                updateLiveDataRegistration(0, itemTextLiveData);


                if (itemTextLiveData != null) {
                    // read Item.textLiveData.getValue()
                    itemTextLiveDataGetValue = itemTextLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Null text is written when there is no item or the LiveData holds no value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.faceText, itemTextLiveDataGetValue);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Item.textLiveData
        flag 1 (0x2L): Item
        flag 2 (0x4L): null
    flag mapping end*/
}
