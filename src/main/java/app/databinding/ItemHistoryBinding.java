package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a history row (mol_item_history). The fields follow the constructor's order: a is the
 * row (history_parent), b the control group, c enlarge, d copy, e the source text, f the star,
 * g the translation and h play. The line is passed in but kept in no field.
 */
public abstract class ItemHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout a;

  @NonNull
  public final Group b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final ImageView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final ImageView f;

  @NonNull
  public final TextView g;

  @NonNull
  public final ImageView h;

  public ItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout a, Group b, ImageView c, View line, ImageView d, TextView e, ImageView f,
      TextView g, ImageView h) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
  }
}
