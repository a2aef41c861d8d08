package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the empty history view (mol_item_history_empty); callers use only its root.
 */
public abstract class HistoryEmptyBinding extends ViewDataBinding {

  /**
   * Passes the field count through unchanged; this base adds no views of its own.
   */
  public HistoryEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
