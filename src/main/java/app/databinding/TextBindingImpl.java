package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A language title (mol_face_item_title_language): only a root text, no variables and no bound
 * expressions, as in LanguageItemBindingImpl.
 */
public class TextBindingImpl extends LanguageItemBindingImpl  {

    public TextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reuses the one-slot mapping of LanguageItemBindingImpl, so the title layout also needs a
        // single root TextView.
        super(bindingComponent, root);
    }
}
