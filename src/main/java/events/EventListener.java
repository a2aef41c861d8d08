/*
 * Receives typed events; the one-argument overload forwards with null extras.
 */
package events;

import android.os.Bundle;

import org.jetbrains.annotations.Nullable;

public interface EventListener
{
    void onEvent(int type, @Nullable Bundle extras);

    default void onEvent(int type) { onEvent(type, null); }
}
