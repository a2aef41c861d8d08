/*
 * Abstract base for a dialog binding that exposes four views (root layout, close icon, result text
 * and speak icon) and a SpeechViewModel kept in mItem. getItem returns whatever setItem or
 * setVariable last stored; the concrete subclass decides whether storing it refreshes anything.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cylerex.master.ui.main.SpeechViewModel;

public abstract class FaceDialogBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final TextView resultContent;
    @NonNull
    public final ImageView speakIcon;
    @Bindable
    public SpeechViewModel mItem;

    public FaceDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ConstraintLayout rootLayout, ImageView closeIcon,
                                TextView resultContent, ImageView speakIcon) {
        super(_bindingComponent, _root, _localFieldCount);

        this.rootLayout = rootLayout;
        this.closeIcon = closeIcon;
        this.resultContent = resultContent;
        this.speakIcon = speakIcon;
    }

    @Nullable
    public SpeechViewModel getItem() {
        return mItem;
    }

    /**
     * Implementations store the view model in mItem; in FaceDialogBindingImpl no views are
     * refreshed by it.
     */
    public abstract void setItem(@Nullable SpeechViewModel Item);
}
