/*
 * Holds a face item's four views as final fields and its ConversationViewModel in mItem.
 * MolFaceItemBinding supplies the views and implements setItem, so it decides how the item reaches
 * faceText. getItem returns the stored reference, which is null until setItem runs, and the local
 * field count is passed through to size the observer table.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import conversation.ConversationViewModel;

public abstract class MolFaceBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView destText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView faceText;

  @Bindable
  public ConversationViewModel mItem;

  public MolFaceBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView faceText, TextView destText, TextView hintText, View lineView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faceText = faceText;
    this.destText = destText;
    this.hintText = hintText;
    this.lineView = lineView;
  }

  @Nullable
  public ConversationViewModel getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable ConversationViewModel item);
}
