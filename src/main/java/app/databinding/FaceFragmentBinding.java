/*
 * Renders the face-to-face screen's source and target language names from the view model's two
 * LiveData fields, each onto a pair of text views. Setting the item marks flag 0x4, a change in
 * either observed LiveData marks its own flag through onFieldChange, and invalidateAll marks 0x8.
 * executeBindings then takes and clears the flags under the lock, re-registers the observers and
 * rewrites only the pair of text views whose flags are set. Every other view is only located,
 * never written.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylerex.master.R;

public class FaceFragmentBinding extends FaceFragmentBaseBinding  {

    /**
     * Maps view ids to binding slots for views found by id rather than by binding tag; the root
     * (slot 0) and slots 1 to 4 are tagged views that receive data.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.face_title_layout, 5);
        sViewsWithIds.put(R.id.face_title_close, 6);
        sViewsWithIds.put(R.id.face_title_exchange, 7);
        sViewsWithIds.put(R.id.face_title_more, 8);
        sViewsWithIds.put(R.id.face_list, 9);
        sViewsWithIds.put(R.id.face_i_say_layout, 10);
        sViewsWithIds.put(R.id.face_i_say_left_play, 11);
        sViewsWithIds.put(R.id.face_i_say_right_play, 12);
        sViewsWithIds.put(R.id.face_he_say_layout, 13);
        sViewsWithIds.put(R.id.face_he_say_left_play, 14);
        sViewsWithIds.put(R.id.face_he_say_right_play, 15);
        sViewsWithIds.put(R.id.face_text_input, 16);
    }

    public FaceFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: 0 is the root, 1 to 4 are the tagged text views, and 5 to 16 are the views
        // listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    public FaceFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags mapBindings used to find these views; the id-mapped views
        // carried no such tag, so they are left alone.
        this.destText.setTag(null);
        this.destTextCopy.setTag(null);
        this.sourceText.setTag(null);
        this.sourceTextCopy.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 forces both pairs to refresh, because it falls in both masks, 0xd and 0xe.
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
        // Only id 5 is accepted; any other id returns false, so the caller knows the variable was
        // not set here.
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
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding's property 5 and schedules executeBindings; replacing
        // the item refreshes both name pairs because 0x4 is in both masks.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the target-name LiveData and 1 is the source-name LiveData, matching
        // the ids passed to updateLiveDataRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeItemTargetLanguageName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItemSourceLanguageName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemTargetLanguageName(androidx.lifecycle.MutableLiveData<java.lang.String> ItemTargetLanguageName, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData reports; returning true makes the base
        // class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSourceLanguageName(androidx.lifecycle.MutableLiveData<java.lang.String> ItemSourceLanguageName, int fieldId) {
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
        androidx.lifecycle.MutableLiveData<java.lang.String> itemSourceLanguageName = null;
        conversation.ConversationViewModel Item = mItem;
        java.lang.String itemTargetLanguageNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> itemTargetLanguageName = null;
        java.lang.String itemSourceLanguageNameGetValue = null;

        // 0xf is the union of all four flags, so nothing is read when no flag is pending.
        if ((dirtyFlags & 0xfL) != 0) {


                // Example: flags 0x1 (target LiveData changed) pass 0xd but not 0xe, so only
                // destText and destTextCopy are rewritten; flags 0x4 pass both masks.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (Item != null) {
                        // read Item.targetLanguageName
                        itemTargetLanguageName = Item.targetLanguageName;
                    }
                    // Runs even when the item or its field is null, which drops any earlier
                    // observer, so a replaced item no longer triggers this binding.
                    updateLiveDataRegistration(0, itemTargetLanguageName);


                    // With no item or no LiveData the value stays null, and the two text views are
                    // then given null text.
                    if (itemTargetLanguageName != null) {
                        // read Item.targetLanguageName.getValue()
                        itemTargetLanguageNameGetValue = itemTargetLanguageName.getValue();
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (Item != null) {
                        // read Item.sourceLanguageName
                        itemSourceLanguageName = Item.sourceLanguageName;
                    }
                    // Registers under local field 1, which onFieldChange routes to the source-name
                    // handler.
                    updateLiveDataRegistration(1, itemSourceLanguageName);


                    if (itemSourceLanguageName != null) {
                        // read Item.sourceLanguageName.getValue()
                        itemSourceLanguageNameGetValue = itemSourceLanguageName.getValue();
                    }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // TextViewBindingAdapter.setText skips the write when the view's text already equals
            // the new value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.destText, itemTargetLanguageNameGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.destTextCopy, itemTargetLanguageNameGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceText, itemSourceLanguageNameGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceTextCopy, itemSourceLanguageNameGetValue);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.targetLanguageName
        flag 1 (0x2L): item.sourceLanguageName
        flag 2 (0x4L): item
        flag 3 (0x8L): null
    flag mapping end*/
}
