/*
 * Declares the views of the face-to-face screen that other code reaches by name, and holds the
 * bound ConversationViewModel in mItem for a concrete subclass to render. The constructor is
 * handed every view a subclass resolved and keeps eleven of them as final fields. The getters give
 * callers task-named handles onto those same fields. setViewModel forwards to the abstract
 * setItem, so the subclass decides whether a new item triggers a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import conversation.ConversationViewModel;

public abstract class FaceFragmentBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView destText;

  @NonNull
  public final View heSayLayout;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final View iSayLayout;

  @NonNull
  public final RecyclerView faceList;

  @NonNull
  public final TextView textInput;

  @NonNull
  public final ImageView titleClose;

  @NonNull
  public final TextView destTextCopy;

  @NonNull
  public final ImageView titleExchange;

  @NonNull
  public final ImageView titleMore;

  @NonNull
  public final TextView sourceTextCopy;

  /**
   * Assigned by subclasses in setItem; FaceFragmentBinding reads it in executeBindings to fill in
   * the two language names.
   */
  @Bindable
  public ConversationViewModel mItem;

  public FaceFragmentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView destText, View heSayLayout, ImageView heSayLeftPlay, ImageView
      heSayRightPlay, TextView sourceText, View iSayLayout, ImageView iSayLeftPlay,
      ImageView iSayRightPlay, RecyclerView faceList, TextView textInput, ImageView
      titleClose, TextView destTextCopy, ImageView titleExchange, View
      titleLayout, ImageView titleMore, TextView sourceTextCopy) {
    // _localFieldCount sizes the base class's table of observed fields; FaceFragmentBinding passes
    // 2 for its two language-name LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.destText = destText;
    this.heSayLayout = heSayLayout;
    this.sourceText = sourceText;
    this.iSayLayout = iSayLayout;
    this.faceList = faceList;
    this.textInput = textInput;
    this.titleClose = titleClose;
    this.destTextCopy = destTextCopy;
    this.titleExchange = titleExchange;
    this.titleMore = titleMore;
    this.sourceTextCopy = sourceTextCopy;
  }

  public abstract void setItem(@Nullable ConversationViewModel item);

  /**
   * The item is the screen's view model; FaceToFaceActivity sets it under this name.
   */
  public void setViewModel(@Nullable ConversationViewModel viewModel) {
    setItem(viewModel);
  }

  /*
   * FaceToFaceActivity names the controls by what they do: the title's close, language names,
   * exchange and more (the collection), the two speak buttons and the keyboard button.
   */
  @NonNull
  public ImageView getBack() {
    return titleClose;
  }

  @NonNull
  public TextView getSourceLanguageTitle() {
    // sourceTextCopy shows the same source language name as sourceText, since FaceFragmentBinding
    // writes one value to both.
    return sourceTextCopy;
  }

  @NonNull
  public TextView getTargetLanguageTitle() {
    // Likewise destTextCopy receives the same target language name that is written to destText.
    return destTextCopy;
  }

  @NonNull
  public ImageView getSwap() {
    return titleExchange;
  }

  @NonNull
  public ImageView getStarMark() {
    return titleMore;
  }

  @NonNull
  public View getSourceSpeakButton() {
    return heSayLayout;
  }

  @NonNull
  public View getTargetSpeakButton() {
    return iSayLayout;
  }

  @NonNull
  public TextView getKeyboard() {
    return textInput;
  }
}
