package com.cylerex.master

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.history.HistoryDao
import database.AppDatabaseHolder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The host's part of starting the app, as Android does it: the manifest's content providers are
 * created before anything else runs, then the launcher activity is started.
 */
object AppHost {

    fun startProcess() {
        // A new process has no ViewModel factory yet; Robolectric keeps the last test's one.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication()
        // Without GET_PROVIDERS the providers field is null; orEmpty covers a manifest with none.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        for (provider in info.providers.orEmpty()) {
            // Android attaches each provider to the Application, which calls its onCreate.
            val instance = Class.forName(provider.name).getDeclaredConstructor().newInstance()
            (instance as ContentProvider).attachInfo(app, provider)
        }
    }

    fun launch(): ActivityController<Activity> {
        val app = RuntimeEnvironment.getApplication()
        // Fails at once if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(Class.forName(launch.component!!.className), launch)
    }

    fun start(type: Class<*>, intent: Intent): ActivityController<Activity> {
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(type as Class<Activity>, intent).setup()
        // Runs the work the activity posted while starting.
        idle()
        return controller
    }

    /**
     * Runs only tasks already due; the looper clock does not move.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs [block] on the history DAO off the main thread: Room refuses the main thread, which is the test's. */
    fun <T> onDb(block: HistoryDao.() -> T): T = Executors.newSingleThreadExecutor().let {
        // A new executor serves each call and is shut down even on failure. get() rethrows the
        // block's exception wrapped in ExecutionException.
        try { it.submit(Callable { AppDatabaseHolder.getDao().block() }).get() } finally { it.shutdown() }
    }

    /** Idles the main looper (without moving its clock) until [condition] holds; fails naming [what] after 10 s. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        waitFor(what) { condition().takeIf { it } }
    }

    /** As [waitUntil], until [get] gives a value, which it returns. */
    fun <T : Any> waitFor(what: String, get: () -> T?): T {
        // A real-time limit; the sleep lets database and IO threads finish.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            get()?.let { return it }
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for: $what")
            Thread.sleep(10)
        }
    }
}
