/*
 * Gives the right card its own base type while reusing the left card's fields and getters
 * unchanged.
 */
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
                              ImageView collectIcon, View collectButton, Group controlGroup,
                              ImageView copyIcon, View copyButton, TextView destText,
                              ImageView enlargeIcon, View enlargeButton, View line,
                              ImageView playIcon, View playButton, TextView sourceText) {
        // The arguments are passed on in the same order. Several neighbouring parameters share a
        // type, such as the ImageView and View pairs, so a swap would still compile but fill the
        // wrong fields.
        super(_bindingComponent, _root, _localFieldCount, collectIcon, collectButton, controlGroup,
                copyIcon, copyButton, destText, enlargeIcon, enlargeButton, line, playIcon,
                playButton, sourceText);
    }
}
