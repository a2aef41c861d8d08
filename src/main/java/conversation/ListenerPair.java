/*
 * Holds two nullable history records as a mutable pair, without behavior.
 */
package conversation;

import callbacks.HistoryRecord;

import org.jetbrains.annotations.Nullable;

public final class ListenerPair
{
    @Nullable
    public HistoryRecord first;

    @Nullable
    public HistoryRecord second;
}
