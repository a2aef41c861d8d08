/*
 * Binds a conversation line so that faceText shows the current value of the item's textLiveData.
 * setItem, and setVariable with id 5, which calls it, store the ConversationViewModel, set bit 0x2
 * and request a rebind. The textLiveData is observed as local field 0, and its changes set bit
 * 0x1. executeBindings snapshots and clears the bits. If any of 0x1, 0x2 or the full-refresh bit
 * 0x4 is set, it re-reads the LiveData and writes its value into faceText.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerex.master.R;

import conversation.ConversationViewModel;

public class FaceLineBindingImpl extends FaceLineBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with no expression get slots 2 to 4; slot 1 is faceText and slot 0 the root, both
        // found by their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mol_face_i_want_saying, 2);
        sViewsWithIds.put(R.id.mol_face_line, 3);
        sViewsWithIds.put(R.id.mol_face_dest_text, 4);
    }

    public FaceLineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    public FaceLineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for item.textLiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.faceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
            // Routing through setItem gives both entry points the same dirty bit, notification and
            // rebind.
            setItem((ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ConversationViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of the bindable property under the same id 5 used by setVariable.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Case 0 matches updateLiveDataRegistration(0, ...) in executeBindings.
                return onChangeItemTextLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 means the observed value itself changed
    private boolean onChangeItemTextLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ItemTextLiveData, int fieldId) {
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
        java.lang.String itemTextLiveDataGet = null;
        ConversationViewModel item = mItem;
        androidx.lifecycle.MutableLiveData<java.lang.String> itemTextLiveData = null;

        // 0x7 covers all three bits, and each of them can change the text shown; for example, a
        // new item (0x2) both re-registers the observer and refreshes faceText.
        if ((dirtyFlags & 0x7L) != 0) {



                if (item != null) {
                    // read item.textLiveData
                    itemTextLiveData = item.textLiveData;
                }
                // Moves the observer to the new item's LiveData, or drops it when item is null, so
                // changes on a replaced item no longer set bit 0x1.
                updateLiveDataRegistration(0, itemTextLiveData);


                if (itemTextLiveData != null) {
                    // read item.textLiveData.getValue()
                    itemTextLiveDataGet = itemTextLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With a null item or a null LiveData value, setText receives null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.faceText, itemTextLiveDataGet);
        }
    }
    // dirty flags, one bit per observed field and variable
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
