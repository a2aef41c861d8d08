package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import conversation.ConversationViewModel;

/**
 * Base for the left conversation card (mol_item_conversation_left_text). The copy and enlarge
 * icons and the line are passed in but kept in no field; their click areas are the buttons.
 */
public abstract class FaceFullBinding extends ViewDataBinding {
    @NonNull
    public final ImageView collectIcon;
    @NonNull
    public final View collectButton;
    @NonNull
    public final Group controlGroup;
    @NonNull
    public final View copyButton;
    @NonNull
    public final TextView destText;
    @NonNull
    public final View enlargeButton;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final View playButton;
    @NonNull
    public final TextView sourceText;
    @Bindable
    public ConversationViewModel mItem;

    /**
     * Subclasses such as ItemFaceRightBinding pass arguments in this order; copyIcon, enlargeIcon
     * and line are accepted only to keep that order.
     */
    public FaceFullBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ImageView collectIcon, View collectButton, Group controlGroup,
                              ImageView copyIcon, View copyButton, TextView destText,
                              ImageView enlargeIcon, View enlargeButton, View line,
                              ImageView playIcon, View playButton, TextView sourceText) {
        // ViewDataBinding keeps one observer slot for each local field counted here.
        super(_bindingComponent, _root, _localFieldCount);
        this.collectIcon = collectIcon;
        this.collectButton = collectButton;
        this.controlGroup = controlGroup;
        this.copyButton = copyButton;
        this.destText = destText;
        this.enlargeButton = enlargeButton;
        this.playIcon = playIcon;
        this.playButton = playButton;
        this.sourceText = sourceText;
    }

    @Nullable
    public ConversationViewModel getItem() {
        return mItem;
    }

    /**
     * The item is the row's view model; the view holders read it under this name.
     */
    @Nullable
    public ConversationViewModel getViewModel() {
        return mItem;
    }

    /**
     * Both getters return whatever mItem holds; how a subclass stores the item and rebinds is left
     * to it.
     */
    public abstract void setItem(@Nullable ConversationViewModel Item);
}
