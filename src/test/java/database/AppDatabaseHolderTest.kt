/*
 * Tests the history DAO from AppDatabaseHolder: inserts and reads back, the per-pid and starred
 * Flowables, and the delete that keeps given pids. Flowable results are subscribed with
 * TestSubscriber and polled with awaitLast, because Room emits on its own threads. Rows are built
 * with one record helper in which only the text, times, pid and flags vary.
 */
package database

import callbacks.HistoryRecord
import com.cylerex.master.AppHost
import com.cylerex.master.AppHost.onDb
import io.reactivex.Flowable
import io.reactivex.subscribers.TestSubscriber
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The history table through AppDatabaseHolder on the real Room database. The holder opens the
 * database once per sandbox, so rows outlive a test: each test starts and ends with an empty table.
 */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseHolderTest {

    /**
     * A getter, so each use asks the holder for its DAO again.
     */
    private val dao get() = AppDatabaseHolder.getDao()

    @Before fun start() {
        AppHost.startProcess()
        wipe()
    }

    @After fun wipe() = onDb {
        deleteExcludingPids(false, -1, -1, -1)
        deleteExcludingPids(true, -1, -1, -1)
    }

    @Test fun insertedRecordComesBackFromLatestAndFromItsPidsFlowable() {
        val first = record("one", mills = 1, pid = 7, voicePlay = true)
        // The subscription is made before the insert, so its first emission is the empty list and
        // a later one shows the row.
        val rows = dao.observeByPid(7).test()
        rows.awaitLast { it.isEmpty() }
        onDb { insert(first) }
        // insert assigns the id, so it is reset to 0 before comparing all other fields with the
        // record that was inserted.
        assertEquals(first, onDb { getLatest() }.copy(id = 0))
        rows.awaitLast { it.map(HistoryRecord::sourceResult) == listOf("one") }
        onDb { insert(record("two", mills = 2, pid = 7)) }
        // Newest first: "two" has mills 2, "one" has mills 1.
        rows.awaitLast { it.map(HistoryRecord::sourceResult) == listOf("two", "one") }
    }

    /**
     * Order follows endMills, not mills: "starred" ends at 20 and "plain" at 10.
     */
    @Test fun settingStartMarkerMovesRecordIntoStarredQueryNewestEndFirst() {
        onDb {
            insert(record("starred", mills = 1, endMills = 20, startMarker = true))
            insert(record("plain", mills = 2, endMills = 10))
        }
        val starred = dao.observeStartMarkerEntries().test()
        starred.awaitLast { it.map(HistoryRecord::sourceResult) == listOf("starred") }
        // getLatest gives "plain", since it has the larger mills (2 against 1).
        val plain = onDb { getLatest() }
        plain.startMarker = true
        onDb { update(plain) }
        starred.awaitLast { it.map(HistoryRecord::sourceResult) == listOf("starred", "plain") }
    }

    @Test fun deleteKeepsTheThreeGivenPidsAndTheStarredRows() {
        val pids = listOf(7, Int.MAX_VALUE, Int.MAX_VALUE - 1, 8)
        onDb {
            pids.forEach { insert(record("p$it", mills = 1, pid = it)) }
            insert(record("starred", mills = 1, pid = 9, startMarker = true))
            // With false, pid 8 is the only row removed: pids 7, MAX_VALUE and MAX_VALUE − 1 are
            // listed, and pid 9 is starred.
            deleteExcludingPids(false, 7, Int.MAX_VALUE, Int.MAX_VALUE - 1)
        }
        for (pid in pids.take(3) + 9) assertNotNull("pid $pid", onDb { getByPid(pid) })
        assertNull(onDb { getByPid(8) })
    }

    private fun record(text: String, mills: Long, endMills: Long = mills, pid: Int = 1,
                       startMarker: Boolean = false, voicePlay: Boolean = false) =
        HistoryRecord(sourceResult = text, targetResult = "[de] $text", displayType = 1, mills = mills,
            endMills = endMills, sourceLanguageTag = "en", sourceLanguageName = "English",
            targetLanguageTag = "de", targetLanguageName = "German", startMarker = startMarker,
            voicePlay = voicePlay, pid = pid)
}

/** Waits (up to 5 s) for the Flowable's newest list to pass [check]; Room emits on its own threads. */
internal fun <T> TestSubscriber<T>.awaitLast(check: (T) -> Boolean) {
    // 500 polls of 10 ms give the 5 s limit.
    repeat(500) {
        if (values().lastOrNull()?.let(check) == true) return
        // An error from the Flowable fails at once instead of waiting out the limit.
        assertNoErrors()
        Thread.sleep(10)
    }
    throw AssertionError("last emission not as expected: ${values()}")
}
