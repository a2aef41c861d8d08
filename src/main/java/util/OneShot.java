/*
 * Wraps a value that getContentIfNotHandled hands out only once.
 */
package util;

import org.jetbrains.annotations.Nullable;

public class OneShot<T>
{
    public final T value;
    public boolean consumed = false;

    public OneShot(T value) {
        this.value = value;
    }
    @Nullable
    public final T getContentIfNotHandled() {
        T result = null;
        // The first call sets consumed, so every later call returns null.
        if (!consumed) {
            consumed = true;
            result = value;
        }
        return result;
    }
}
