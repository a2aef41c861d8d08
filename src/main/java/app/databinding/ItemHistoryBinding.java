/*
 * Holds the views of one history row for the code that fills it. The constructor only stores its
 * view arguments and sets up no listeners or bound expressions.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a history row (mol_item_history). The fields are named after the layout's ids. The line
 * is passed in but kept in no field.
 */
public abstract class ItemHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout historyParent;

  @NonNull
  public final Group molFaceControlGroup;

  @NonNull
  public final ImageView molFaceEnlargeIcon;

  @NonNull
  public final ImageView tvMainResultCopy;

  @NonNull
  public final TextView tvMainResultSource;

  @NonNull
  public final ImageView tvMainResultStart;

  @NonNull
  public final TextView tvMainResultText;

  @NonNull
  public final ImageView tvMainResultVoice;

  /**
   * Callers pass the views by position. The four ImageViews or the two TextViews could be swapped
   * without a compile error, so the order must match this parameter list. line is accepted and
   * then dropped.
   */
  public ItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout historyParent, Group molFaceControlGroup, ImageView molFaceEnlargeIcon,
      View line, ImageView tvMainResultCopy, TextView tvMainResultSource,
      ImageView tvMainResultStart, TextView tvMainResultText, ImageView tvMainResultVoice) {
    // _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.historyParent = historyParent;
    this.molFaceControlGroup = molFaceControlGroup;
    this.molFaceEnlargeIcon = molFaceEnlargeIcon;
    this.tvMainResultCopy = tvMainResultCopy;
    this.tvMainResultSource = tvMainResultSource;
    this.tvMainResultStart = tvMainResultStart;
    this.tvMainResultText = tvMainResultText;
    this.tvMainResultVoice = tvMainResultVoice;
  }
}
