package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

/**
 * Base for the right conversation card (mol_item_conversation_right_text): the same views as the
 * left card's FaceFullBinding.
 */
public abstract class ItemFaceRightBinding extends FaceFullBinding {

    public ItemFaceRightBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ImageView collectIcon, View collectButton, Group expandView,
                              ImageView copyIcon, View shareButton, TextView destText,
                              ImageView enlargeIcon, View selectButton, View line,
                              ImageView playIcon, View playButton, TextView sourceText) {
        super(_bindingComponent, _root, _localFieldCount, collectIcon, collectButton, expandView,
                copyIcon, shareButton, destText, enlargeIcon, selectButton, line, playIcon,
                playButton, sourceText);
    }
}
