package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The unknown language row (mol_item_language_unknown): only a root, no bound expressions, as in
 * BlankItemBinding.
 */
public class ItemBaseBindingImpl extends BlankItemBinding  {

    public ItemBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Mapping and binding are all left to BlankItemBinding; this class adds no state.
        super(bindingComponent, root);
    }
}
