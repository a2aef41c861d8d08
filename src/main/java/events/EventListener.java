package events;

import android.os.Bundle;

import org.jetbrains.annotations.Nullable;

public abstract interface EventListener
{
    public abstract void onEvent(int type, @Nullable Bundle extras);

    default void onEvent(int type) { onEvent(type, null); }

    /**
     * Both the supplied extras and the mask and marker arguments are unused; listeners always
     * receive null extras.
     */
    final class EventListenerDefaults
    {
        // Default-argument bridge: the supplied bundle is ignored and null is forwarded instead.
        public static void onEventDefault(EventListener listener, int type, Bundle extras, int defaultsMask, Object marker) {
            listener.onEvent(type, null);
        }
    }
}
