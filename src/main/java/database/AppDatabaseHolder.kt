/*
 * Holds one Room database named "master" and its HistoryDao. create must store the application
 * first; getDao then builds the database and DAO lazily on first use.
 */
package database

import android.app.Application
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.history.HistoryDao
import com.cylerex.master.repository.AppDatabase

object AppDatabaseHolder {

    /**
     * Runs no SQL, so going from version 1 to 2 keeps all rows as they are.
     */
    val MIGRATION_1_2: Migration = object : Migration(1, 2){
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }

    val MIGRATION_2_3: Migration = object : Migration(2, 3){
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing history rows get _pid 0 from the default.
            database.execSQL("ALTER TABLE `history` ADD COLUMN `_pid` INTEGER NOT NULL DEFAULT 0")
        }
    }

    private lateinit var mApplication: Application

    /**
     * If no added migration path covers a version change, the destructive fallback drops and
     * recreates the tables, losing their data.
     */
    private val database: AppDatabase by lazy {
        Room.databaseBuilder(
            mApplication,
            AppDatabase::class.java,
            "master"
        ).fallbackToDestructiveMigration()
            .addMigrations(MIGRATION_1_2, MIGRATION_2_3).build()
    }

    private val historyDao: HistoryDao by lazy { database.getAppDao() }

    fun getDao() = historyDao

    fun create(application: Application) {
        mApplication = application
    }
}
