/*
 * Declares the history list's RecyclerView and MaterialToolbar as final fields and keeps the bound
 * HistoryViewModel in mViewModel. HistoryListBinding supplies the views from its slots 2 and 3 and
 * implements setViewModel, which stores the model, marks it dirty and schedules executeBindings;
 * getViewModel returns the stored reference.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.cylerex.master.ui.history.HistoryViewModel;

public abstract class HistoryListBaseBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  public HistoryViewModel mViewModel;

  public HistoryListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView historyList, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyList = historyList;
    this.toolbar = toolbar;
  }

  @Nullable
  public HistoryViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable HistoryViewModel viewModel);
}
