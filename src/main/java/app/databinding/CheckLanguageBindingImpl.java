/*
 * Binds a row layout whose root ConstraintLayout takes a click listener and whose text view shows
 * a string. setVariable stores the text (id 2) or the listener (id 4), sets a dirty bit and asks
 * for a rebind. executeBindings later takes and clears the bits under the object lock and applies
 * only the parts whose bits are set. invalidateAll sets the full-refresh bit, so both parts are
 * applied on the first pass after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylerex.master.R;
import com.cylerex.master.ui.main.TranslateViewModel;

public class CheckLanguageBindingImpl extends CheckLanguageBinding {
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views that need a field but have no binding expression are mapped from their id to a
        // slot in the bindings array; slot 2 holds the check box.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cb_check_language, 2);
    }

    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public CheckLanguageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: slot 0 is the root, slot 1 the text view found by
        // its binding tag, and slot 2 the check box from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public CheckLanguageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CheckBox) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.rootLayout.setTag(null);
        this.languageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-refresh bit, and both masks tested in executeBindings include it.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variables 3, 5 and 1 are accepted but not bound in this layout; only their type is checked
        if (3 == variableId) {
            android.widget.CompoundButton.OnCheckedChangeListener onCheckedChanged = (android.widget.CompoundButton.OnCheckedChangeListener) variable;
        } else if (2 == variableId) {
            this.mText = (java.lang.String) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        } else if (5 == variableId) {
            TranslateViewModel viewModel = (TranslateViewModel) variable;
        } else if (4 == variableId) {
            this.mClickListener = (android.view.View.OnClickListener) variable;
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(4);
            super.requestRebind();
        } else if (1 == variableId) {
            java.lang.String k = (java.lang.String) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = this.mText;
        android.view.View.OnClickListener clickListener = this.mClickListener;


        // 0x28 is the full-refresh bit 0x20 plus the listener bit 0x8; for example, after
        // setVariable(2, text) alone the flags are 0x2, so only the text branch below runs.
        if ((dirtyFlags & 0x28L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.languageText, text);
        }
    }

    // dirty flags, one bit per variable
    public long mDirtyFlags = 0xffffffffffffffffL;
}
