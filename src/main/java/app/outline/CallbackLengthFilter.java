/*
 * Caps text length like the standard length filter, and runs the optional callback whenever an
 * edit is truncated or rejected because it would exceed the maximum.
 */
package app.outline;

import android.text.InputFilter;
import android.text.Spanned;

import org.jetbrains.annotations.Nullable;

public final class CallbackLengthFilter
        extends InputFilter.LengthFilter
{

    @Nullable
    public final Runnable callback;

    public CallbackLengthFilter(int max, @Nullable Runnable action)
    {
        super(max);
        callback = action;
    }
    
    @Override
    @Nullable
    public CharSequence filter(
            @Nullable CharSequence source,
            int start,
            int end,
            @Nullable Spanned dest,
            int dstart,
            int dend)
    {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        // The parent returns null when the edit fits unchanged, so a non-null result means the
        // limit cut the input.
        if (result != null && callback != null) {
            callback.run();
        }
        return result;
    }
}
