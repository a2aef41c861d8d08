/*
 * Base for item bindings that hold a ConversationViewModel in mItem. getItem returns it as stored,
 * and subclasses implement setItem, choosing whether assignment marks flags and schedules a
 * rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import conversation.ConversationViewModel;

public abstract class ItemBaseBinding extends ViewDataBinding {
  @Bindable
  public ConversationViewModel mItem;

  public ItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public ConversationViewModel getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable ConversationViewModel item);
}
