/*
 * Abstract base for one conversation line: it holds the faceText, destText, wantSayingText and
 * divider views plus the bindable ConversationViewModel in mItem. The subclass's setItem stores
 * the model and schedules a rebind that shows the model's text in faceText.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import conversation.ConversationViewModel;

public abstract class FaceLineBinding extends ViewDataBinding {
    @NonNull
    public final TextView faceText;
    @NonNull
    public final TextView destText;
    @NonNull
    public final TextView wantSayingText;
    @NonNull
    public final View divider;
    @Bindable
    public ConversationViewModel mItem;

    public FaceLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView faceText, TextView destText, TextView wantSayingText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.faceText = faceText;
        this.destText = destText;
        this.wantSayingText = wantSayingText;
        this.divider = divider;
    }

    @Nullable
    public ConversationViewModel getItem() {
        return mItem;
    }

    /**
     * Implemented to store the model, set a dirty bit and request a rebind.
     */
    public abstract void setItem(@Nullable ConversationViewModel Item);
}
