/*
 * Tests the migration from version 2: a raw version 2 "master" database is written first, with a
 * history table that has no pid column and one row. The app is then started, and the row must come
 * back through the DAO with its values and pid 0.
 */
package database

import android.database.sqlite.SQLiteDatabase
import com.cylerex.master.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The holder opens its database once per sandbox; the extra instrumented package gives this class a
 * sandbox of its own, so the version 2 file is written before anything opens the database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["database"])
class AppDatabaseMigrationTest {

    @Test fun version2DatabaseGetsPidColumnAndKeepsItsRows() {
        val file = RuntimeEnvironment.getApplication().getDatabasePath("master")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE `languageList` (`key` TEXT NOT NULL, `name` TEXT NOT NULL, `resource` TEXT NOT NULL, `recently_time` INTEGER NOT NULL, `flag_asset` TEXT NOT NULL, `name_ch` TEXT NOT NULL, `name_en` TEXT NOT NULL, `selected` INTEGER NOT NULL, `languageType` INTEGER NOT NULL, PRIMARY KEY(`key`))")
            execSQL("CREATE TABLE `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source_result` TEXT NOT NULL, `target_result` TEXT NOT NULL, `display_type` INTEGER NOT NULL, `mills` INTEGER NOT NULL, `end_mills` INTEGER NOT NULL, `sourcelanguage_tag` TEXT NOT NULL, `sourcelanguage_name` TEXT NOT NULL, `targetlanguage_tag` TEXT NOT NULL, `targetlanguage_name` TEXT NOT NULL, `start_marker` INTEGER NOT NULL, `voice_play` INTEGER NOT NULL)")
            // The values follow the column order of the CREATE TABLE above. start_marker 1 is read
            // back as true.
            execSQL("INSERT INTO history VALUES (5, 'old', 'alt', 0, 3, 4, 'en', 'English', 'de', 'German', 1, 0)")
            // Room compares this user_version with its own and runs the migration from 2.
            version = 2
            close()
        }
        AppHost.startProcess()
        val kept = AppHost.onDb { getByPid(0) }!!
        // endMills is compared as 4L because the field is a Long. pid 0 is what the migrated row
        // gets.
        assertEquals(listOf(5, "old", "alt", 4L, true, 0), kept.run { listOf(id, sourceResult, targetResult, endMills, startMarker, pid) })
    }
}
