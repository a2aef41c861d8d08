/*
 * Room data-access interface for the history table: writes HistoryRecord rows, reads the newest
 * ones by mills as Flowable streams that re-emit when the table changes or as one-off lookups, and
 * bulk-deletes by start_marker.
 */
package app.history;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Flowable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import callbacks.HistoryRecord;

@Dao
public interface HistoryDao {
    @Insert
    void insert(@NotNull HistoryRecord record);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(@NotNull HistoryRecord record);

    @Query("SELECT * FROM history ORDER BY mills DESC LIMIT 30")
    @NotNull
    Flowable<List<HistoryRecord>> observeRecent();

    /**
     * Newest single row by mills; the same ordering as observeRecent.
     */
    @Query("SELECT * FROM history ORDER BY mills DESC LIMIT 1")
    @NotNull
    HistoryRecord getLatest();

    @Query("SELECT * FROM history WHERE _pid=:pid ORDER BY mills DESC LIMIT 30")
    @NotNull
    Flowable<List<HistoryRecord>> observeByPid(int pid);

    /**
     * Returns null when no row has that pid.
     */
    @Query("SELECT * FROM history WHERE _pid=:pid LIMIT 1")
    @Nullable
    HistoryRecord getByPid(int pid);

    @Query("SELECT * FROM history WHERE start_marker=1 ORDER BY end_mills DESC")
    @NotNull
    Flowable<List<HistoryRecord>> observeStartMarkerEntries();

    /**
     * Room binds the boolean as 1 or 0; rows with any of the three pids survive.
     */
    @Query("DELETE FROM history WHERE start_marker = :isStartMarker AND _pid != :pid AND _pid != :leftGuidePid AND _pid != :GuidePid ")
    void deleteExcludingPids(boolean isStartMarker, int pid, int leftGuidePid, int GuidePid);

}
