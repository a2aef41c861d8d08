/*
 * Reads and writes the history table through a RoomDatabase. Inserts and updates go through entity
 * adapters that share bindColumns, the bulk delete uses one shared statement, and every SELECT is
 * read into HistoryRecord objects by the same query method. One-shot reads pass through first,
 * which returns the first row or null and releases the statement. Observed reads pass through
 * observe and createFlowable. These emit the query's result once on subscription and again after
 * each change the invalidation tracker reports for history, running the query on the database's
 * query executor. Writes and one-shot reads run on the calling thread after an
 * assertNotSuspendingTransaction check.
 */
package history;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.history.HistoryDao;
import callbacks.HistoryRecord;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Room implementation of HistoryDao, in the form Room 2.5.0 generates, with one row reader that all
 * the queries share. The Flowable queries are
 * re-run whenever the invalidation tracker reports the history table changed; createFlowable does
 * what room-rxjava2's RxRoom.createFlowable does, as that artifact is not available here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDao_Impl implements HistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistoryRecord> __insertionAdapterOfHistoryRecord;

  private final EntityDeletionOrUpdateAdapter<HistoryRecord> __updateAdapterOfHistoryRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExcludingPids;

  public HistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The id placeholder is wrapped in nullif(?, 0), so a record with id 0 gets a NULL key and
    // SQLite assigns the next rowid. Any other id is inserted as given, and OR ABORT makes a clash
    // with an existing id fail with a constraint error.
    this.__insertionAdapterOfHistoryRecord = new EntityInsertionAdapter<HistoryRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `history` (`id`,`source_result`,`target_result`,`display_type`,`mills`,`end_mills`,`sourcelanguage_tag`,`sourcelanguage_name`,`targetlanguage_tag`,`targetlanguage_name`,`start_marker`,`voice_play`,`_pid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryRecord value) {
        bindColumns(stmt, value);
      }
    };
    // The thirteen columns are bound as for an insert, and the record's id is bound again as
    // argument 14 for the WHERE clause. A record whose id matches no row changes nothing.
    this.__updateAdapterOfHistoryRecord = new EntityDeletionOrUpdateAdapter<HistoryRecord>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `history` SET `id` = ?,`source_result` = ?,`target_result` = ?,`display_type` = ?,`mills` = ?,`end_mills` = ?,`sourcelanguage_tag` = ?,`sourcelanguage_name` = ?,`targetlanguage_tag` = ?,`targetlanguage_name` = ?,`start_marker` = ?,`voice_play` = ?,`_pid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryRecord value) {
        bindColumns(stmt, value);
        stmt.bindLong(14, value.getId());
      }
    };
    // The delete statement is compiled once and handed out by acquire; each user must release it
    // afterwards.
    this.__preparedStmtOfDeleteExcludingPids = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM history WHERE start_marker = ? AND _pid != ? AND _pid != ? AND _pid != ? ";
        return _query;
      }
    };
  }

  /** Binds the record's 13 columns, in the table's order, to arguments 1 to 13. */
  private static void bindColumns(SupportSQLiteStatement stmt, HistoryRecord value) {
    stmt.bindLong(1, value.getId());
    stmt.bindString(2, value.getSourceResult());
    stmt.bindString(3, value.getTargetResult());
    stmt.bindLong(4, value.getDisplayType());
    stmt.bindLong(5, value.getMills());
    stmt.bindLong(6, value.getEndMills());
    stmt.bindString(7, value.getSourceLanguageTag());
    stmt.bindString(8, value.getSourceLanguageName());
    stmt.bindString(9, value.getTargetLanguageTag());
    stmt.bindString(10, value.getTargetLanguageName());
    // Booleans are stored as 1 and 0, and query turns them back with != 0.
    final int _tmpStartMarker = value.getStartMarker() ? 1 : 0;
    stmt.bindLong(11, _tmpStartMarker);
    final int _tmpVoicePlay = value.getVoicePlay() ? 1 : 0;
    stmt.bindLong(12, _tmpVoicePlay);
    stmt.bindLong(13, value.getPid());
  }

  @Override
  public void insert(final HistoryRecord record) {
    // Each write runs in its own transaction. endTransaction in finally rolls back when the
    // statement throws before setTransactionSuccessful.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final HistoryRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one record; the affected-row count it returns is dropped.
      __updateAdapterOfHistoryRecord.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the rows whose start_marker equals isStartMarker and whose _pid matches none of the
  // three given pids. Example: isStartMarker false with pids 100, 200 and 300 removes the unmarked
  // rows of every other pid and keeps all marked rows.
  @Override
  public void deleteExcludingPids(final boolean isStartMarker, final int pid, final int leftGuidePid,
      final int GuidePid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExcludingPids.acquire();
    int _argIndex = 1;
    final int _tmp = isStartMarker ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, pid);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, leftGuidePid);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, GuidePid);
    // The statement is bound before the transaction starts, and release in finally hands it back
    // even when the delete throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteExcludingPids.release(_stmt);
    }
  }

  @Override
  public Flowable<List<HistoryRecord>> observeRecent() {
    // Returns at most the 30 rows with the largest mills, newest first, and emits a fresh list
    // after each change to history.
    final String _sql = "SELECT * FROM history ORDER BY mills DESC LIMIT 30";
    return observe(RoomSQLiteQuery.acquire(_sql, 0));
  }

  @Override
  public HistoryRecord getLatest() {
    // Null when the table is empty.
    final String _sql = "SELECT * FROM history ORDER BY mills DESC LIMIT 1";
    return first(RoomSQLiteQuery.acquire(_sql, 0));
  }

  @Override
  public Flowable<List<HistoryRecord>> observeByPid(final int pid) {
    // Like observeRecent, but only for rows stored under the given _pid.
    final String _sql = "SELECT * FROM history WHERE _pid=? ORDER BY mills DESC LIMIT 30";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pid);
    return observe(_statement);
  }

  @Override
  public HistoryRecord getByPid(final int pid) {
    // There is no ORDER BY, so when several rows share the pid, SQLite decides which one comes
    // back.
    final String _sql = "SELECT * FROM history WHERE _pid=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pid);
    return first(_statement);
  }

  @Override
  public Flowable<List<HistoryRecord>> observeStartMarkerEntries() {
    // There is no LIMIT: every marked row is returned, ordered by end_mills rather than mills.
    final String _sql = "SELECT * FROM history WHERE start_marker=1 ORDER BY end_mills DESC";
    return observe(RoomSQLiteQuery.acquire(_sql, 0));
  }

  /** The query's rows, again each time the history table changes; the statement lives as long. */
  private Flowable<List<HistoryRecord>> observe(final RoomSQLiteQuery _statement) {
    // inTransaction is false, so the query runs on the query executor; the callable runs again for
    // each change signal.
    return createFlowable(__db, false, new String[] {"history"}, new Callable<List<HistoryRecord>>() {
      @Override
      public List<HistoryRecord> call() throws Exception {
        return query(_statement);
      }

      // Release happens here: it runs only once the callable is unreachable, after which no re-run
      // can use the statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /** The query's first row, or null; the statement is released. */
  private HistoryRecord first(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    try {
      // Both queries passed here carry LIMIT 1, so the list holds at most one row.
      final List<HistoryRecord> _result = query(_statement);
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _statement.release();
    }
  }

  private List<HistoryRecord> query(final RoomSQLiteQuery _statement) {
    // The statement runs with no cancellation signal. The column lookups below throw
    // IllegalArgumentException if a column is missing from the result.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSourceResult = CursorUtil.getColumnIndexOrThrow(_cursor, "source_result");
      final int _cursorIndexOfTargetResult = CursorUtil.getColumnIndexOrThrow(_cursor, "target_result");
      final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "display_type");
      final int _cursorIndexOfMills = CursorUtil.getColumnIndexOrThrow(_cursor, "mills");
      final int _cursorIndexOfEndMills = CursorUtil.getColumnIndexOrThrow(_cursor, "end_mills");
      final int _cursorIndexOfSourceLanguageTag = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcelanguage_tag");
      final int _cursorIndexOfSourceLanguageName = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcelanguage_name");
      final int _cursorIndexOfTargetLanguageTag = CursorUtil.getColumnIndexOrThrow(_cursor, "targetlanguage_tag");
      final int _cursorIndexOfTargetLanguageName = CursorUtil.getColumnIndexOrThrow(_cursor, "targetlanguage_name");
      final int _cursorIndexOfStartMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "start_marker");
      final int _cursorIndexOfVoicePlay = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_play");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "_pid");
      // getCount sizes the list up front. Rows are read in cursor order, so the SQL's ORDER BY is
      // kept.
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryRecord _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpSourceResult;
        _tmpSourceResult = _cursor.getString(_cursorIndexOfSourceResult);
        final String _tmpTargetResult;
        _tmpTargetResult = _cursor.getString(_cursorIndexOfTargetResult);
        final int _tmpDisplayType;
        _tmpDisplayType = _cursor.getInt(_cursorIndexOfDisplayType);
        final long _tmpMills;
        _tmpMills = _cursor.getLong(_cursorIndexOfMills);
        final long _tmpEndMills;
        _tmpEndMills = _cursor.getLong(_cursorIndexOfEndMills);
        final String _tmpSourceLanguageTag;
        _tmpSourceLanguageTag = _cursor.getString(_cursorIndexOfSourceLanguageTag);
        final String _tmpSourceLanguageName;
        _tmpSourceLanguageName = _cursor.getString(_cursorIndexOfSourceLanguageName);
        final String _tmpTargetLanguageTag;
        _tmpTargetLanguageTag = _cursor.getString(_cursorIndexOfTargetLanguageTag);
        final String _tmpTargetLanguageName;
        _tmpTargetLanguageName = _cursor.getString(_cursorIndexOfTargetLanguageName);
        final boolean _tmpStartMarker;
        final int _tmp_StartMarker;
        _tmp_StartMarker = _cursor.getInt(_cursorIndexOfStartMarker);
        _tmpStartMarker = _tmp_StartMarker != 0;
        final boolean _tmpVoicePlay;
        final int _tmp_VoicePlay;
        _tmp_VoicePlay = _cursor.getInt(_cursorIndexOfVoicePlay);
        _tmpVoicePlay = _tmp_VoicePlay != 0;
        final int _tmpPid;
        _tmpPid = _cursor.getInt(_cursorIndexOfPid);
        // The arguments follow HistoryRecord's constructor order, which is also the column order.
        _item = new HistoryRecord(_tmpId,_tmpSourceResult,_tmpTargetResult,_tmpDisplayType,_tmpMills,_tmpEndMills,_tmpSourceLanguageTag,_tmpSourceLanguageName,_tmpTargetLanguageTag,_tmpTargetLanguageName,_tmpStartMarker,_tmpVoicePlay,_tmpPid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed even when reading a row throws.
      _cursor.close();
    }
  }

  // Empty, because every column maps to an int, long, boolean or String, so no type converters are
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // A placeholder item: the signals only say that the query must run again, and the mapper ignores
  // their value.
  private static final Object NOTHING = new Object();

  private static <T> Flowable<T> createFlowable(final RoomDatabase database,
      final boolean inTransaction, final String[] tableNames, final Callable<T> callable) {
    // The executor is chosen once per call; the caller here passes false and so gets the query
    // executor. subscribeOn, unsubscribeOn and observeOn all use this scheduler, so adding and
    // removing the observer and each query happen on the executor's threads.
    final Scheduler scheduler = Schedulers.from(inTransaction
        ? database.getTransactionExecutor() : database.getQueryExecutor());
    // Maybe.fromCallable runs the callable again on each subscription, and flatMapMaybe subscribes
    // once per signal. A null result would complete the Maybe empty and emit nothing.
    final Maybe<T> maybe = Maybe.fromCallable(callable);
    return Flowable.create(new FlowableOnSubscribe<Object>() {
      @Override
      public void subscribe(final FlowableEmitter<Object> emitter) {
        // The invalidation tracker calls this when any of tableNames changes; a cancelled emitter
        // gets no more signals.
        final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
          @Override
          public void onInvalidated(@NonNull Set<String> tables) {
            if (!emitter.isCancelled()) {
              emitter.onNext(NOTHING);
            }
          }
        };
        if (!emitter.isCancelled()) {
          // The observer is added before the first signal, so a change made while the first query
          // runs still triggers another run. Disposing the subscription removes the observer.
          database.getInvalidationTracker().addObserver(observer);
          emitter.setDisposable(Disposables.fromAction(new Action() {
            @Override
            public void run() {
              database.getInvalidationTracker().removeObserver(observer);
            }
          }));
        }
        // The first query runs on subscription, before any change.
        if (!emitter.isCancelled()) {
          emitter.onNext(NOTHING);
        }
      }
    }, BackpressureStrategy.LATEST)
        .subscribeOn(scheduler)
        .unsubscribeOn(scheduler)
        .observeOn(scheduler)
        .flatMapMaybe(new Function<Object, MaybeSource<T>>() {
          @Override
          public MaybeSource<T> apply(Object o) {
            // Every signal maps to the same Maybe, so each one runs a fresh query. With LATEST
            // backpressure, signals that arrive while earlier ones wait can collapse into one.
            return maybe;
          }
        });
  }
}
